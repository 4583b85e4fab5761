/*
 * Holds one search's state: an Item per filter category, plus sort, city, location and paging,
 * where each Item is a code/value pair. The static factories seed the city from the session and
 * the paging from PageInfo defaults. Setters only store values. Callers call fireChagned
 * afterwards to pass the whole condition to the single ChangedListener.
 */
package com.zenrolia.android.worker.func.city;

import android.util.Log;

import com.zenrolia.android.worker.func.app.Baomu51ApplicationCustomer;
import com.zenrolia.android.worker.func.conn.PageInfo;
import com.zenrolia.android.worker.func.data.InnerData;
import com.zenrolia.android.worker.func.loc.LocationPoint;
import com.zenrolia.android.worker.func.util.LogUtil;
import com.zenrolia.android.worker.func.util.Util;

import java.util.Iterator;

public class QueryCondition {
	/**
	 * These are shared mutable instances, so changing their code or value affects every holder.
	 * Both are labelled 不限 but carry different codes.
	 */
	public static Item NO_LIMIT = new Item("0", "不限");
	public static Item NO_LIMIT2 = new Item("6", "不限");
	public static Item beijing = new Item("921", "北京");

	//区域
	private Item quyu;
	private Item di;
	// 服务员类型
	private Item leixing;
	// 能力
	private Item nengli;
	//工资
	private Item gongzi;
	//年龄
	private Item nianling;
	//工作经验
	private Item gongzuojingyan;
	//学历
	private Item xueli;
	//籍贯
	private Item jiguan;
	
	private Item sort;

	private PageInfo pageInfo;

	private LocationPoint locationPoint;
	private Item city;

	private ChangedListener changedListener;

	/**
	 * Resolves the start city by display name: the session's last city, else the Baidu-located
	 * city, with 市 removed, then matched against CITY_LIST values. An empty CITY_LIST or a name
	 * left null gives beijing, and a name with no match gives the first list entry. E.g. 上海市
	 * becomes 上海 and returns the CITY_LIST item valued 上海 if present.
	 */
	public static Item getDefaultCity() {
		if (!InnerData.CITY_LIST.isEmpty()) {
			String cityName=null;
			try {
				Log.e("defaultCity", "Baomu51ApplicationCustomer.getInstance().getSession().getLastCity()"+Baomu51ApplicationCustomer.getInstance().getSession().getLastCity());
				if(!Util.isEmpty(Baomu51ApplicationCustomer.getInstance().getSession().getLastCity()))
				{
					cityName= Baomu51ApplicationCustomer.getInstance().getSession().getLastCity();
					System.out.println("defaultCity====getLastCity===??=====>"+cityName);
				}
				else
				{
					cityName= Baomu51ApplicationCustomer.getInstance().getSession().getBaiduCity();
					System.out.println("defaultCity=====??==else=getBaiduCity====>"+cityName);
				}
				// A null name throws here, and the catch leaves cityName null, so the method
				// returns beijing. replace removes every 市 in the name, not only the trailing one.
				if(cityName.endsWith("市"))
				{
					cityName=cityName.replace("市", "");
				}
			} catch (Exception e) {
				// Exceptions are only logged, and only when debug logging is on and the message is
				// non-null.
				if(LogUtil.isDebug())
				{
					if(e.getMessage()!=null)
					{
						LogUtil.debug("zenrolia", e.getMessage());
					}
				}
			}

			if (cityName != null) {
				for (Iterator<Item> iter = InnerData.CITY_LIST.iterator(); iter.hasNext();) {
					Item item = iter.next();
					if (cityName.equals(item.getValue())) {
						return item;
					}
				}
				return InnerData.CITY_LIST.get(0);
			}
		}
		return beijing;
	}

	/**
	 * Both factories differ only in which PageInfo default they use; every filter field starts
	 * null.
	 */
	public static QueryCondition makeDefaultQueryCondition() {
		QueryCondition queryCondition = new QueryCondition();
		queryCondition.city=getDefaultCity();
		queryCondition.pageInfo = PageInfo.defaultPageInfo();
		return queryCondition;
	}
	
	public static QueryCondition makeDefaultQueryCondition2() {
		QueryCondition queryCondition = new QueryCondition();
		queryCondition.city=getDefaultCity();
		queryCondition.pageInfo = PageInfo.defaultPageInfo2();
		return queryCondition;
	}
	
	public Item getQuyu() {
		return quyu;
	}

	public void setQuyu(Item quyu) {
		this.quyu = quyu;
	}

	public Item getDi() {
		return di;
	}

	public void setDi(Item di) {
		this.di = di;
	}

	public Item getLeixing() {
		return leixing;
	}

	public void setLeixing(Item leixing) {
		this.leixing = leixing;
	}

	public Item getNengli() {
		return nengli;
	}

	public void setNengli(Item nengli) {
		this.nengli = nengli;
	}

	public Item getGongzi() {
		return gongzi;
	}

	public void setGongzi(Item gongzi) {
		this.gongzi = gongzi;
	}

	public Item getNianling() {
		return nianling;
	}

	public void setNianling(Item nianling) {
		this.nianling = nianling;
	}

	public Item getGongzuojingyan() {
		return gongzuojingyan;
	}

	public void setGongzuojingyan(Item gongzuojingyan) {
		this.gongzuojingyan = gongzuojingyan;
	}

	public Item getXueli() {
		return xueli;
	}

	public void setXueli(Item xueli) {
		this.xueli = xueli;
	}
	
	

	public Item getJiguan() {
		return jiguan;
	}

	public void setJiguan(Item jiguan) {
		this.jiguan = jiguan;
	}
	
	
	
	/**
	 * No setter calls this. Notification happens only when a caller invokes it, and nothing
	 * happens when no listener is set.
	 */
	public void fireChagned() {
		if (changedListener != null) {
			changedListener.onConditionChanged(this);
		}
	}

	public void setChangedListener(ChangedListener changedListener) {
		this.changedListener = changedListener;
	}

	public PageInfo getPageInfo() {
		return pageInfo;
	}

	public void setPageInfo(PageInfo pageInfo) {
		this.pageInfo = pageInfo;
	}

	/**
	 * Always restores defaultPageInfo, even on conditions made by makeDefaultQueryCondition2.
	 */
	public void resetPageInfo() {
		this.pageInfo = PageInfo.defaultPageInfo();
	}

	public Item getCity() {
		return city;
	}

	public void setCity(Item city) {
		this.city = city;
	}

	public Item getSort() {
		return sort;
	}

	public void setSort(Item sort) {
		this.sort = sort;
	}

	public LocationPoint getLocationPoint() {
		return locationPoint;
	}

	public void setLocationPoint(LocationPoint locationPoint) {
		this.locationPoint = locationPoint;
	}

	public static interface ChangedListener {
		public void onConditionChanged(QueryCondition queryCondition);
	}

	/**
	 * Mutable code/value pair: the filter selectors prefix the code with its category, and the
	 * value serves as button text and for city-name matching. equals is not overridden, so two
	 * Items with equal fields are still distinct objects.
	 */
	public static class Item {
		private String code;
		private String value;

		public Item() {
			super();
		}

		public Item(String code, String value) {
			super();
			this.code = code;
			this.value = value;
		}

		public String getCode() {
			return code;
		}

		public void setCode(String code) {
			this.code = code;
		}

		public String getValue() {
			return value;
		}

		public void setValue(String value) {
			this.value = value;
		}

	}
}
