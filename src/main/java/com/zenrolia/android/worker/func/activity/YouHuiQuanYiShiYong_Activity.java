/*
 * Lists the signed-in customer's coupons for the zhuangtai value sent in the request, in pages of
 * 10, inside a pull-to-refresh XListView. onResume, onRefresh and onLoadMore all go through
 * load_my_compact, which fetches a page on a background thread and posts the result back through
 * handler. On the main thread, update_adapter appends the rows to allappointment_list, which the
 * adapter also holds, and advances the page index in my_appint_queryCondition. handler_aunt_info
 * then reads result2 to show or hide the empty-state views. compact_currentPage and the query's
 * page index together decide whether load-more fetches another page.
 */
package com.zenrolia.android.worker.func.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrolia.android.R;
import com.zenrolia.android.worker.func.adapter.YouHuiQuanYiShiYong_ListViewAdapter;
import com.zenrolia.android.worker.func.app.Baomu51ApplicationCustomer;
import com.zenrolia.android.worker.func.bodystringtransformer.QueryResultTransformer;
import com.zenrolia.android.worker.func.city.QueryCondition;
import com.zenrolia.android.worker.func.conn.HttpResponseListener;
import com.zenrolia.android.worker.func.conn.JsonLoader;
import com.zenrolia.android.worker.func.conn.QueryResult;
import com.zenrolia.android.worker.func.conn.ReqProtocol;
import com.zenrolia.android.worker.func.data.Session;
import com.zenrolia.android.worker.func.dialog.ProcessListDialogUtils;
import com.zenrolia.android.worker.func.util.BaseFragment;
import com.zenrolia.android.worker.func.util.NetWorkUtil;
import com.zenrolia.android.worker.func.util.SingletonHolder;
import com.zenrolia.android.worker.func.util.Util;
import com.zenrolia.android.worker.func.widget.XListView;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 优惠券（已使用）
 *
 */
public class YouHuiQuanYiShiYong_Activity extends BaseFragment implements
        XListView.IXListViewListener, HttpResponseListener,
        View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Root view inflated in onCreateView; initUI finds every child from it, so initUI can only run
     * after the inflation.
     */
    private View view;
    private XListView weishiyong_listview;

    private RelativeLayout  all_title;
    private ImageView img_zwsu;// 无内容
    private TextView tv_zwsu;//无内容
    private Handler handler;


    /**
     * The adapter gets this same list in its constructor, so rows appended here show after
     * notifyDataSetChanged; every change to it in this class happens inside runnables posted to
     * the main thread.
     */
    private List<Map<String, Object>> allappointment_list = new ArrayList<Map<String, Object>>();
    private Session session;

    /**
     * Supplies the page index sent as currentPage, which update_adapter advances; it is replaced
     * with a fresh default on resume and on refresh, and that restarts paging.
     */
    private QueryCondition my_appint_queryCondition;
    /**
     * Page index last requested by load-more; onLoadMore compares it with the query's index so the
     * same page is not fetched twice.
     */
    private int compact_currentPage = 0;
    private boolean loading_compact = true;
    /**
     * The progress dialog appears only while this is true; the first reply with rows or an empty
     * first page clears it, and nothing here sets it back, so later reloads run without the
     * dialog.
     */
    private boolean load = true;
    /**
     * Only list id used; mkSearchEmployerQueryStringMap, update_adapter and myOnLoad act only when
     * they receive this value.
     */
    private final int my_compact = 1;
    private YouHuiQuanYiShiYong_ListViewAdapter app_adapter;

    /**
     * Set to this in onCreate so the anonymous runnables can reach the fragment; also passed to
     * JsonLoader as the HttpResponseListener.
     */
    private YouHuiQuanYiShiYong_Activity youHuiQuanWeiShiYong_Activity;

    /**
     * Starts equal to my_compact and is never reassigned in this class, so the checks in onRefresh
     * and onLoadMore always pass.
     */
    private int refulsh_more_num = my_compact;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_youhuiquanweishiyong, null);
        initUI();
        System.out.println("onCreateView==3=>");
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        System.out.println("onAttach==1=>");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        System.out.println("onCreate==2=>");
        youHuiQuanWeiShiYong_Activity = this;
        // onCreate runs on the main thread, so runnables posted through this handler via
        // runInMainThread run there too.
        handler = new Handler();
        session = Baomu51ApplicationCustomer.getInstance().getSession();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        System.out.println("onCreate==4=>");
    }

    @Override
    public void onStart() {
        super.onStart();
        System.out.println("onCreate==5=>");
    }

    /**
     * Pull-to-refresh starts on and load-more off; update_adapter enables load-more only after a
     * full page of 10 arrives.
     */
    private void initUI() {
        all_title = (RelativeLayout) view.findViewById(R.id.all_title);
        all_title.setVisibility(View.GONE);

        img_zwsu = (ImageView) view.findViewById(R.id.img_appint_zwsu);
        tv_zwsu = (TextView) view.findViewById(R.id.tv_appint_zwsu);
        weishiyong_listview = (XListView) view.findViewById(R.id.weishiyong_xlistview);
        weishiyong_listview.setHeaderDividersEnabled(false);
        weishiyong_listview.setFooterDividersEnabled(false);

        weishiyong_listview.setPullLoadEnable(false);
        weishiyong_listview.setPullRefreshEnable(true);
        weishiyong_listview.setXListViewListener(this);
        weishiyong_listview.setOnItemClickListener(this);//点击单项

        app_adapter = new YouHuiQuanYiShiYong_ListViewAdapter(getActivity(), allappointment_list);
        weishiyong_listview.setAdapter(app_adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        System.out.println("onResume==5=>");
        MobclickAgent.onResume(getActivity());
        // Each resume restarts from page 0, and a reply for index 0 clears the list first, so
        // coming back replaces the rows instead of duplicating them.
        compact_currentPage = 0;
        weishiyong_listview.setPullLoadEnable(false);
        session = Baomu51ApplicationCustomer.getInstance().getSession();
        // No request without a user id, because mkSearchEmployerQueryStringMap reads that id from
        // the session.
        if (session != null && session.getUserCustomer() != null && session.getUserCustomer().getId() != null) {
            my_appint_queryCondition = QueryCondition.makeDefaultQueryCondition();
            loading_compact = true;
            load_my_compact();
        }
    }

    @Override
    public void onPause() {
        System.out.println("onPause==6=>");
        super.onPause();
        MobclickAgent.onPause(getActivity());
    }

    @Override
    public void onStop() {
        super.onStop();
        System.out.println("onPause==7=>");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        System.out.println("onPause==8=>");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        System.out.println("onPause==9=>");
    }


    @Override
    public void onDetach() {
        super.onDetach();
        System.out.println("onPause==10=>");
    }

    /**
     * 获取已使用优惠券列表
     */
    private synchronized void load_my_compact() {
        // Empty-state views are hidden before each request; handler_aunt_info shows them again
        // only for an empty first page.
        img_zwsu.setVisibility(View.INVISIBLE);
        tv_zwsu.setVisibility(View.INVISIBLE);
        if (load) {
            ProcessListDialogUtils.showProcessDialog(getActivity());
        }
        // The request runs off the main thread; synchronized only covers starting this thread, not
        // the network call.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // This runs on the worker thread. Every view change is posted back through
                    // runInMainThread or handler, and the response is stored in result2 inside
                    // those posted runnables.
                    final QueryResult<Map<String, Object>> res = JsonLoader.getLoader("https://coupons.example/wcfyonghu/appdatacustomer.svc/i_g_wodeyouhuiquan_xin",
                            mkSearchEmployerQueryStringMap(my_compact),
                            youHuiQuanWeiShiYong_Activity).transform(QueryResultTransformer.getInstance());
                    // A null reply, null data or an empty page all take the else branch.
                    if (res != null && res.getDataInfo() != null && !res.getDataInfo().isEmpty()) {
                        youHuiQuanWeiShiYong_Activity.runInMainThread(new Runnable() {
                            @Override
                            public void run() {
                                result2 = res;
                                loading_compact = false;
                                List<Map<String, Object>> mdata = res.getDataInfo();
                                // Index 0 means a first load or a refresh, so old rows are dropped
                                // only now, once new data is here; until then the old list stays
                                // visible.
                                if (my_appint_queryCondition.getPageInfo().getPageIndex() == 0) {
                                    if (allappointment_list.size() > 0 && allappointment_list != null) {
                                        allappointment_list.clear();
                                    }
                                }
                                load = false;
                                ProcessListDialogUtils.closeProgressDilog();
                                // result2 was assigned above before this message is sent, because
                                // handler_aunt_info reads result2 to decide whether to hide the
                                // empty-state views.
                                handler_aunt_info.sendEmptyMessage(3);
                                update_adapter(my_compact, mdata);
                            }
                        });
                    } else {
                        youHuiQuanWeiShiYong_Activity.runInMainThread(new Runnable() {
                            @Override
                            public void run() {
                                result2 = res;
                                // An empty reply on a later page only turns off load-more and
                                // stops the footer. The list and the progress dialog are only
                                // touched when the first page comes back empty.
                                if (my_appint_queryCondition.getPageInfo().getPageIndex() == 0) {
                                    load = false;
                                    loading_compact = true;
                                    ProcessListDialogUtils.closeProgressDilog();
                                    handler_aunt_info.sendEmptyMessage(2);
                                    if (allappointment_list.size() > 0 && allappointment_list != null) {
                                        allappointment_list.clear();
                                    }
                                    app_adapter.notifyDataSetChanged();
                                    myOnLoad(my_compact);
                                } else {
                                    weishiyong_listview.setPullLoadEnable(false);
                                    myOnLoad(my_compact);
                                }
                            }
                        });
                    }
                } catch (IOException e) {
                    // After an IOException, pull-to-refresh stays off until a reply with data
                    // sends message 3; onResume still calls load_my_compact directly.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            NetWorkUtil.showNetworkErrorToast(getActivity());
                            ProcessListDialogUtils.closeProgressDilog();
                            weishiyong_listview.setPullRefreshEnable(false);
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Builds the request data: currentPage from the query's page index (0 when Util.isEmpty
     * reports it empty), pageSize 10, the user id from the session and the zhuangtai filter. Any
     * other list id sends empty params.
     */
    private Map<String, String> mkSearchEmployerQueryStringMap(
            int app_intOrcy) {
        Map<String, Object> params = new HashMap<String, Object>();
        if (app_intOrcy == my_compact) {
            if (!Util.isEmpty(my_appint_queryCondition.getPageInfo().getPageIndex())) {
                params.put("currentPage",
                        my_appint_queryCondition.getPageInfo().getPageIndex());
                // Must match the threshold of 10 in update_adapter, which takes a shorter page as
                // the last one.
                params.put("pageSize", 10);
            } else {
                params.put("currentPage", 0);
                params.put("pageSize", 10);
            }
            params.put("yonghu_id", Baomu51ApplicationCustomer.getInstance().getSession().getUserCustomer().getId());
            params.put("zhuangtai", "已使用");
        }
        return mkQueryStringMap(params);
    }

    /**
     * Wraps params in a ReqProtocol with fixed version, sign, data type, token, client id and api
     * key, a fresh random UUID request id and the current time in milliseconds, then sets the
     * params' JSON as data before converting it to a request map.
     */
    private Map<String, String> mkQueryStringMap(Map<String, Object> params) {
        ReqProtocol p = new ReqProtocol();
        p.setVersion("1.0");
        p.setSign("1");
        p.setDataType("json");
        p.setToken("2");
        p.setClientId("00000000");
        p.setApiKey("1");
        p.setReqId(UUID.randomUUID().toString());
        p.setReqTime(new Date().getTime());
        if (params != null) {
            String dataJson = null;
            try {
                dataJson = SingletonHolder.OBJECT_MAPPER
                        .writeValueAsString(params);
            } catch (IOException e) {
                Log.e("zenrolia", "query string data encode error", e);
            }
            p.setData(dataJson);
        }

        return p.toRequestMap();
    }

    /**
     * Appends one page. For page 0 it notifies, passes the whole list to the adapter and stops the
     * header animation; for later pages it only notifies. Example: 10 rows turn load-more on and
     * advance the page index, while 7 rows turn it off and leave the index, so onLoadMore then
     * finds no new page.
     */
    private void update_adapter(int app_intOrcy,
            List<Map<String, Object>> mdata) {
        if (app_intOrcy == my_compact) {
            if (mdata != null && mdata.size() > 0) {
                allappointment_list.addAll(mdata);
                if (my_appint_queryCondition.getPageInfo().getPageIndex() == 0) {
                    app_adapter.notifyDataSetChanged();
                    app_adapter.update(allappointment_list);
                    myOnLoad(app_intOrcy);
                } else {
                    app_adapter.notifyDataSetChanged();
                }
                // A full page of 10 may have more behind it, so only then is the index advanced
                // for the next onLoadMore.
                if (mdata.size() < 10) {
                    weishiyong_listview.setPullLoadEnable(false);
                } else {
                    weishiyong_listview.setPullLoadEnable(true);
                    my_appint_queryCondition.getPageInfo().nextPage();
                }
            } else {
                weishiyong_listview.setPullLoadEnable(false);// 去掉获取更多
                myOnLoad(app_intOrcy);
            }
        }
    }

    /**
     * Stops both the header and the footer animations and labels the header with the current time
     * of day, using FORMAT_SHOW_TIME.
     */
    private void myOnLoad(int position) {
        if (position == my_compact) {
            weishiyong_listview.stopRefresh();
            weishiyong_listview.stopLoadMore();
            String updateAt = DateUtils.formatDateTime(youHuiQuanWeiShiYong_Activity.getActivity(),
                    System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME);
            weishiyong_listview.setRefreshTime(updateAt);
        }
    }

    /**
     * A fresh default condition puts the index back to 0, so the reply clears and replaces the
     * list; load-more stays off until a full page arrives.
     */
    @Override
    public void onRefresh() {
        if (refulsh_more_num == my_compact) {
            my_appint_queryCondition = QueryCondition.makeDefaultQueryCondition();
            compact_currentPage = 0;
            weishiyong_listview.setPullLoadEnable(false);
            load_my_compact();
        }
    }

    /**
     * Example: a full first page moves the index ahead of compact_currentPage 0, so this records
     * the new index and fetches that page; if the two are equal, no page is pending and only the
     * footer is stopped.
     */
    @Override
    public void onLoadMore() {
        if (refulsh_more_num == my_compact) {
            if (compact_currentPage < my_appint_queryCondition.getPageInfo()
                    .getPageIndex()) {
                compact_currentPage = my_appint_queryCondition.getPageInfo()
                        .getPageIndex();
                load_my_compact();
            } else {
                myOnLoad(my_compact);
            }
        }
    }

    @Override
    public void onStatus(int statusCode, String status) {

    }

    /**
     * Last reply, set on the main thread before message 2 or 3 is sent; null when the loader
     * returned null.
     */
    private QueryResult<Map<String, Object>> result2;

    /**
     * Callable from any thread; the action runs on the thread of the handler created in onCreate.
     */
    public void runInMainThread(Runnable action) {
        handler.post(action);
    }

    /**
     * Posts a centered long toast with a custom TextView, then closes the progress dialog and
     * turns pull-to-refresh off, all on the main thread.
     */
    public void showNetworkErrorToast() {
        runInMainThread(new Runnable() {
            @Override
            public void run() {
                Toast toast = Toast.makeText(getActivity(),
                        getString(R.string.app_net_error), Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                TextView v = new TextView(getActivity().getApplicationContext());
                v.setText(getString(R.string.app_net_error));
                v.setTextColor(getActivity().getResources().getColor(
                        R.color.app_dark_background));
                toast.setView(v);
                toast.show();
                ProcessListDialogUtils.closeProgressDilog();
                weishiyong_listview.setPullRefreshEnable(false);
            }
        });
    }

    /**
     * Bound to the looper of the thread that constructs the fragment. Message 2 (empty first page)
     * shows the empty-state views and turns off both pulls when result2 is null or has no pages.
     * Message 3 hides them and re-enables refresh when pages exist. It ignores other codes.
     */
    private Handler handler_aunt_info = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2:
                    if (result2 == null || result2.getPageInfo().getPageCount() == 0) {
                        img_zwsu.setVisibility(View.VISIBLE);
                        tv_zwsu.setVisibility(View.VISIBLE);
                        weishiyong_listview.setPullRefreshEnable(false);
                        weishiyong_listview.setPullLoadEnable(false);
                        Log.e("case2", "case2");
                    }
                    break;
                case 3:
                    if (result2 != null && result2.getPageInfo().getPageCount() > 0) {
                        img_zwsu.setVisibility(View.GONE);
                        tv_zwsu.setVisibility(View.GONE);
                        weishiyong_listview.setPullRefreshEnable(true);
                        Log.e("case3", "case3");
                    }
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
    }
}
