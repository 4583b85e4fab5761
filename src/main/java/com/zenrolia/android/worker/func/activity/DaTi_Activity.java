/*
 * Fetches one interview's test questions from a web service and shows them as swipeable pages.
 * Control runs from onCreate through initui to load_timu, whose worker thread posts the reply back
 * to the main thread; handler_aunt_info either shows the empty-state views or turns the rows into
 * DaTiManager objects, and initviewpager then adds a ViewPager and messages
 * home_acc_manager_handler to attach DaTi_Adapter. Static fields (list, dt_height,
 * home_acc_manager_pager, daTi_Activity) hold state that outlives a single instance. Requests are
 * built by wrapping the interview id and question type in a ReqProtocol envelope.
 */
package com.zenrolia.android.worker.func.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrolia.android.R;
import com.zenrolia.android.worker.func.adapter.DaTi_Adapter;
import com.zenrolia.android.worker.func.conn.HttpResponseListener;
import com.zenrolia.android.worker.func.conn.JsonLoader;
import com.zenrolia.android.worker.func.conn.ReqProtocol;
import com.zenrolia.android.worker.func.conn.RespProtocol;
import com.zenrolia.android.worker.func.conn.RespTransformer;
import com.zenrolia.android.worker.func.data.DaTiManager;
import com.zenrolia.android.worker.func.util.NetWorkUtil;
import com.zenrolia.android.worker.func.util.SingletonHolder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class DaTi_Activity extends Activity implements OnClickListener, HttpResponseListener {

    /**
     * Serves twice: as the request type passed to mkSearchEmployerQueryStringMap and as the
     * message code for a successful load.
     */
    private final int SHITI = 1;
    private Handler handler;
    private ImageLoader imageLoader;
    /**
     * Only assigned inside a Runnable posted to handler, so it is written on the main thread just
     * before the SHITI message is sent.
     */
    private List<Map<String, Object>> resultlist;
    private TextView tv_zwsu;
    private ImageView img_zwsu;
    private String dms_id;
    private String ms_type;
    public static int dt_height;
    public static ArrayList<DaTiManager> list;
    private DaTi_Adapter daTi_Adapter;
    private ViewPager viewpager;
    private LinearLayout home_acc_manager_viewpager;

    private TextView toast_error;
    private RelativeLayout all_tab_title_back_layout;
    private TextView title_text;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dati);
        PushAgent mPushAgent = PushAgent.getInstance(this);
        mPushAgent.onAppStart();
        // Must be assigned before initui, which uses this static reference to create the ViewPager
        // and register the click listener.
        daTi_Activity = this;
        // Created on the main thread, so any Runnable posted to it, from load_timu or
        // runInMainThread, runs on the UI thread.
        handler = new Handler();
        initui();
    }

    private void initui() {
        toast_error = (TextView) findViewById(R.id.toast_error);
        all_tab_title_back_layout = (RelativeLayout) findViewById(R.id.all_tab_title_back_layout);
        title_text = (TextView) findViewById(R.id.title_text);
        title_text.setText("试题测试");

        img_zwsu = (ImageView) findViewById(R.id.img_zwsu);
        tv_zwsu = (TextView) findViewById(R.id.tv_zwsu);
        // Both extras go straight into the request; if the intent lacks them the request carries
        // null values.
        dms_id = getIntent().getStringExtra("dms_id");// 面试id
        ms_type = getIntent().getStringExtra("ms_type");
        viewpager = new ViewPager(daTi_Activity);
        all_tab_title_back_layout.setOnClickListener(daTi_Activity);
        load_timu();
    }

    private synchronized void load_timu() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Blocking network call, which is why it runs off the main thread; results
                    // reach the views only through handler.post.
                    final RespProtocol respProtocol = JsonLoader.postJsonLoader("http://service.example/wcfyonghu/appdatacustomer.svc/i_p_mianshichuti", mkSearchEmployerQueryStringMap(SHITI), DaTi_Activity.this).transform(RespTransformer.getInstance());
                    // Status 1 means questions were returned; any other status shows the server's
                    // message and switches to the empty state.
                    if (respProtocol.getStatus() == 1) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                resultlist = respProtocol.getDataResult().getDataInfo();
                                handler_aunt_info.sendEmptyMessage(SHITI);
                            }
                        });
                    } else {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                tv_zwsu.setText(respProtocol.getMessage());
                                System.out.println("没有得到试题============》");
                                handler_aunt_info.sendEmptyMessage(2);
                            }
                        });
                    }
                } catch (Exception e) {
                    // Any exception, network or parsing, only shows the network-error toast; the
                    // empty-state views stay as they are.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            NetWorkUtil.showNetworkErrorToast(DaTi_Activity.this);
                        }
                    });
                }
            }
        });
        thread.start();
    }

    /**
     * Static, so the count carries over to later instances of this activity in the same process
     * instead of restarting at zero.
     */
    public static int home_acc_manager_pager;

    /**
     * Copies each service row into a DaTiManager. Concatenating with "" turns a missing key into
     * the text "null", e.g. a row without DAAN gets the answer "null".
     */
    private void initviewpagerurl(List<Map<String, Object>> resultlist) {
        list = new ArrayList<DaTiManager>();
        for (int i = 0; i < resultlist.size(); i++) {
            DaTiManager dtmanager = new DaTiManager();
            dtmanager.setCeshi_leixing("" + resultlist.get(i).get("CHUTI_LEIXING"));
            dtmanager.setCeshi_tumu("" + resultlist.get(i).get("TIGAN"));
            dtmanager.setDaan_a("" + resultlist.get(i).get("XUANXIANG1"));
            dtmanager.setDaan_b("" + resultlist.get(i).get("XUANXIANG2"));
            dtmanager.setDaan_c("" + resultlist.get(i).get("XUANXIANG3"));
            dtmanager.setDaan_d("" + resultlist.get(i).get("XUANXIANG4"));
            dtmanager.setCeshi_tihao("" + resultlist.get(i).get("XUHAO"));
            dtmanager.setMianshiid("" + resultlist.get(i).get("MIANSHI_ID"));
            dtmanager.setTimuid("" + resultlist.get(i).get("TIMU_ID"));
            dtmanager.setDaan("" + resultlist.get(i).get("DAAN"));
            list.add(dtmanager);
        }
        // The pager is built only when at least one question arrived; with an empty result the
        // empty-state views stay hidden and no pager appears.
        if (list.size() != 0 && list != null) {
            initviewpager();
        }
    }

    private void initviewpager() {
        WindowManager wm = this.getWindowManager();
        // The full display height is used for the pager and kept in a public static field, so it
        // stays readable after this method returns.
        dt_height = wm.getDefaultDisplay().getHeight();
        System.out.println("initviewpager===dt_height=======>" + dt_height);
        home_acc_manager_viewpager = (LinearLayout) findViewById(R.id.dt_layout);
        LayoutParams manager_pager_layoutp = new LayoutParams(LayoutParams.FILL_PARENT, dt_height);
        viewpager.setLayoutParams(manager_pager_layoutp);
        home_acc_manager_viewpager.addView(viewpager);
        home_acc_manager_viewpager.invalidate();
        imageLoader = ImageLoader.getInstance();
        viewpager.setOnPageChangeListener(onpagerchangelistener);// 添加切换监听器
        // The adapter is attached in a later pass of the message loop rather than directly here.
        home_acc_manager_handler.sendEmptyMessage(1);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.all_tab_title_back_layout) {
            finish();
        }
    }

    // 处理试题加载结果
    private Handler handler_aunt_info = new Handler() {

        // Message SHITI hides the empty-state views and builds the pages; message 2 shows them.
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SHITI:
                    img_zwsu.setVisibility(View.INVISIBLE);
                    tv_zwsu.setVisibility(View.INVISIBLE);
                    System.out.println("case:1======获取试题的handler===>");
                    initviewpagerurl(resultlist);
                    break;
                case 2:
                    System.out.println("case:2======测试题为空===>");
                    img_zwsu.setVisibility(View.VISIBLE);
                    tv_zwsu.setVisibility(View.VISIBLE);
                    break;
            }
        }

    };

    /**
     * Message 1 attaches the adapter and bumps the page counter; message 2 jumps the pager to the
     * page index held in home_acc_manager_pager.
     */
    public Handler home_acc_manager_handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    daTi_Adapter = new DaTi_Adapter(DaTi_Activity.this, list, imageLoader, viewpager);
                    viewpager.setAdapter(daTi_Adapter);
                    // On the first instance in a process the counter goes from 0 to 1 here.
                    home_acc_manager_pager++;
                    break;
                case 2:
                    viewpager.setCurrentItem(home_acc_manager_pager);
                    break;
            }
        }

        ;
    };

    public static DaTi_Activity daTi_Activity;

    private OnPageChangeListener onpagerchangelistener = new OnPageChangeListener() {

        @Override
        public void onPageSelected(int arg0) {
            // Counts selections rather than tracking the index: starting from 1, swiping to page 1
            // makes it 2, and swiping back to page 0 makes it 3.
            home_acc_manager_pager++;
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Any change in scroll state drops a queued jump message so it cannot move the pager
            // under the user.
            home_acc_manager_handler.removeMessages(2);
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared only if it still points at this instance, so destroying an older instance cannot
        // wipe a newer one's reference.
        if (daTi_Activity == this) {
            daTi_Activity = null;
        }
    }

    /**
     * Only the SHITI type adds parameters; any other type yields an empty map, which is still
     * serialized and sent.
     */
    private Map<String, String> mkSearchEmployerQueryStringMap(int type) {
        final Map<String, Object> dataMap = new HashMap<String, Object>();
        if (type == SHITI) {
            dataMap.put("p_mianshi_id", dms_id);
            System.out.println("获取试题传参==============p_mianshi_id===》" + dms_id);
            dataMap.put("p_timu_leixing", ms_type);
            System.out.println("获取试题传参==============p_timu_leixing===》" + ms_type);
        }
        return mkQueryStringMap(dataMap);
    }

    private Map<String, String> mkQueryStringMap(Map<String, Object> dataMap) {
        final ReqProtocol req = new ReqProtocol();
        req.setVersion("1.0");
        req.setSign("1");
        req.setDataType("json");

        req.setToken("2");
        req.setClientId("00000000");
        req.setApiKey("1");
        // A fresh random id and the current time in milliseconds are set on every request.
        req.setReqId(UUID.randomUUID().toString());
        req.setReqTime(new Date().getTime());
        // 请求参数
        if (dataMap != null) {
            String dataString = null;
            try {
                // If serialization throws, the error is logged and the request is sent with null
                // data.
                dataString = SingletonHolder.OBJECT_MAPPER.writeValueAsString(dataMap);
            } catch (IOException e) {
                Log.e("zenrolia", "query string data encode error", e);
            }
            req.setData(dataString);
        }
        return req.toRequestMap();
    }

    public void showNetworkErrorToast() {
        runInMainThread(new Runnable() {

            @Override
            public void run() {
                // The default toast view is replaced by a plain TextView carrying the same
                // message, so the chosen text colour applies.
                Toast toast = Toast.makeText(DaTi_Activity.this, getString(R.string.app_net_error), Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                TextView view = new TextView(getApplicationContext());
                view.setText(getString(R.string.app_net_error));
                view.setTextColor(DaTi_Activity.this.getResources().getColor(R.color.app_dark_background));
                toast.setView(view);
                toast.show();
            }
        });
    }

    /**
     * Requires onCreate to have run first, since handler is null until then.
     */
    public void runInMainThread(Runnable action) {
        handler.post(action);
    }

    @Override
    public void onStatus(int what, String menu) {

    }

    public void toastError(String msg) {
        toast_error.setText(msg);
        toast_error.setVisibility(View.VISIBLE);
        // The Handler binds to the calling thread's looper, so this must be called from a thread
        // that has one. Each call starts its own 2000 ms timer: calls at 0 ms and 1500 ms hide the
        // view at 2000 ms, leaving the second message visible for only 500 ms.
        Handler han = new Handler();
        han.postDelayed(new Runnable() {
            public void run() {
                toast_error.setVisibility(View.GONE);
            }
        }, 2000);
    }

}
