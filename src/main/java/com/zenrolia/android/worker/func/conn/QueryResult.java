package com.zenrolia.android.worker.func.conn;

import java.util.List;
import java.util.Map;

/**
 * The dataResult of a reply: its rows and the paging they came with.
 */
public class QueryResult<T> extends QueryRows {

	private PageInfo pageInfo;

	public PageInfo getPageInfo() {
		return pageInfo;
	}

	public void setPageInfo(PageInfo pageInfo) {
		this.pageInfo = pageInfo;
	}

	public String toString() {
		return "dataInfo=" + getDataInfo() + ",pageInfo=" + pageInfo;
	}
}

/**
 * The rows, declared outside the generic class so that a raw QueryResult, as many screens hold it,
 * still gives them as maps.
 */
class QueryRows {

	private List<Map<String, Object>> dataInfo;

	public List<Map<String, Object>> getDataInfo() {
		return dataInfo;
	}

	public void setDataInfo(List<Map<String, Object>> dataInfo) {
		this.dataInfo = dataInfo;
	}
}
