/*
 * Runs a salary calculator screen: the user picks a city, helper type, service item, education and
 * work experience from pop-up lists, and the screen shows the average salary the server returns
 * for that combination. Each picker dialog reads one of InnerData's static lists, writes the
 * chosen label into its TextView and, for most pickers, calls doAppointment. That call sends the
 * current labels to the server on a worker thread and posts the reply back through the main-thread
 * handler into tv_pjgz. The screen shares HomeActivity's static queryCondition and registers
 * itself in static listener slots, which onDestroy clears again.
 */
package com.zenrolia.android.worker.func.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrolia.android.R;
import com.zenrolia.android.worker.func.adapter.City_ListViewAdapter;
import com.zenrolia.android.worker.func.city.AreaConditionSelector;
import com.zenrolia.android.worker.func.city.CityConditionSelector;
import com.zenrolia.android.worker.func.city.QueryCondition;
import com.zenrolia.android.worker.func.conn.HttpResponseListener;
import com.zenrolia.android.worker.func.conn.JsonLoader;
import com.zenrolia.android.worker.func.conn.ReqProtocol;
import com.zenrolia.android.worker.func.conn.RespProtocol;
import com.zenrolia.android.worker.func.conn.RespTransformer;
import com.zenrolia.android.worker.func.data.InnerData;
import com.zenrolia.android.worker.func.dialog.Citys_And_Shops_Dialog;
import com.zenrolia.android.worker.func.main.HomeActivity;
import com.zenrolia.android.worker.func.util.NetWorkUtil;
import com.zenrolia.android.worker.func.util.SingletonHolder;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * 工资计算器
 */
public class GongZiJiSuanQi_Activity extends Activity implements View.OnClickListener, HttpResponseListener,
        InnerData.OnCategoryLoadedListener, QueryCondition.ChangedListener, CityConditionSelector.OnCitySelected,
        AreaConditionSelector.OnAreaConditionSelectorListener {
    /**
     * Static handle to the live instance, set in onCreate and cleared in onDestroy; Dialog_Show
     * uses it as the Context for adapters and dialogs, so those only work while an instance is
     * alive.
     */
    public static GongZiJiSuanQi_Activity gongzijisuanqi_activity;// static修饰
    /**
     * Created in onCreate on the main thread, so everything posted to it from worker threads runs
     * on the UI thread.
     */
    private Handler handler;
    private TextView toast_error;// 出错提示
    private RelativeLayout all_tab_title_back_layout;// 返回
    private TextView title_text;// 页面顶头名字

    private TextView appointment_bm_gzjsq_city;// 选择城市
    private TextView appointment_bm_gzjsq_type;//帮慕类型
    private TextView appointment_bm_gzjsq_fwxm;// 服务项目
    private TextView appointment_bm_gzjsq_xl;// 学历
    private TextView appointment_bm_gzjsq_gzjy;// 工作经验
    private TextView tv_pjgz;// 平均工资

    /**
     * Tags passed from onClick to Dialog_Show to pick which list and which TextView a dialog
     * serves.
     */
    private final int CITY = 0X01;// 城市
    private final int BMTYPE = 0X02;// 帮慕类型
    private final int FWXM = 0X03;// 服务项目
    private final int XL = 0X04;// 学历
    private final int GZJY = 0X05;// 工作经验
    /**
     * Code of the chosen experience entry; it stays null until the experience dialog is used, and
     * the request then falls back to a fixed code.
     */
    private String gzjy_id;//工作经验id
    int intjiguancode;

    /**
     * Same object as HomeActivity.queryCondition, not a copy, so a change here is visible to that
     * screen.
     */
    private QueryCondition queryCondition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_baomugongzijisuanqi);
        PushAgent mPushAgent = PushAgent.getInstance(this);
        mPushAgent.onAppStart();

        // Set before initui and initConditions so that any dialog opened afterwards has a Context
        // to use.
        gongzijisuanqi_activity = this;

        // Must exist before initConditions, whose thread immediately posts through it.
        handler = new Handler();

        // Views must be bound first because the runnable posted by initConditions writes into the
        // city TextView.
        initui();
        initConditions();

    }

    /**
     * 绑定控件的id
     */
    private void initui() {
        toast_error = (TextView) findViewById(R.id.toast_error);
        all_tab_title_back_layout = (RelativeLayout) findViewById(R.id.all_tab_title_back_layout);
        title_text = (TextView) findViewById(R.id.title_text);
        title_text.setText(getString(R.string.bm_gongzijisuanqi_text_title));

        appointment_bm_gzjsq_city = (TextView) findViewById(R.id.appointment_bm_gzjsq_city);
        appointment_bm_gzjsq_type = (TextView) findViewById(R.id.appointment_bm_gzjsq_type);
        appointment_bm_gzjsq_fwxm = (TextView) findViewById(R.id.appointment_bm_gzjsq_fwxm);
        appointment_bm_gzjsq_xl = (TextView) findViewById(R.id.appointment_bm_gzjsq_xl);
        appointment_bm_gzjsq_gzjy = (TextView) findViewById(R.id.appointment_bm_gzjsq_gzjy);
        tv_pjgz = (TextView) findViewById(R.id.tv_pjgz);

        // All six clickable views route to the one onClick, which dispatches on the view id.
        all_tab_title_back_layout.setOnClickListener(this);
        appointment_bm_gzjsq_city.setOnClickListener(this);
        appointment_bm_gzjsq_type.setOnClickListener(this);
        appointment_bm_gzjsq_fwxm.setOnClickListener(this);
        appointment_bm_gzjsq_xl.setOnClickListener(this);
        appointment_bm_gzjsq_gzjy.setOnClickListener(this);
    }

    /**
     * Registers this screen as listener on InnerData and on the shared condition, then hands a
     * task to the main thread that fills in the city, fires InnerData's loaded event and starts
     * the first salary query.
     */
    private void initConditions() {
        // 在InnerData设置分类数据加载完成的监听
        InnerData.onCategoryLoadedListener = this;
        // 使用HomeActivity中的queryCondition
        queryCondition = HomeActivity.queryCondition;
        // HomeActivity.queryCondition must already be set when this screen opens; a null here
        // throws before any view is filled.
        queryCondition.setChangedListener(this);
        new Thread(new Runnable() {

            @Override
            public void run() {
                // The worker thread only hands the work back to the main thread, so the body runs
                // on the UI thread after onCreate returns.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        appointment_bm_gzjsq_city.setText(queryCondition.getCity().getValue());
                        System.out.println("初始化===城市=======》" + queryCondition.getCity().getValue());

                        InnerData.fireCategoryLoaded();

                        // First query, sent with the initial city and whatever text the other
                        // fields hold in the layout.
                        doAppointment();
                    }
                });

            }
        }).start();
    }

    public void onResume() {
        super.onResume();
        // Starts the analytics session for this screen; onPause ends it, so the two calls must
        // stay paired.
        MobclickAgent.onResume(this);
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.all_tab_title_back_layout:// 左上角返回按钮
                finish();
                break;

            case R.id.appointment_bm_gzjsq_city:// 选择城市
                Dialog_Show(CITY);
                break;

            case R.id.appointment_bm_gzjsq_type://帮慕类型
                Dialog_Show(BMTYPE);
                break;

            case R.id.appointment_bm_gzjsq_fwxm:// 服务项目
                Dialog_Show(FWXM);
                break;

            case R.id.appointment_bm_gzjsq_xl:// 学历
                Dialog_Show(XL);
                break;

            case R.id.appointment_bm_gzjsq_gzjy:// 工作经验
                Dialog_Show(GZJY);
                break;


        }
    }

    /**
     * 显示选择列表对话框
     */
    public void Dialog_Show(int tag) {
        // Shows a dialog for the list that matches the tag; if that list is empty, no dialog
        // appears and nothing changes.
        switch (tag) {
            case CITY:
                if (InnerData.CITY_LIST.size() > 0 && InnerData.CITY_LIST != null) {
                    City_ListViewAdapter adapter = new City_ListViewAdapter(gongzijisuanqi_activity, InnerData.CITY_LIST);
                    final Dialog citys_dialog;
                    citys_dialog = new Citys_And_Shops_Dialog(gongzijisuanqi_activity, R.style.citys_and_shops_dialog);
                    citys_dialog.show();
                    // The list view is looked up only after show(), through the dialog that owns
                    // it.
                    ListView listView = (ListView) citys_dialog.findViewById(R.id.citys_and_shops_listview);
                    listView.setAdapter(adapter);
                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                                        @Override
                                                        public void onItemClick(
                                                                AdapterView<?> parent, View view,
                                                                int position, long id) {
                                                            // The clicked position indexes the same static list
                                                            // the adapter was built from, so the label shown
                                                            // matches the row clicked.
                                                            appointment_bm_gzjsq_city.setText(InnerData.CITY_LIST.get(position).getValue());
                                                            citys_dialog.dismiss();
                                                            // Re-runs the salary query so tv_pjgz reflects the
                                                            // new city at once.
                                                            doAppointment();
                                                        }
                                                    }
                    );
                }
                break;

            case BMTYPE:
                if (InnerData.TYPE_LIST.size() > 0 && InnerData.TYPE_LIST != null) {
                    System.out.println("====case BMTYPE:===>");
                    City_ListViewAdapter adapter = new City_ListViewAdapter(gongzijisuanqi_activity, InnerData.TYPE_LIST);
                    final Dialog shops_dialog;
                    shops_dialog = new Citys_And_Shops_Dialog(gongzijisuanqi_activity, R.style.citys_and_shops_dialog);
                    shops_dialog.show();
                    ListView listView = (ListView) shops_dialog.findViewById(R.id.citys_and_shops_listview);
                    listView.setAdapter(adapter);
                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                                        @Override
                                                        public void onItemClick(
                                                                AdapterView<?> parent, View view,
                                                                int position, long id) {
                                                            appointment_bm_gzjsq_type.setText(InnerData.TYPE_LIST.get(position).getValue());
                                                            shops_dialog.dismiss();
                                                            doAppointment();
                                                        }
                                                    }
                    );
                }
                break;

            case FWXM:
                if (InnerData.CAPABLITY_LIST.size() > 0 && InnerData.CAPABLITY_LIST != null) {
                    City_ListViewAdapter adapter = new City_ListViewAdapter(gongzijisuanqi_activity, InnerData.CAPABLITY_LIST);
                    final Dialog citys_dialog;
                    citys_dialog = new Citys_And_Shops_Dialog(gongzijisuanqi_activity, R.style.citys_and_shops_dialog);
                    citys_dialog.show();
                    ListView listView = (ListView) citys_dialog.findViewById(R.id.citys_and_shops_listview);
                    listView.setAdapter(adapter);
                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                                        @Override
                                                        public void onItemClick(
                                                                AdapterView<?> parent, View view,
                                                                int position, long id) {
                                                            appointment_bm_gzjsq_fwxm.setText(InnerData.CAPABLITY_LIST.get(position).getValue());
                                                            citys_dialog.dismiss();
                                                        }
                                                    }
                    );
                }
                break;

            case XL:
                if (InnerData.EDUCATION_LIST.size() > 0 && InnerData.EDUCATION_LIST != null) {
                    City_ListViewAdapter adapter = new City_ListViewAdapter(gongzijisuanqi_activity, InnerData.EDUCATION_LIST);
                    final Dialog citys_dialog;
                    citys_dialog = new Citys_And_Shops_Dialog(gongzijisuanqi_activity, R.style.citys_and_shops_dialog);
                    citys_dialog.show();
                    ListView listView = (ListView) citys_dialog.findViewById(R.id.citys_and_shops_listview);
                    listView.setAdapter(adapter);
                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                                        @Override
                                                        public void onItemClick(
                                                                AdapterView<?> parent, View view,
                                                                int position, long id) {
                                                            appointment_bm_gzjsq_xl.setText(InnerData.EDUCATION_LIST.get(position).getValue());
                                                            citys_dialog.dismiss();
                                                            doAppointment();
                                                        }
                                                    }
                    );
                }
                break;

            case GZJY:
                if (InnerData.PRACTICE_LIST.size() > 0 && InnerData.PRACTICE_LIST != null) {
                    City_ListViewAdapter adapter = new City_ListViewAdapter(gongzijisuanqi_activity, InnerData.PRACTICE_LIST);
                    final Dialog citys_dialog;
                    citys_dialog = new Citys_And_Shops_Dialog(gongzijisuanqi_activity, R.style.citys_and_shops_dialog);
                    citys_dialog.show();
                    ListView listView = (ListView) citys_dialog.findViewById(R.id.citys_and_shops_listview);
                    listView.setAdapter(adapter);
                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                                        @Override
                                                        public void onItemClick(
                                                                AdapterView<?> parent, View view,
                                                                int position, long id) {
                                                            appointment_bm_gzjsq_gzjy.setText(InnerData.PRACTICE_LIST.get(position).getValue());
                                                            // Only the experience picker keeps a code as well;
                                                            // the request sends this code instead of the visible
                                                            // label.
                                                            gzjy_id = InnerData.PRACTICE_LIST.get(position).getCode();
                                                            citys_dialog.dismiss();
                                                            doAppointment();
                                                        }
                                                    }
                    );
                }
                break;

        }
    }

    /**
     * 查询平均工资
     */
    public void doAppointment() {
        // Builds the request and does the blocking POST on a new thread, then posts UI work
        // through handler; each call starts its own thread, so replies to quick successive picks
        // can arrive in any order.
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    System.out.println("try===========>");
                    // The parameter map is built when the thread runs, so it reflects the labels
                    // current at that moment, not when the click happened.
                    RespProtocol respProtocol = JsonLoader.postJsonLoader("http://api.nanny.example/wcfyonghu/appdatacustomer.svc/i_p_gongzijisuanqi", mkSearchEmployerQueryStringMap(), GongZiJiSuanQi_Activity.this).transform(
                            RespTransformer.getInstance());
                    // Any status other than 1 ends here: only a log line is posted, and tv_pjgz
                    // keeps its previous value.
                    if (respProtocol.getStatus() != 1) {
                        handler.post(new Runnable() {

                            @Override
                            public void run() {
                                System.out.println("respProtocol.getStatus() != 1==============>");
                            }
                        });
                        return;
                    }
                    handler.post(new Runnable() {

                        @Override
                        public void run() {
                            // On success the server's message string is the average salary text; a
                            // null message leaves the view unchanged.
                            final String str = respProtocol.getMessage();
                            System.out.println("平均工资=====??====》" + str);
                            if (str != null) {
                                tv_pjgz.setText(str.toString());
                            }

                        }
                    });

                } catch (IOException e) {
                    // Only IOException from the load is caught here; it ends in the network-error
                    // toast on the main thread.
                    System.out.println("Exception===e===??==>" + e.toString());
                    handler.post(new Runnable() {

                        @Override
                        public void run() {
                            System.out.println("respProtocol.getStatus() != 1==============>");
                            NetWorkUtil.showNetworkErrorToast(GongZiJiSuanQi_Activity.this);
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * 显示出错提示，2秒后隐藏
     */
    public void toastError(String tex) {
        // Shows the message in the inline error view and hides it again after 2000 ms.
        toast_error.setText(tex);
        toast_error.setVisibility(View.VISIBLE);
        // A new Handler binds to the calling thread's looper, so this method must be called on the
        // main thread; each call schedules its own hide, so an earlier timer can hide a later
        // message before its 2 s are up.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                toast_error.setVisibility(View.GONE);
            }
        }, 2000); // 延时2秒
    }

    @Override
    protected void onDestroy() {
        // Each static slot is cleared only if it still points at this instance, so a newer screen
        // that has since registered keeps its registration.
        if (InnerData.onCategoryLoadedListener == this) {
            InnerData.onCategoryLoadedListener = null;
        }
        if (queryCondition != null) {
            queryCondition.setChangedListener(null);
        }
        // Dropping the static handle lets this destroyed activity be garbage collected.
        if (gongzijisuanqi_activity == this) {
            gongzijisuanqi_activity = null;
        }
        super.onDestroy();
    }

    private void setCityTitle(QueryCondition.Item city) {
    }

    /**
     * 组合http请求的queryString的Map
     *
     * @return 请求参数Map
     */
    private Map<String, String> mkSearchEmployerQueryStringMap() {
        // Per-query fields that mkQueryStringMap serializes to JSON and places inside the common
        // request envelope.
        Map<String, Object> data = new HashMap<String, Object>();

        // 城市
        if (appointment_bm_gzjsq_city.getText().toString() != null) {
                // The visible label text is sent as the value, not a code.
                data.put("chengshi", appointment_bm_gzjsq_city.getText().toString());
                System.out.println("传参=====chengshi===》" + appointment_bm_gzjsq_city.getText().toString());
        } else{
            data.put("chengshi", "北京");
            System.out.println("传参=====chengshi==else=北京==>");
        }

        // 帮慕类型
        if (appointment_bm_gzjsq_type.getText().toString() != null) {
            data.put("leixing", appointment_bm_gzjsq_type.getText().toString());
            System.out.println("传参=====leixing===》" + appointment_bm_gzjsq_type.getText().toString());
        } else{
            data.put("leixing", "住家保姆");
            System.out.println("==默认====住家保姆=====>");
        }

        // 服务项目
        if (appointment_bm_gzjsq_fwxm.getText().toString() != null) {
            data.put("nengli", appointment_bm_gzjsq_fwxm.getText().toString());
            System.out.println("传参=====服务项目===》" + appointment_bm_gzjsq_fwxm.getText().toString());
        } else{
            data.put("nengli", "全职带孩子");
            System.out.println("默认======全职带孩子=====>");
        }

        // 学历
        if (appointment_bm_gzjsq_xl.getText().toString() != null) {
            data.put("xueli", appointment_bm_gzjsq_xl.getText().toString());
            System.out.println("传参=====xueli===》" + appointment_bm_gzjsq_xl.getText().toString());
        } else{
            data.put("xueli", "大专");
            System.out.println("xueli====默认=======大专======>");
        }

        // 工作经验
        if (gzjy_id != null) {
            // The experience code from the picker, e.g. the selected PRACTICE_LIST entry's
            // getCode() value.
            data.put("gongzuojingyan", gzjy_id);
            System.out.println("传参==工作经验传id===gongzuojingyan==gzjy_id=》" + gzjy_id);
        } else{
            // Sent while no experience has been picked yet, i.e. while gzjy_id is still null.
            data.put("gongzuojingyan", "41");
            System.out.println("gongzuojingyan====默认=======1-3年工作经验======>");
        }

        // Wraps these fields in the shared envelope and returns the flat parameter map for the
        // POST.
        return mkQueryStringMap(data);
    }

    /**
     * 组合所有http请求所需要的查询条件（共有的）
     *
     * @param data
     *            每种查询所独有的数据
     * @return 请求参数Map
     */
    private Map<String, String> mkQueryStringMap(Map<String, Object> data) {
        // Builds the envelope every request carries: fixed protocol fields plus a fresh id and
        // timestamp.
        ReqProtocol reqProtocol = new ReqProtocol();
        reqProtocol.setVersion("1.0");
        reqProtocol.setSign("1");
        reqProtocol.setDataType("json");
        reqProtocol.setToken("2");
        reqProtocol.setClientId("00000000");
        reqProtocol.setApiKey("1");
        // A random UUID per call, so two requests with identical fields still get different ids.
        reqProtocol.setReqId(UUID.randomUUID().toString());
        // Milliseconds since the epoch at the moment the map is built.
        reqProtocol.setReqTime(new Date().getTime());
        if (data != null) {
            String dataStr = null;
            try {
                // Serializes the map to one JSON string, e.g. {"gongzuojingyan":"41"} becomes the
                // text {"gongzuojingyan":"41"}; HashMap gives no fixed key order.
                dataStr = SingletonHolder.OBJECT_MAPPER.writeValueAsString(data);
            } catch (IOException e) {
                Log.e("zenrolia", "query string data encode error", e);
            }
            // If serialization failed, dataStr is still null and the envelope is sent with null
            // data; a null map skips this block and leaves data unset.
            reqProtocol.setData(dataStr);
        }
        // The envelope is flattened into the string map that JsonLoader posts.
        return reqProtocol.toRequestMap();
    }

    /**
     * This and the following listener callbacks have empty bodies, so being registered with
     * InnerData and queryCondition triggers no action on this screen.
     */
    @Override
    public void onStatus(int status, String message) {

    }

    @Override
    public void onCategoryLoaded() {//InnerData调用这个方法
    }

    @Override
    public void onConditionChanged(QueryCondition queryCondition) {

    }

    @Override
    public void onCitySelected(QueryCondition.Item item) {
    }

    @Override
    public void onAreaConditionSelected(QueryCondition.Item item) {
    }

    public void runInMainThread(Runnable run) {
        // Runs the task on the main thread; valid only after onCreate has created handler.
        this.handler.post(run);
    }

}
