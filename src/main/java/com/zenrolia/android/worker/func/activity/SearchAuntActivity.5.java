package com.zenrolia.android.worker.func.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrolia.android.R;
import com.zenrolia.android.worker.func.adapter.SearchEmployerListViewAdapter;
import com.zenrolia.android.worker.func.app.Baomu51ApplicationCustomer;
import com.zenrolia.android.worker.func.city.AreaConditionSelector;
import com.zenrolia.android.worker.func.city.CityConditionSelector;
import com.zenrolia.android.worker.func.city.ComplexQuerySelector;
import com.zenrolia.android.worker.func.city.FilterConditionSelector;
import com.zenrolia.android.worker.func.city.QueryCondition;
import com.zenrolia.android.worker.func.city.SortSelector;
import com.zenrolia.android.worker.func.conn.HttpResponseListener;
import com.zenrolia.android.worker.func.conn.QueryResult;
import com.zenrolia.android.worker.func.conn.ReqProtocol;
import com.zenrolia.android.worker.func.data.InnerData;
import com.zenrolia.android.worker.func.data.LookState;
import com.zenrolia.android.worker.func.dialog.ProcessListDialogUtils;
import com.zenrolia.android.worker.func.main.HomeActivity;
import com.zenrolia.android.worker.func.util.SingletonHolder;
import com.zenrolia.android.worker.func.widget.XListView;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class SearchAuntActivity extends Activity implements View.OnClickListener,
		CityConditionSelector.OnCitySelected, QueryCondition.ChangedListener, FilterConditionSelector.OnFilterConditionSelectedListener,
		AreaConditionSelector.OnAreaConditionSelectorListener, XListView.IXListViewListener,SortSelector.OnSortSelectedListener,AdapterView.OnItemClickListener, InnerData.OnCategoryLoadedListener,HttpResponseListener {
	/**
	 * These static references let selectors and other screens reach this activity and its list.
	 * They are only valid while it is alive.
	 */
	public static SearchAuntActivity searchauntactivity;
	SearchEmployerListViewAdapter adapter;
	public static XListView searchEmployerListView;
	private QueryCondition queryCondition;
	private Handler handler;
	private TextView search_title_city_text;
	private CityConditionSelector cityConditionSelector;// 城市选择器
	private FilterConditionSelector filterConditionSelector;// 筛选条件选择器
	private AreaConditionSelector areaConditionSelector;// 所属的分类信息的选择器及筛选条件设置
	private SortSelector sortSelector;// 快速排序器
	private ComplexQuerySelector complexQuerySelector;// 高级排序器
	private String str_min;
	private String str_max;
	private TextView search_chonse_nurse_age;
	private TextView search_chonse_nurse_nengli;
	private TextView search_chonse_nurse_birthplace;
	private TextView search_chonse_nurse_experience;
	private TextView search_chonse_nurse_earnings;
	private View search_chonse_down_lin_one;
	private View search_chonse_down_lin_two;
	private View search_chonse_down_lin_three;
	private View search_chonse_down_lin_four;
	private View search_chonse_down_lin_five;
	private boolean listDataAdditive = false;
	private QueryResult<Map<String, Object>> result;
	/**
	 * This holds the last page index requested by load-more. onLoadMore compares it with the
	 * query's page index.
	 */
	private int currentPage = 0;
	private List<Map<String, Object>> employerList = new ArrayList<Map<String, Object>>();
	private String px_updatetime;
	private String px_zgts;
	private String px_hpl;
	private String px_qwgz;
	private String px_gzjy;
	@Override
	public void onStatus(final int code, String msg) {
	}
	/**
	 * Map对象中装入了对请求协议对象ReqProtocol序列化所需的键值
	 */
	private Map<String, String> mkQueryStringMap(final Map<String, Object> data) {
		// 构造请求协议对象
		ReqProtocol req = new ReqProtocol();
		// These header values are fixed for every request. Only the request id and time change per
		// call.
		req.setVersion("1.0");
		req.setSign("1");
		req.setDataType("json");
		req.setToken("2");
		req.setClientId("00000000");
		req.setApiKey("1");
		req.setReqId(UUID.randomUUID().toString());
		req.setReqTime(new Date().getTime());
		// 构造数据
		if (null != data) {
			String jsonData = null;
			try {
				jsonData = SingletonHolder.OBJECT_MAPPER.writeValueAsString(data);
			} catch (IOException e) {
				Log.e("zenrolia", "query string data encode error", e);
			}
			// If encoding fails, jsonData stays null and the request is sent with null data.
			req.setData(jsonData);
		}
		// 构造Map
		Map<String, String> mapData = req.toRequestMap();
		return mapData;
	}
	private void updateListView(QueryResult<Map<String, Object>> result){
		if(result.getDataInfo()!=null){
			if(result.getDataInfo().size()>0){
				employerList.addAll(result.getDataInfo());
				if (result.getDataInfo() != null && result.getDataInfo().size() > 0) {
					// Page 0 means a fresh query: the list was emptied first, so the adapter is
					// handed the whole list and the refresh indicator is stopped. Later pages only
					// notify, because the rows were appended to the list the adapter already
					// holds.
					if (queryCondition.getPageInfo().getPageIndex() == 0) {
						adapter.notifyDataSetChanged();
						adapter.update(employerList);
						myOnLoad();
					} else {
						adapter.notifyDataSetChanged();
					}
					// A short page ends paging. With a page size of 10, 10 rows advance the page
					// index and keep pull-load on, while 7 rows switch it off.
					if (result.getDataInfo().size() < 10) {
						searchEmployerListView.setPullLoadEnable(false);
					} else {
						searchEmployerListView.setPullLoadEnable(true);
						queryCondition.getPageInfo().nextPage();
					}
				}
				
			}else{
				searchEmployerListView.setPullLoadEnable(false);
				myOnLoad();
			}
		}else{
			searchEmployerListView.setPullLoadEnable(false);
			myOnLoad();
		}
	}



	/**
	 * 排序筛选的回传
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result code 1 carries the quick-sort keys and 2 carries the salary range. Both empty the
		// list and show the progress dialog, but neither starts a load here. The extras bundle is
		// assumed to be present.
		if(resultCode==1){//快速排序器
			cleanlist();
			ProcessListDialogUtils.showProcessDialog(searchauntactivity);
			px_updatetime = data.getExtras().getString("px_updatetime");
			System.out.println("回传========updatetime=更新时间==>"+px_updatetime);
			px_hpl = data.getExtras().getString("px_hpl");
			System.out.println("回传========px_hpl=好评率=>"+px_hpl);
			px_zgts = data.getExtras().getString("px_zgts");
			System.out.println("回传========px_zgts=在岗天数=>"+px_zgts);
			px_qwgz = data.getExtras().getString("px_qwgz");
			System.out.println("回传========px_qwgz=期望工资=>"+px_qwgz);
			px_gzjy = data.getExtras().getString("px_gzjy");
			System.out.println("回传========px_gzjy=工作经验=>"+px_gzjy);
		}else if(resultCode==2){
			cleanlist();
			//工资
			ProcessListDialogUtils.showProcessDialog(searchauntactivity);
			str_min = data.getExtras().getString("str_min");
			System.out.println("回传=====str_min==最小值=====》"+str_min);
			str_max = data.getExtras().getString("str_max");
			System.out.println("回传=====str_max===最大值=====》"+str_max);
		}
		
	}
	@Override
	public void onCitySelected(QueryCondition.Item city) {
		setCityTitle(city);
		// The district and all filters belong to the previous city, so they are cleared before the
		// new query fires.
		queryCondition.setCity(city);
		queryCondition.setQuyu(null);
		queryCondition.setDi(null);
		queryCondition.setGongzi(null);
		queryCondition.setGongzuojingyan(null);
		queryCondition.setJiguan(null);
		queryCondition.setLeixing(null);
		queryCondition.setNengli(null);
		queryCondition.setNianling(null);
		queryCondition.setXueli(null);
		listDataAdditive = false;
		currentPage = 0;
		// Paging is reset before fireChagned, because the change listener starts loading at once
		// and must request page 0.
		queryCondition.resetPageInfo();
		// Fires onConditionChanged, which empties the list and reloads.
		queryCondition.fireChagned();
		System.out.println("onCitySelected========？？？========>");
	}
	private void setCityTitle(QueryCondition.Item city){
		search_title_city_text.setText(city.getValue());
		System.out.println("setCityTitle========设置城市？？？========>"+city.getValue());
	}
	@Override
	public void onConditionChanged(QueryCondition param) {
		cleanlist();
		ProcessListDialogUtils.showProcessDialog(searchauntactivity);
		loadRemoteEmployers();
	}
	
	private void cleanlist(){
		int q = employerList.size();
		// Nothing happens for an empty list, so the adapter is not touched.
		if(q>0){
			System.out.println(q);

			//清空父列表中所有的子列表
			employerList.removeAll(employerList);
			//调用notifyDataSetChanged()
			adapter.notifyDataSetChanged();
			//重新设置列表的adapter
			searchEmployerListView.setAdapter(adapter);
			searchEmployerListView.setPullLoadEnable(false);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}


	/**
	 * 筛选框显示的值
	 */
	@Override
	public void onFilterConditionSelected(QueryCondition.Item param) {
		//删除保存的排序
		Baomu51ApplicationCustomer.getInstance().deleteSearchEmployerSort();
		System.out.println("onFilterConditionSelected========？？？========>");
		//用code获取标记和真正的code
		String code = param.getCode();//标记+真正——筛选类型：过滤条件
		// The code is expected as "tag:realCode", for example "能力:3" giving tag "能力" and code "3".
		// A code without ':' makes codes[1] throw.
		String[] codes = code.split(":");//对code做处理
		Log.e("code", "code"+ code);
		Log.e("codes", "codes" + codes.toString());
		String tag = codes[0];//标记
		String codes_o = codes[1];//真正的code
		
		System.out.println("onFilterConditionSelected====tag====？？？========>"+tag);
		//做判断--tag
		if("服务员类型".equals(tag)){//服务员类型
			QueryCondition.Item service_type = new QueryCondition.Item(codes_o, param.getValue());
			//设置参数提交
			queryCondition.setLeixing(service_type);
		}else if("能力".equals(tag)){//能力
			QueryCondition.Item service_type = new QueryCondition.Item(codes_o, param.getValue());
			queryCondition.setNengli(service_type);
			//显示筛选框
			QueryCondition.Item service_nengli = new QueryCondition.Item(codes_o, param.getValue());
			search_chonse_nurse_nengli.setText(service_nengli.getValue().toString());
		}else if("工资".equals(tag)){//工资
			QueryCondition.Item service_gongzi = new QueryCondition.Item(codes_o, param.getValue());
			queryCondition.setGongzi(service_gongzi);
			//显示筛选框
			QueryCondition.Item earnings = new QueryCondition.Item(codes_o, param.getValue());
			search_chonse_nurse_earnings.setText(earnings.getValue().toString());
		}else if("年龄".equals(tag)){//年龄
			QueryCondition.Item service_nianli = new QueryCondition.Item(codes_o, param.getValue());
			queryCondition.setNianling(service_nianli);
			//显示筛选框
			QueryCondition.Item age = new QueryCondition.Item(codes_o, param.getValue());
			search_chonse_nurse_age.setText(age.getValue().toString());
		}else if("工作经验".equals(tag)){//工作经验
			QueryCondition.Item service_gongzuojingyan = new QueryCondition.Item(codes_o, param.getValue());
			queryCondition.setGongzuojingyan(service_gongzuojingyan);
			//显示筛选框
			QueryCondition.Item experience = new QueryCondition.Item(codes_o, param.getValue());
			search_chonse_nurse_experience.setText(experience.getValue().toString());
		}else if("学历".equals(tag)){//学历
			QueryCondition.Item service_xueli = new QueryCondition.Item(codes_o, param.getValue());
			queryCondition.setXueli(service_xueli);
		}else if("籍贯".equals(tag)){//籍贯
			QueryCondition.Item service_jiguan = new QueryCondition.Item(codes_o, param.getValue());
			queryCondition.setJiguan(service_jiguan);
			//显示筛选框
			QueryCondition.Item birthplace = new QueryCondition.Item(codes_o, param.getValue());
			search_chonse_nurse_birthplace.setText(birthplace.getValue().toString());
		}
		listDataAdditive = false;
		currentPage = 0;
		queryCondition.resetPageInfo();
		queryCondition.fireChagned();
	}
	/**
	 * 判断区域
	 */
	@Override
	public void onAreaConditionSelected(QueryCondition.Item param) {
		String code = param.getCode();//标记+真正——筛选类型：过滤条件
		String[] codes = code.split(":");//对code做处理
		String tag = codes[0];//标记
		String codes_o = codes[1];//真正的code
		//只有不属于以下标记时才设置区域
		if("服务员类型".equals(tag)){
		}else if("服务员类型".equals(tag)){
		}else if("能力".equals(tag)){
		}else if("工资".equals(tag)){
		}else if("区域".equals(tag)){
		}else if("年龄".equals(tag)){
		}else if("工作经验".equals(tag)){
		}else if("学历".equals(tag)){
		}else if("籍贯".equals(tag)){
		}else if("区名".equals(tag)){}else{
			QueryCondition.Item combine_type = new QueryCondition.Item(codes_o, param.getValue());
			//设置参数提交
			queryCondition.setDi(combine_type);
		}
		listDataAdditive = false;
		currentPage = 0;
		//显示区域类型
		search_title_city_text.setText(queryCondition.getDi().getValue());//显示所选区域
		queryCondition.resetPageInfo();
		queryCondition.fireChagned();
	}
	/**
	 * 获取排序器返回的Item
	 */
	@Override
	public void onSortSelected(QueryCondition.Item paramItem) {
		listDataAdditive = false;
		//添加排序功能--保存在application中
		String px_method = paramItem.getValue();
		//添加排序的保存
		Baomu51ApplicationCustomer.getInstance().saveSearchEmployerSort(px_method);
		queryCondition.setSort(paramItem);
		currentPage = 0;
		queryCondition.resetPageInfo();
		queryCondition.fireChagned();		
	}
	@Override
	public void onCategoryLoaded() {
		// This callback may arrive off the main thread, so the view updates are posted through the
		// handler. The selectors below are built right away, before that runnable runs.
		searchauntactivity.runInMainThread(new Runnable() {
			public void run() {
				//显示筛选框城市
				search_title_city_text.setText(queryCondition.getCity().getValue());
				System.out.println("onCategoryLoaded=========设置城市====??=======>"+queryCondition.getCity().getValue());
				//显示城市文本
				search_title_city_text.setVisibility(View.VISIBLE);
				// The first query is only started once categories are loaded and the city is
				// known.
				queryCondition.fireChagned();
			}

		});
		cityConditionSelector = new CityConditionSelector();
		cityConditionSelector.setMainActivity(searchauntactivity);
		cityConditionSelector.setOnCitySelectedListener(this);
		filterConditionSelector = new FilterConditionSelector();
		filterConditionSelector.setActivity(searchauntactivity);
		filterConditionSelector.setQueryCondition(queryCondition);
		filterConditionSelector
				.setOnFilterConditionSelectedListener(this);
		//快速排序器
		sortSelector = new SortSelector();
		sortSelector.setQueryCondition(queryCondition);
		sortSelector.setActivity(searchauntactivity);
		sortSelector.setOnSortSelectedListener(this);
		//高级排序器
		complexQuerySelector = new ComplexQuerySelector();
		complexQuerySelector.setQueryCondition(queryCondition);
		complexQuerySelector.setActivity(searchauntactivity);
		areaConditionSelector = new AreaConditionSelector();
		areaConditionSelector.setActivity(searchauntactivity);
		areaConditionSelector.setQueryCondition(queryCondition);
		areaConditionSelector
				.setOnFilterConditionSelectedListener(this);
	}
	
	/**
	 * Requires handler to be set before any background callback posts to it.
	 */
	public void runInMainThread(Runnable runner) {
		handler.post(runner);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The home screen's shared condition goes back to defaults, and the saved sort and salary
		// bounds are deleted, so the next search starts unfiltered.
		HomeActivity.queryCondition=QueryCondition.makeDefaultQueryCondition();
		//点击查看
		Baomu51ApplicationCustomer.getInstance().setsearchlistlookstate(true);
		Baomu51ApplicationCustomer.getInstance().searchlistlookstatelistnull(new ArrayList());
		System.out.println("searchAuntActivity=======ondestoy===>");
		//删除保存的排序
		Baomu51ApplicationCustomer.getInstance().deleteSearchEmployerSort();//排序
		Baomu51ApplicationCustomer.getInstance().deleteSearchEmployerGongZiMin();//工资
		Baomu51ApplicationCustomer.getInstance().deleteSearchEmployerGongZiMax();
		
	}
	
	public void showNetworkErrorToast() {
		// Posted to the main thread, since network errors may be reported from a worker thread.
		runInMainThread(new Runnable() {
			@SuppressWarnings("deprecation")
			public void run() {
				Toast toast = Toast.makeText(
						searchauntactivity,
						getString(R.string.app_net_error),
						Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER,
						0, 0);
				TextView view = new TextView(getApplicationContext());
				view.setText(getString(R.string.app_net_error));
				view.setTextColor(searchauntactivity.getResources()
						.getColor(R.color.app_dark_background));
				toast.setView(view);
				toast.show();
				ProcessListDialogUtils.closeProgressDilog();
				// Pull-to-refresh stays off after a network error.
				searchEmployerListView.setPullRefreshEnable(false);
			}
		});
	}
	//隐藏筛选框下划线
	public void bgchange() {
		search_chonse_down_lin_one.setVisibility(View.INVISIBLE);
		search_chonse_down_lin_two.setVisibility(View.INVISIBLE);
		search_chonse_down_lin_three.setVisibility(View.INVISIBLE);
		search_chonse_down_lin_four.setVisibility(View.INVISIBLE);
		search_chonse_down_lin_five.setVisibility(View.INVISIBLE);
	}
	public void textcorchange() {
		search_chonse_nurse_birthplace.setTextColor(getResources()
				.getColor(R.color.no_login_text));
		search_chonse_nurse_earnings.setTextColor(getResources().getColor(
				R.color.no_login_text));
		search_chonse_nurse_experience.setTextColor(getResources().getColor(
				R.color.no_login_text));
		search_chonse_nurse_age.setTextColor(getResources().getColor(
				R.color.no_login_text));
		search_chonse_nurse_nengli.setTextColor(getResources().getColor(
				R.color.no_login_text));
	}
	@Override
	public void onRefresh() {
		ProcessListDialogUtils.closeProgressDilog();
		// A pull-to-refresh restarts at page 0. Pull-load stays off until the first page shows
		// whether more exist.
		currentPage = 0;
		queryCondition.resetPageInfo();
		searchEmployerListView.setPullLoadEnable(false);
		loadRemoteEmployers();
	}
	@Override
	public void onLoadMore() {
		// The progress dialog is closed on pull, because the list's own indicator shows progress.
		ProcessListDialogUtils.closeProgressDilog();
		// The page index only moves past currentPage after a full page has arrived in
		// updateListView. This guard keeps a repeated pull from requesting the same page twice.
		// For example, with currentPage 1 and index 2, page 2 is loaded; when they are equal, only
		// the indicators stop.
		if (currentPage < queryCondition.getPageInfo().getPageIndex()) {
			currentPage = queryCondition.getPageInfo().getPageIndex();
			loadRemoteEmployers();
		} else {
			myOnLoad();
		}
	}

	/**
	 * Stops both list indicators and stamps the refresh header with the current time.
	 */
	private void myOnLoad() {
		searchEmployerListView.stopRefresh();
		searchEmployerListView.stopLoadMore();
		String currentdate = DateUtils.formatDateTime(searchauntactivity,
				System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME);
		searchEmployerListView.setRefreshTime(currentdate);
	}

	// 列表点击事件
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 列表带有头部，位置减一
		Map<String,Object> employer = employerList.get(position-1);
		// JSON numbers come back from the mapper as Double, so the ID is unboxed and then
		// narrowed. For example, 123.0 becomes 123.
		int id_item = (int) ((double)(Double)employer.get("ID"));		
		for(int cc=0;cc<Baomu51ApplicationCustomer.getInstance().getsearchlookstateslist().size();cc++){
			if(((LookState) Baomu51ApplicationCustomer.getInstance().getsearchlookstateslist().get(cc)).getId()==id_item){
				((LookState) Baomu51ApplicationCustomer.getInstance().getsearchlookstateslist().get(cc)).setLook(true);
			}
		}		
		Intent intent = new Intent(searchauntactivity, AuntDetailActivity.class);	
		intent.putExtra("searchauntactivity", "searchauntactivity");
		try {
			intent.putExtra("employer", SingletonHolder.OBJECT_MAPPER.writeValueAsString(employer));
		} catch (IOException e) {
			Log.e("zenrolia", e.getMessage(), e);
		}
		startActivity(intent);
	}
}
