/*
 * Keeps the app's lookup lists as shared static state, which setCategoryList rebuilds from a list
 * of category maps. Each map's LOV value picks the list its item joins. An item's code is its ID
 * formatted as a whole number, except for 年龄 rows, which use RETURNED. A first pass fills the
 * lists and records each city's RETURNED value against its code. A second pass then files 区名 rows
 * under their parent city's code, so a city and its regions must arrive in the same call. When the
 * rebuild is done, the registered listener is notified, and the lists themselves are plain
 * unsynchronized collections mutated in place.
 */
package com.zenrolia.android.worker.func.data;

import com.zenrolia.android.worker.func.city.QueryCondition;
import com.zenrolia.android.worker.func.city.QueryCondition.Item;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class InnerData {

	/**
	 * A private copy of the last accepted input, replaced on each successful load.
	 */
	private static final List<Map<String, Object>> categoryList = new ArrayList<Map<String,Object>>();
	public static final List<Item> CITY_LIST = new ArrayList<Item>();
	public static final Map<String, List<Item>> CITY_REGION_MAP = new HashMap<String, List<Item>>();

	public static final List<Item> TYPE_LIST = new ArrayList<Item>();
	public static final List<Item> TYPE_LIST2 = new ArrayList<Item>();
	
	public static final List<Item> CAPABLITY_LIST = new ArrayList<Item>();

	public static final List<Item> SALARY_LEVEL_LIST = new ArrayList<Item>();

	public static final List<Item> PRACTICE_LIST = new ArrayList<Item>();

	public static final List<Item> NATIVE_PLACE_LIST = new ArrayList<Item>();

	public static final List<Item> AGE_LIST = new ArrayList<Item>();
	
	public static final List<Item> EDUCATION_LIST = new ArrayList<Item>();

	public static final List<Item> SORT_LIST = new ArrayList<Item>();
	
	public static final List<Item> NATIVE_AREA_LIST = new ArrayList<Item>();
	public static final Map<String, List<Item>> NATIVE_AREA_MAP = new HashMap<String, List<Item>>();
	/**
	 * 加载分类的时候调用
	 */

	public static OnCategoryLoadedListener onCategoryLoadedListener;

	/**
	 * A null or empty input returns at once, leaving the previous lists untouched and sending no
	 * notification.
	 */
	public static void setCategoryList(List<Map<String, Object>> cl) {
		if(cl == null || cl.isEmpty()) {
			return;
		}
		
		categoryList.clear();
		categoryList.addAll(cl);
		
		// SORT_LIST is not cleared here, so repeated loads depend on the code check in the 排序
		// branch to avoid duplicates.
		CITY_LIST.clear();
		TYPE_LIST.clear();
		TYPE_LIST2.clear();
		SALARY_LEVEL_LIST.clear();
		CAPABLITY_LIST.clear();
		NATIVE_PLACE_LIST.clear();
		PRACTICE_LIST.clear();
		AGE_LIST.clear();
		CITY_REGION_MAP.clear();
		NATIVE_AREA_MAP.clear();
		EDUCATION_LIST.clear();
		
		/**
		 * 初始化下
		 */
		TYPE_LIST.add(QueryCondition.NO_LIMIT);
		// TYPE_LIST2 starts with NO_LIMIT2 instead of NO_LIMIT, but otherwise receives the same
		// type items as TYPE_LIST.
		TYPE_LIST2.add(QueryCondition.NO_LIMIT2);
		
		SALARY_LEVEL_LIST.add(QueryCondition.NO_LIMIT);

		CAPABLITY_LIST.add(QueryCondition.NO_LIMIT);
		
		NATIVE_PLACE_LIST.add(QueryCondition.NO_LIMIT);
		
		PRACTICE_LIST.add(QueryCondition.NO_LIMIT);
		
		AGE_LIST.add(QueryCondition.NO_LIMIT);
		
		EDUCATION_LIST.add(QueryCondition.NO_LIMIT);
		
		Iterator<Map<String, Object>> iterator = cl.iterator();
		
		Map<String,String> cityMap = new HashMap<String, String>();
		
		while(iterator.hasNext()) {
			Map<String, Object> map = iterator.next();
			
			String lov = (String) map.get("LOV");
			// The cast requires ID to be a Double, and any other type throws ClassCastException.
			Double id = (Double) map.get("ID");
			String display = (String) map.get("DISPLAY");
			String returned = (String) map.get("RETURNED");
			
			Item item = null;
			if("年龄".equals(lov)){
				item = new Item(returned, display);
			}else{
				// The "0" pattern prints the double without decimals, so 12.0 becomes "12".
				DecimalFormat df = new DecimalFormat("0");
				item = new Item(df.format(id), display);
			}
			
			if("城市".equals(lov)) {
				CITY_LIST.add(item);
				// Maps the city's RETURNED value to its code, because 区名 rows name their parent by
				// RETURNED in PARENT_RETURNED.
				cityMap.put((String) map.get("RETURNED"), item.getCode());
			} else if("服务员类型".equals(lov)) {
				TYPE_LIST.add(item);
				TYPE_LIST2.add(item);
			}else if("工资".equals(lov)) {
				SALARY_LEVEL_LIST.add(item);
			}else if("能力".equals(lov)) {
				CAPABLITY_LIST.add(item);
			}else if("籍贯".equals(lov)) {
				NATIVE_PLACE_LIST.add(item);
			}else if("工作经验".equals(lov)) {
				PRACTICE_LIST.add(item);
			}else if("年龄".equals(lov)) {
				AGE_LIST.add(item);
			}else if("排序".equals(lov)) {
				boolean contains = false;
				for(Item i : SORT_LIST) {
					if(item.getCode().equals(i.getCode())) {
						contains = true;
						break;
					}
				}
				
				if(!contains) {
					SORT_LIST.add(item);
				}
			}else if("区名".equals(lov)) {
				//单拿出来
			}else if("学历".equals(lov)) {
				EDUCATION_LIST.add(item);
			}else{
				// Any LOV not matched above becomes its own key in NATIVE_AREA_MAP, and its items
				// are grouped in input order.
				if (NATIVE_AREA_MAP.get(lov)!= null) {
					List<Item> list = NATIVE_AREA_MAP.get(lov);
					list.add(item);
				}else{
					List<Item> list = new ArrayList<Item>();
					list.add(item);
					NATIVE_AREA_MAP.put(lov, list);
				}
			}
		} 
		
		Set<String> set = NATIVE_AREA_MAP.keySet();
		if (set != null) {
			for (String key : set) {
				List<Item> list = NATIVE_AREA_MAP.get(key);
				// NO_LIMIT is appended last to every group, after all of that group's items.
				list.add(QueryCondition.NO_LIMIT);
			}
		}
		List<Item> newArrayList = new ArrayList<Item>();
		newArrayList.add(QueryCondition.NO_LIMIT);
		// Added after the loop so that this group holds only NO_LIMIT, and it replaces any group
		// whose LOV was literally 不限.
		NATIVE_AREA_MAP.put("不限", newArrayList);
		
		Iterator<Map<String, Object>> it = cl.iterator();
		while(it.hasNext()) {
			Map<String, Object> map = it.next();
			
			String lov = (String) map.get("LOV");
			Double id = (Double) map.get("ID");
			String display = (String) map.get("DISPLAY");
			
			if("区名".equals(lov)) {
				DecimalFormat df = new DecimalFormat("0");
				Item item = new Item(df.format(id), display);
				String id2 = (String) map.get("PARENT_RETURNED");
				
				// If the parent city was not in this input, id3 is null, and the region is filed
				// under a null key, which HashMap allows.
				String id3 = cityMap.get(id2);
				
				List<Item> list = CITY_REGION_MAP.get(id3);
				if(list == null) {
					list = new ArrayList<Item>();
					list.add(QueryCondition.NO_LIMIT);
					CITY_REGION_MAP.put(id3, list);
				}
				
				// Inserting at index 0 reverses input order and keeps NO_LIMIT last, so regions
				// arriving as A then B give [B, A, NO_LIMIT].
				list.add(0, item); // 每次添加都是倒序的
			} 
		} 
		
		// The listener runs on the calling thread, only after every list has been rebuilt.
		fireCategoryLoaded();
	}

	public static void fireCategoryLoaded() {
		// Does nothing while no listener is registered, and only one listener can be held at a
		// time.
		if (onCategoryLoadedListener != null) {
			onCategoryLoadedListener.onCategoryLoaded();
		}
	}

	/**
	 * 分类加载的时候的监听者接口
	 * 
	 */
	public interface OnCategoryLoadedListener {

		public void onCategoryLoaded();
	}
}
