/*
 * Shows the logged-in customer's invoice requests as a list with pull-to-refresh and load-more.
 * Each load fetches one page of up to 10 rows on a worker thread, then posts the result back to
 * the main thread. The page index inside my_appint_queryCondition decides the rest: page 0
 * replaces the list, later pages append to it, and update_adapter advances the index only after a
 * full page arrives. onLoadMore fetches only when that index has moved past fapiao_currentPage.
 * Tapping a row marks the matching entry as viewed in the application-wide list and opens the
 * detail screen with the row as JSON.
 */
package com.zenrolia.android.worker.func.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrolia.android.R;
import com.zenrolia.android.worker.func.adapter.FaPiao_LiShi_ListViewAdapter;
import com.zenrolia.android.worker.func.app.Baomu51ApplicationCustomer;
import com.zenrolia.android.worker.func.bodystringtransformer.QueryResultTransformer;
import com.zenrolia.android.worker.func.city.QueryCondition;
import com.zenrolia.android.worker.func.conn.HttpResponseListener;
import com.zenrolia.android.worker.func.conn.JsonLoader;
import com.zenrolia.android.worker.func.conn.QueryResult;
import com.zenrolia.android.worker.func.conn.ReqProtocol;
import com.zenrolia.android.worker.func.data.Session;
import com.zenrolia.android.worker.func.dialog.ProcessListDialogUtils;
import com.zenrolia.android.worker.func.main.MainActivity;
import com.zenrolia.android.worker.func.util.NetWorkUtil;
import com.zenrolia.android.worker.func.util.SingletonHolder;
import com.zenrolia.android.worker.func.util.Util;
import com.zenrolia.android.worker.func.widget.XListView;
import com.zenrolia.android.worker.func.widget.XListView.IXListViewListener;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 发票历史
 *
 */
public class FaPiaoLiShi_Activity extends Activity implements IXListViewListener, HttpResponseListener, OnClickListener,OnItemClickListener{
    /**
     * Points to this activity and serves as the Context inside anonymous runnables and the
     * background thread.
     */
    private FaPiaoLiShi_Activity faPiaoLiShi_Activity;
    private Session session;
    private TextView title_text;

    private FaPiao_LiShi_ListViewAdapter app_adapter;
    private XListView fapiaolishi_listview;
    private RelativeLayout all_tab_title_back_layout;
    /**
     * Last page index a load-more was issued for; onLoadMore compares it with the query
     * condition's index so that each page is requested only once.
     */
    private int fapiao_currentPage = 0;
    private Handler handler;
    private boolean loading_compact = true;
    private ImageView img_zwsu2;
    private TextView tv_zwsu2;
    private final int MYFAPIAO = 0X01;
    /**
     * Never reassigned, so it stays MYFAPIAO and the guards in onRefresh and onLoadMore always
     * pass.
     */
    private int refulsh_more_num = MYFAPIAO;
    /**
     * True until the first response is handled, so the blocking progress dialog appears on the
     * initial load only and not on pull refreshes; the IOException path leaves it unchanged.
     */
    private boolean load = true;
    /**
     * Latest server response, written on the main thread and read by handler_aunt_info to decide
     * whether the empty-state views show.
     */
    private QueryResult<Map<String, Object>> result2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_fapiaolishi);
        PushAgent.getInstance(FaPiaoLiShi_Activity.this).onAppStart();
        initui();
        handler = new Handler();
        fapiao_currentPage = 0;
        // Load-more stays off until update_adapter sees a full page of 10 rows.
        fapiaolishi_listview.setPullLoadEnable(false);

        session = Baomu51ApplicationCustomer.getInstance().getSession();
        // Without a logged-in user id, no request is made, the query condition is not created
        // here, and the list stays empty.
        if (session != null && session.getUserCustomer() != null && session.getUserCustomer().getId() != null) {
            my_appint_queryCondition = QueryCondition.makeDefaultQueryCondition();
            loading_compact = true;
            load_my_fapiaolishi();
        }
    }

    private void initui() {
        faPiaoLiShi_Activity = this;
        title_text = (TextView) findViewById(R.id.title_text);
        title_text.setText("申请历史");
        all_tab_title_back_layout = (RelativeLayout) findViewById(R.id.all_tab_title_back_layout);

        img_zwsu2 = (ImageView) findViewById(R.id.img_fapiao_zwsu);
        tv_zwsu2 = (TextView) findViewById(R.id.tv_fapiao_zwsu);
        fapiaolishi_listview = (XListView) findViewById(R.id.fapiaolishi_xlistview);
        fapiaolishi_listview.setHeaderDividersEnabled(false);
        fapiaolishi_listview.setFooterDividersEnabled(false);
        fapiaolishi_listview.setPullLoadEnable(false);
        fapiaolishi_listview.setPullRefreshEnable(true);
        fapiaolishi_listview.setXListViewListener(this);
        fapiaolishi_listview.setOnItemClickListener(this);
        all_tab_title_back_layout.setOnClickListener(this);
        // fapiao_list is already non-null here even though it is declared further down, because
        // field initializers run when the object is constructed, before onCreate.
        app_adapter = new FaPiao_LiShi_ListViewAdapter(faPiaoLiShi_Activity, fapiao_list);
        fapiaolishi_listview.setAdapter(app_adapter);
    }
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
    /**
     * Holds the page index used for the next request; onCreate and onRefresh reset it to the
     * default, and update_adapter advances it.
     */
    private QueryCondition my_appint_queryCondition;
    /**
     * Backs the adapter and is only modified inside runnables posted to the main thread.
     */
    private List<Map<String, Object>> fapiao_list = new ArrayList<Map<String, Object>>();
    /**
     * Hides the empty-state views, shows the progress dialog on the first load, then runs the
     * request off the UI thread. Every change to fields and views is posted back through handler.
     */
    private synchronized void load_my_fapiaolishi() {
        img_zwsu2.setVisibility(View.INVISIBLE);
        tv_zwsu2.setVisibility(View.INVISIBLE);
        if (load) {
            ProcessListDialogUtils.showProcessDialog(faPiaoLiShi_Activity);
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The request body reads the page index at the moment this worker thread runs.
                    final QueryResult<Map<String, Object>> loaded = JsonLoader.getLoader("http://service.example/wcfyonghu/appdatacustomer.svc/i_g_fapiaoliebiao",
                            FaPiaoLiShi_Activity.this.mkSearchEmployerQueryStringMap(MYFAPIAO),
                            FaPiaoLiShi_Activity.this.faPiaoLiShi_Activity).transform1(QueryResultTransformer.getInstance());
                    System.out.println("result2==========>"+loaded);
                    // A null or empty result on page 0 means the user has no invoices: the list is
                    // cleared and message 2 shows the empty state. On a later page it only means
                    // no further rows, and myOnLoad just stops the spinners.
                    if (loaded == null || loaded.getDataInfo() == null || loaded.getDataInfo().isEmpty()) {
                        faPiaoLiShi_Activity.runInMainThread(new Runnable() {
                            public void run() {
                                result2 = loaded;
                                if (FaPiaoLiShi_Activity.this.my_appint_queryCondition.getPageInfo().getPageIndex() == 0) {
                                    load = false;
                                    loading_compact = true;
                                    ProcessListDialogUtils.closeProgressDilog();
                                    handler_aunt_info.sendEmptyMessage(2);
                                    if (fapiao_list.size() > 0 && fapiao_list != null) {
                                        fapiao_list.clear();
                                        app_adapter.notifyDataSetChanged();
                                    }
                                }
                                myOnLoad(MYFAPIAO);
                            }
                        });
                    } else {
                        faPiaoLiShi_Activity.runInMainThread(new Runnable() {
                            public void run() {
                                result2 = loaded;
                                loading_compact = false;
                                List<Map<String, Object>> fpli_objCity = loaded.getDataInfo(); ///返回的数据
                                int flag = FaPiaoLiShi_Activity.this.my_appint_queryCondition.getPageInfo().getPageIndex();
                                // The first page replaces whatever was listed before; later pages
                                // are appended by update_adapter.
                                if (flag == 0 && fapiao_list.size() > 0 && fapiao_list != null) {
                                    fapiao_list.clear();
                                }
                                load = false;
                                // The message is handled after this runnable returns, so
                                // update_adapter has already run by the time the empty views are
                                // hidden.
                                handler_aunt_info.sendEmptyMessage(3);
                                update_adapter(MYFAPIAO, fpli_objCity);
                                ProcessListDialogUtils.closeProgressDilog();
                            }
                        });
                    }
                } catch (IOException e) {
                    handler.post(new Runnable() {
                        public void run() {
                            NetWorkUtil.showNetworkErrorToast(faPiaoLiShi_Activity);
                            ProcessListDialogUtils.closeProgressDilog();
                            fapiaolishi_listview.setPullRefreshEnable(false);
                        }
                    });
                }
            }
        }).start();
    }
    // 服务其更新列表通知
    private Handler handler_aunt_info = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2:
                    if (result2 == null || result2.getPageInfo().getPageCount() == 0) {
                        img_zwsu2.setVisibility(View.VISIBLE);
                        tv_zwsu2.setVisibility(View.VISIBLE);
                        fapiaolishi_listview.setPullRefreshEnable(false);
                        fapiaolishi_listview.setPullLoadEnable(false);
                    }
                    break;
                case 3:
                    if (result2 != null && result2.getPageInfo().getPageCount() > 0) {
                        img_zwsu2.setVisibility(View.GONE);
                        tv_zwsu2.setVisibility(View.GONE);
                        fapiaolishi_listview.setPullRefreshEnable(true);
                    }
                    break;
            }
        }
    };
    /**
     * Appends a page and decides whether more pages can exist. The threshold of 10 matches
     * pageSize in the request. Example: page 0 returns 10 rows, so load-more is enabled and the
     * index becomes 1. A later pull-up sees fapiao_currentPage 0 < 1 and fetches page 1. If that
     * returns 4 rows, they are appended, load-more is disabled and the index stays at 1.
     */
    private void update_adapter(int tag, List<Map<String, Object>> appointlist) {
        if (tag == MYFAPIAO) {
            if (appointlist != null && appointlist.size() > 0) {
                fapiao_list.addAll(appointlist);
                if (my_appint_queryCondition.getPageInfo().getPageIndex() == 0) {
                    app_adapter.notifyDataSetChanged();
                    app_adapter.update(fapiao_list);
                    myOnLoad(MYFAPIAO);
                } else {
                    app_adapter.notifyDataSetChanged();
                }
                if (appointlist.size() < 10) {
                    fapiaolishi_listview.setPullLoadEnable(false);
                } else {
                    fapiaolishi_listview.setPullLoadEnable(true);
                    my_appint_queryCondition.getPageInfo().nextPage();
                }
            } else {
                fapiaolishi_listview.setPullLoadEnable(false);
                myOnLoad(MYFAPIAO);
            }
        }
    }
    /**
     * Stops both the header and footer animations and stamps the header with the current time of
     * day.
     */
    private void myOnLoad(int tag) {
        if (tag == MYFAPIAO) {
            fapiaolishi_listview.stopRefresh();
            fapiaolishi_listview.stopLoadMore();
            String time = DateUtils.formatDateTime(faPiaoLiShi_Activity, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME);
            fapiaolishi_listview.setRefreshTime(time);
        }

    }
    /**
     * Builds the request payload: currentPage from the query condition (0 when Util.isEmpty
     * reports the index as empty), a fixed pageSize of 10, and the user id from session. session
     * and its user must be non-null.
     */
    private Map<String, String> mkSearchEmployerQueryStringMap(int tag) {
        Map<String, Object> map = new HashMap<String, Object>();
        if (tag == MYFAPIAO) {
            if (!Util.isEmpty(my_appint_queryCondition.getPageInfo().getPageIndex())) {
                map.put("currentPage", my_appint_queryCondition.getPageInfo().getPageIndex());
                map.put("pageSize", 10);
            } else {
                map.put("currentPage", 0);
                map.put("pageSize", 10);
            }
            map.put("yonghu_id", session.getUserCustomer().getId()); // 用户id
        }
        return mkQueryStringMap(map);
    }
    /**
     * Wraps the payload, serialized as JSON, in a ReqProtocol envelope with constant header
     * fields, a fresh random request id and the current epoch time in milliseconds. If
     * serialization throws, data is set to null and the request still goes out.
     */
    private Map<String, String> mkQueryStringMap(Map<String, Object> data) {
        ReqProtocol protocol = new ReqProtocol();
        protocol.setVersion("1.0");
        protocol.setSign("1");
        protocol.setDataType("json");
        protocol.setToken("2");
        protocol.setClientId("00000000");
        protocol.setApiKey("1");
        String reqId = UUID.randomUUID().toString();
        protocol.setReqId(reqId);
        protocol.setReqTime(new Date().getTime());
        if (data != null) {
            String dataString = null;
            try {
                dataString = SingletonHolder.OBJECT_MAPPER.writeValueAsString(data);
            } catch (IOException e) {
                Log.e("homeapp", "query string data encode error", e);
            }
            protocol.setData(dataString);
        }

        return protocol.toRequestMap();

    }
    /**
     * handler is created in onCreate on the main thread, so worker threads can use this to touch
     * views; it must not be called before onCreate assigns handler.
     */
    public void runInMainThread(Runnable r) {
        handler.post(r);
    }

    @Override
    public void onStatus(int statusCode, String reasonPhrase) {

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.all_tab_title_back_layout:
                finish();
                MainActivity.reset(2);
                break;
        }
    }
    @Override
    public void onRefresh() {
        if (refulsh_more_num == MYFAPIAO) {
            my_appint_queryCondition = QueryCondition.makeDefaultQueryCondition();
            fapiao_currentPage = 0;
            fapiaolishi_listview.setPullLoadEnable(false);
            load_my_fapiaolishi();
        }
    }
    @Override
    public void onLoadMore() {
        if (refulsh_more_num == MYFAPIAO) {
            if (fapiao_currentPage < my_appint_queryCondition.getPageInfo().getPageIndex()) {
                fapiao_currentPage = my_appint_queryCondition.getPageInfo().getPageIndex();
                load_my_fapiaolishi();
            } else {
                myOnLoad(MYFAPIAO);
            }
        }
    }

    /**
     * 网络连接出错时显示
     */
    public void showNetworkErrorToast() {
        runInMainThread(new Runnable() {
            @Override
            public void run() {
                Toast toast = Toast.makeText(faPiaoLiShi_Activity, getString(R.string.app_net_error), Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                TextView view = new TextView(getApplicationContext());
                view.setText(getString(R.string.app_net_error));
                view.setTextColor(faPiaoLiShi_Activity.getResources().getColor(R.color.app_dark_background));
                toast.setView(view);
                toast.show();
                ProcessListDialogUtils.closeProgressDilog();
                fapiaolishi_listview.setPullRefreshEnable(false);
            }
        });
    }



    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
        // Subtracts one because the list's header row takes position 0.
        Map<String,Object> emp_int = fapiao_list.get(position-1);
        // The id is read as a Double and truncated to an int, so 37.0 becomes 37 for the
        // comparison below.
        double ddls_id = (Double) emp_int.get("ID");
        int fpls_id = (int) ddls_id;
        String fpls_fplx = (String) emp_int.get("FAPIAOLEIXING");
        System.out.println("onItemClick===fpls_fplx==>"+fpls_fplx);
        // Every entry in the application-wide list whose id matches is marked as looked at.
        for (int i = 0; i < Baomu51ApplicationCustomer.getInstance().getsearchlookstateslist().size(); i++) {
            if(Baomu51ApplicationCustomer.getInstance().getsearchlookstateslist().get(i).getId() == fpls_id){
                Baomu51ApplicationCustomer.getInstance().getsearchlookstateslist().get(i).setLook(true);
            }
        }
        Intent intent_fapiao = new Intent(faPiaoLiShi_Activity, FaPiaoLiShi_XiangQing_Activity.class);
        try {
            // If serialization fails, the detail screen still starts but without the "employer"
            // extra.
            intent_fapiao.putExtra("employer", SingletonHolder.OBJECT_MAPPER.writeValueAsString(emp_int));
            intent_fapiao.putExtra("fpls_fplx", fpls_fplx);
        } catch (IOException e) {
            Log.e("homeapp", e.getMessage(), e);
        }
        startActivity(intent_fapiao);
    }

}
