package com.zenrolia.android.worker.func.conn;

/**
 * Paging of a list: the zero-based page asked for, its size, and the page and row counts the
 * reply gives.
 */
public class PageInfo {

	private int pageIndex;
	private int pageSize;
	private int pageCount;
	private int totalCount;

	public static PageInfo defaultPageInfo() {
		PageInfo pageInfo = new PageInfo();
		pageInfo.pageSize = 10;
		return pageInfo;
	}

	/** For the lists that ask for all their rows at once. */
	public static PageInfo defaultPageInfo2() {
		PageInfo pageInfo = new PageInfo();
		pageInfo.pageSize = 100;
		return pageInfo;
	}

	public PageInfo nextPage() {
		pageIndex++;
		return this;
	}

	public int getPageIndex() {
		return pageIndex;
	}

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public int getPageCount() {
		return pageCount;
	}

	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public String toString() {
		return "pageIndex=" + pageIndex + ",pageSize=" + pageSize + ",pageCount=" + pageCount + ",totalCount=" + totalCount;
	}
}
