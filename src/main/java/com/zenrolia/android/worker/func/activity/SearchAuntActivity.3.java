package com.zenrolia.android.worker.func.activity;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.zenrolia.android.R;
import com.zenrolia.android.worker.func.adapter.SearchEmployerListViewAdapter;
import com.zenrolia.android.worker.func.bodystringtransformer.QueryResultTransformer;
import com.zenrolia.android.worker.func.city.AreaConditionSelector;
import com.zenrolia.android.worker.func.city.CityConditionSelector;
import com.zenrolia.android.worker.func.city.FilterConditionSelector;
import com.zenrolia.android.worker.func.city.QueryCondition;
import com.zenrolia.android.worker.func.city.SortSelector;
import com.zenrolia.android.worker.func.conn.HttpResponseListener;
import com.zenrolia.android.worker.func.conn.JsonLoader;
import com.zenrolia.android.worker.func.conn.QueryResult;
import com.zenrolia.android.worker.func.data.InnerData;
import com.zenrolia.android.worker.func.dialog.ProcessListDialogUtils;
import com.zenrolia.android.worker.func.util.NetWorkUtil;
import com.zenrolia.android.worker.func.widget.XListView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SearchAuntActivity extends Activity implements View.OnClickListener, CityConditionSelector.OnCitySelected,
		QueryCondition.ChangedListener, FilterConditionSelector.OnFilterConditionSelectedListener,
		AreaConditionSelector.OnAreaConditionSelectorListener, XListView.IXListViewListener,
		SortSelector.OnSortSelectedListener, AdapterView.OnItemClickListener, InnerData.OnCategoryLoadedListener,
		HttpResponseListener {

	public static SearchAuntActivity searchauntactivity;
	private boolean load = true;
	private boolean isLoading = false;
	private boolean hasMore = true;

	private Handler handler;

	private List<Map<String, Object>> employerList = new ArrayList<Map<String, Object>>();

	private QueryCondition queryCondition;
	private QueryResult<Map<String, Object>> result;

	public static XListView searchEmployerListView;

	SearchEmployerListViewAdapter adapter;

	/** 获得保姆信息数据 */
	private synchronized void loadRemoteEmployers() {
		System.out.println("loadRemoteEmployers");
		// The progress dialog shows only while load is still true. Both success paths clear it, so
		// later loads run without a dialog.
		if (load) {
			ProcessListDialogUtils.showProcessDialog(searchauntactivity);
		}
		isLoading = true;

		// The request runs off the main thread. All list, adapter and dialog changes are posted
		// back to the main thread.
		new Thread(new Runnable() {
			public void run() {
				try {
					result = JsonLoader.getLoader(
							"http://www.housekeeping.example/wcfyonghu/appdatacustomer.svc/listhousemaid",
							mkSearchEmployerQueryStringMap(),
							searchauntactivity).transform(QueryResultTransformer.getInstance());
					// A null result, null data or an empty page all count as the end of the data.
					// Paging stops and the list is emptied.
					if (result == null || result.getDataInfo() == null || result.getDataInfo().isEmpty()) {
						hasMore = false;
						searchauntactivity.runInMainThread(new Runnable() {
							public void run() {
								load = false;
								if (employerList.size() > 0 && employerList != null) {
									employerList.clear();
								}
								adapter.notifyDataSetChanged();
								ProcessListDialogUtils.closeProgressDilog();
								handler_aunt_info.sendEmptyMessage(1);
							}
						});
					} else {
						System.out.println("填充列表==========>");
						hasMore = true;
						searchauntactivity.runInMainThread(new Runnable() {
							public void run() {
								// Page index 0 means a fresh query, so the old rows are dropped.
								// Later pages are appended to what is already listed.
								if (queryCondition.getPageInfo().getPageIndex() == 0) {
									if (employerList.size() > 0 && employerList != null) {
										employerList.clear();
									}
								}
								load = false;
								handler_aunt_info.sendEmptyMessage(2);
								ProcessListDialogUtils.closeProgressDilog();
								updateListView(result);
							}
						});
					}
				} catch (IOException e) {
					Log.e("IO_EXCEPTION", "loading " + getString(R.string.search_employer_data_url), e);
					// On an IO failure the dialog is closed and pull-to-refresh is turned off.
					handler.post(new Runnable() {

						public void run() {
							NetWorkUtil.showNetworkErrorToast(searchauntactivity);
							ProcessListDialogUtils.closeProgressDilog();
							searchEmployerListView.setPullRefreshEnable(false);
						}

					});
				} finally {
					// This runs as soon as the request returns or fails, which can be before the
					// posted main-thread work has run.
					isLoading = false;
				}
			}
		}).start();
	}

}
