/*
 * Shows a customer's balances and runs prepaid-card activation. onResume stores the current
 * session, then load_my_info fetches the account record on a worker thread. The first data row is
 * passed to the UI thread, where handler_aunt_info formats four Double balances into text views.
 * Taps either open other activities or show an activation dialog. Its confirm button posts the
 * entered code with the session user id, shows the server's message in the inline toast_error
 * view, and reloads balances on status 1. Both request builders pass their data through
 * mkQueryStringMap, which wraps it as JSON in a ReqProtocol envelope.
 */
package com.zenrolia.android.worker.func.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrolia.android.R;
import com.zenrolia.android.worker.func.adapter.MyPingJiaAdapter;
import com.zenrolia.android.worker.func.app.Baomu51ApplicationCustomer;
import com.zenrolia.android.worker.func.bodystringtransformer.QueryResultTransformer;
import com.zenrolia.android.worker.func.conn.HttpResponseListener;
import com.zenrolia.android.worker.func.conn.JsonLoader;
import com.zenrolia.android.worker.func.conn.QueryResult;
import com.zenrolia.android.worker.func.conn.ReqProtocol;
import com.zenrolia.android.worker.func.conn.RespProtocol;
import com.zenrolia.android.worker.func.conn.RespTransformer;
import com.zenrolia.android.worker.func.data.Session;
import com.zenrolia.android.worker.func.util.BaseActivity;
import com.zenrolia.android.worker.func.util.SingletonHolder;
import com.zenrolia.android.worker.func.util.Util;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The class implements all four listener interfaces, so a single instance receives view clicks,
 * pager and radio-group callbacks, and the HTTP status callback passed to JsonLoader.
 */
public class WoDeQianBao_Activity extends BaseActivity
        implements OnPageChangeListener, RadioGroup.OnCheckedChangeListener, OnClickListener, HttpResponseListener {
    /**
     * Static handle to the most recently created instance. onCreate sets it before it is used as a
     * click listener and as the Intent context in onClick.
     */
    public static WoDeQianBao_Activity woDeQianBao_Activity = null;
    private RelativeLayout all_tab_title_back_layout;

    // 自定义toast
    private TextView toast_error;
    /**
     * Created in onCreate on the UI thread. runInMainThread and doAppointment post worker-thread
     * results to it, so neither may run before onCreate.
     */
    private Handler handler;
    private TextView tv_qbye;
    private TextView title_left;
    private TextView tv_qb_czye;// 充值
    private TextView tv_qb_fxye;// 返现余额
    private TextView tv_qb_czkye;// 充值卡余额
    private TextView tv_qb_dyye;
    private TextView tv_cjwt;
    /**
     * Formatted CHUZHIKAYUE value. It stays null until the first successful load, and onClick
     * passes it on to MyChuXuCaActivity as an extra.
     */
    private String czkjine;// 储值卡余额
    private LinearLayout layout_wdqb_czfx;// 充值
    private LinearLayout layout_wdqb_yetx;// 余额提现
    private LinearLayout layout_wdqb_czkjh;// 充值卡激活
    private LinearLayout layout_wdqb_qbjl;

    private Session session;

    // 头部标题文字
    private TextView title_text;

    private ImageView img_shuoming;

    // 充值余额
    private String str_qb_czye;

    // 返现余额
    private String str_qb_fxye;

    // 充值卡余额
    private String str_qb_czkye;

    private String str_qb_dyye;

    // 充值卡激活对话框
    private Dialog czkjh_dialog;
    private EditText ed_czkjh;

    // 我的信息数据
    private Map<String, Object> my_data_info;

    // 返现说明对话框
    private Dialog fxsm_dialog;

    // pager-viewer
    private ViewPager viewPager;
    private List<Fragment> fragments;
    private LinearLayout layout_xm;

    private RadioGroup group;

    // 区域滚动图片
    private ImageView cursor;
    /**
     * Spacing that centres the cursor image in one half of the screen. One tab step is offset * 2
     * + bmpW pixels.
     */
    private int offset = 0;// 动画图片偏移量
    private int currIndex = 0;// 当前页卡编号
    private int bmpW;// 动画图片宽度
    // The Width And The Height Of Screen
    int width, height;

    public MyPingJiaAdapter mypingjia_adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be called before setContentView, or the window feature request throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.activity_wodeqianbao);
        // Assigned here so the listener registrations below and the later Intents can use the
        // static reference.
        woDeQianBao_Activity = this;
        handler = new Handler();
        toast_error = (TextView) findViewById(R.id.toast_error);
        all_tab_title_back_layout = (RelativeLayout) findViewById(R.id.all_tab_title_back_layout);
        all_tab_title_back_layout.setOnClickListener(this);
        title_text = (TextView) findViewById(R.id.title_text);
        title_text.setText("我的钱包");

        title_left = (TextView) findViewById(R.id.title_left);
        title_left.setText("充值卡激活");
        // Hidden at start, but it keeps a click listener. If made visible, it opens the same
        // activation dialog as layout_wdqb_czkjh.
        title_left.setVisibility(View.GONE);
        title_left.setOnClickListener(this);

        img_shuoming = (ImageView) findViewById(R.id.img_shuoming);
        img_shuoming.setOnClickListener(this);

        tv_qbye = (TextView) findViewById(R.id.tv_qbye);
        tv_qb_czye = (TextView) findViewById(R.id.tv_qb_czye);
        tv_qb_fxye = (TextView) findViewById(R.id.tv_qb_fxye);
        tv_qb_czkye = (TextView) findViewById(R.id.tv_qb_czkye);
        tv_qb_dyye = (TextView) findViewById(R.id.tv_qb_dyye);

        tv_cjwt = (TextView) findViewById(R.id.tv_cjwt);

        layout_wdqb_czfx = (LinearLayout) findViewById(R.id.layout_wdqb_czfx);
        layout_wdqb_yetx = (LinearLayout) findViewById(R.id.layout_wdqb_yetx);
        layout_wdqb_czkjh = (LinearLayout) findViewById(R.id.layout_wdqb_czkjh);
        layout_wdqb_qbjl = (LinearLayout) findViewById(R.id.layout_wdqb_qbjl);

        // Same object as this, because the static field was just set to this instance.
        layout_wdqb_czfx.setOnClickListener(woDeQianBao_Activity);
        layout_wdqb_yetx.setOnClickListener(woDeQianBao_Activity);
        layout_wdqb_czkjh.setOnClickListener(woDeQianBao_Activity);
        layout_wdqb_qbjl.setOnClickListener(woDeQianBao_Activity);
        tv_cjwt.setOnClickListener(woDeQianBao_Activity);
    }

    @Override
    protected void onResume() {
        // Refreshed on every resume, because mkSearchEmployerQueryStringMap reads this field to
        // get the user id.
        session = Baomu51ApplicationCustomer.getInstance().getSession();
        // Runs on each resume, so balances are fetched again whenever this screen returns to the
        // front.
        load_my_info();
        System.out.println("onResume====每次都获取余额==");
        super.onResume();
    }


    /*
     * 初始化动画
     */
    private void InitImageView() {
        cursor = (ImageView) findViewById(R.id.cursor);
        LayoutParams layoutParams = (LayoutParams) cursor.getLayoutParams();
        // Uses the width field for half the cursor's width. The horizontal offset below is
        // measured from the display instead.
        layoutParams.width = width / 2;
        cursor.setLayoutParams(layoutParams);
        bmpW = BitmapFactory.decodeResource(getResources(), R.drawable.a).getWidth();// 获取图片宽度
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenW = dm.widthPixels;// 获取分辨率宽度
        // Example: a 1080 px screen and a 100 px bitmap give offset (540 - 100) / 2 = 220, so one
        // tab step is 2 * 220 + 100 = 540 px.
        offset = (screenW / 2 - bmpW) / 2;// 计算偏移量,屏幕的宽度/2-图片的宽度 再除以
                                                             // 2，偏移量。
        Matrix matrix = new Matrix();
        // The matrix shift puts the cursor image at its first-tab position before any animation
        // runs.
        matrix.postTranslate(offset, 0);
        cursor.setImageMatrix(matrix);// 设置动画初始位置
    }

    // This is a Function To initialize The Views And
    // set the Adapter in the viewpager
    public void initView() {
        // Checks the first radio button before the listener is attached, so this initial check
        // does not call onCheckedChanged.
        RadioButton firstbtn = (RadioButton) group.getChildAt(0);
        firstbtn.setChecked(true);
        group.setOnCheckedChangeListener(this);
        viewPager.setOnPageChangeListener(this);
        mypingjia_adapter = new MyPingJiaAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(mypingjia_adapter);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Converts the checked button's view id to its child index, which is used as the pager
        // page number. Button order in the group must match page order.
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i).getId() == checkedId) {
                viewPager.setCurrentItem(i);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int arg0) {
        // 选中相应的文本按钮
        RadioButton radioButton = (RadioButton) group.getChildAt(arg0);
        // Checking the matching button keeps the radio row in step with pages changed by swiping.
        radioButton.setChecked(true);
        Animation animation = null;
        // Positions are multiples of the step offset * 2 + bmpW. With the example step of 540,
        // moving from page 0 to page 2 animates x from 0 to 1080.
        switch (arg0) {
        case 0:
            if (currIndex == 1) {
                animation = new TranslateAnimation(offset * 2 + bmpW, 0, 0, 0);
            } else if (currIndex == 2) {
                animation = new TranslateAnimation(offset * 2 * 2 + bmpW * 2, 0, 0, 0);
            }
            break;
        case 1:
            if (currIndex == 0) {
                animation = new TranslateAnimation(0, offset * 2 + bmpW, 0, 0);
            } else if (currIndex == 2) {
                animation = new TranslateAnimation(offset * 2 * 2 + bmpW * 2, offset * 2 + bmpW, 0, 0);
            }
            break;
        case 2:
            if (currIndex == 0) {
                animation = new TranslateAnimation(0, offset * 2 * 2 + bmpW * 2, 0, 0);
            } else if (currIndex == 1) {
                animation = new TranslateAnimation(offset * 2 + bmpW, offset * 2 * 2 + bmpW * 2, 0, 0);
            }
            break;
        }
        // Stored after the animation is chosen, because the from-position depends on the previous
        // page.
        currIndex = arg0;
        animation.setFillAfter(true);// True:图片停在动画结束位置
        animation.setDuration(300);
        cursor.startAnimation(animation);
        // 播放动画
    }


    /**
     * Starts a network thread and returns at once. Results come back only through runInMainThread.
     */
    private synchronized void load_my_info() {

        new Thread(new Runnable() {
            public void run() {

                try {
                    // Blocking GET on the worker thread. The query map carries the ReqProtocol
                    // fields, with the user id in its data JSON.
                    final QueryResult result = JsonLoader.getLoader(
                            "http://www.househelp.example/wcfyonghu/appdatacustomer.svc/mycenter",
                            mkSearchEmployerQueryStringMap(INFO), WoDeQianBao_Activity.this).transform(
                                    QueryResultTransformer.getInstance());

                    System.out.println("result======>" + result);
                    // A null result and an empty data list are handled the same way: a short
                    // failure toast and no change to the views.
                    if (result != null && !result.getDataInfo().isEmpty()) {
                        WoDeQianBao_Activity.this.runInMainThread(new Runnable() {

                            @Override
                            public void run() {

                                // Only the first row is used. It is assigned on the UI thread
                                // before the message is sent, so handleMessage always sees it set.
                                my_data_info = (Map<String, Object>) result.getDataInfo().get(0);
                                handler_aunt_info.sendEmptyMessage(INFO);
                            }
                        });
                    } else {
                        WoDeQianBao_Activity.this.runInMainThread(new Runnable() {
                            @Override
                            public void run() {
                                // Duration 0 is Toast.LENGTH_SHORT.
                                Toast.makeText(WoDeQianBao_Activity.this, "获取余额失败", 0).show();

                            }
                        });
                    }
                } catch (IOException e) {
                    // An IOException from loading or transforming ends here. The views keep their
                    // previous values.
                    Log.e("walletapp", "load wallet info error", e);
                    WoDeQianBao_Activity.this.runInMainThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(WoDeQianBao_Activity.this, "获取余额失败", 0).show();
                        }
                    });
                }
            }

        }).start();

    }

    /**
     * Only INFO adds a key. If the session, its user or the id is null, the data map stays empty
     * and is sent as an empty JSON object.
     */
    private Map<String, String> mkSearchEmployerQueryStringMap(int queryPeoper) {
        Map<String, Object> dataMap = new HashMap<String, Object>();

        if (queryPeoper == INFO) {// 查询我的
            if (session != null && session.getUserCustomer() != null
                    && session.getUserCustomer().getId() != null) {
                dataMap.put("yonghuid", session.getUserCustomer().getId());
                System.out.println("session.getUserCustomer().getId()==传参====>"+session.getUserCustomer().getId());
            }
        }
        return mkQueryStringMap(dataMap);
    }

    /**
     * Builds the common request envelope. Fixed version, sign, type, token, client and key fields
     * are sent with every call.
     */
    private Map<String, String> mkQueryStringMap(Map<String, Object> dataMap) {
        ReqProtocol req = new ReqProtocol();
        req.setVersion("1.0");
        req.setSign("1");
        req.setDataType("json");
        req.setToken("2");
        req.setClientId("00000000");
        req.setApiKey("1");
        // A fresh UUID and the current epoch milliseconds make each request distinct, even when
        // the same data is sent again.
        req.setReqId(UUID.randomUUID().toString());
        req.setReqTime(new Date().getTime());
        // A null map leaves data unset. A serialization failure also leaves it null, because the
        // catch below only logs.
        if (dataMap != null) {
            String data = null;
            try {
                data = SingletonHolder.OBJECT_MAPPER.writeValueAsString(dataMap);
            } catch (IOException e) {
                Log.e("walletapp", "query string data encode error", e);
            }
            req.setData(data);
        }
        return req.toRequestMap();
    }

    /**
     * The message code shared between load_my_info and handler_aunt_info.
     */
    private final int INFO = 1;
    /**
     * Created while the activity is constructed on the UI thread, so it binds to the main looper
     * and runs handleMessage there.
     */
    private Handler handler_aunt_info = new Handler() {
        /*
         * 将查询到的各项余额去掉多余的0后显示
         */
        @Override
        public void handleMessage(android.os.Message msg) {

            super.handleMessage(msg);
            switch (msg.what) {
            case INFO:

                // Each balance key is read as a Double. When a key is missing, its view keeps
                // whatever text it had.
                Double __qb_czkye = (Double) my_data_info.get("CHUZHIKAYUE");
                if (__qb_czkye != null) {
                    czkjine = String.valueOf(__qb_czkye);
                    System.out.println("czkjine======??=====》" + czkjine);
                    // The check needs a decimal point after the first character before trimming,
                    // so digits of a whole number are never stripped.
                    if (czkjine.indexOf(".") > 0) {
                        // The reluctant match anchored at the end removes the whole trailing run
                        // of zeros. For example, "12.50" becomes "12.5", and "12.0" becomes "12."
                        // and then "12" on the next line. A value printed as "1.0E7" has no
                        // trailing zero and is left unchanged.
                        czkjine = czkjine.replaceAll("0+?$", "");// 去掉多余的0
                        czkjine = czkjine.replaceAll("[.]$", "");// 如最后一位是.则去掉
                    }
                    System.out.println("处理后的余额=====》" + czkjine);
                    if (czkjine != null) {
                        tv_qbye.setText(czkjine);
                    }
                }
                
                // The remaining three keys are formatted the same way into their own string field
                // and text view.
                Double _czz_qb_czkye = (Double) my_data_info.get("YUE_SHIJI");
                if (_czz_qb_czkye != null) {
                    str_qb_czye = String.valueOf(_czz_qb_czkye);
                    System.out.println("str_qb_czye======??=====》" + str_qb_czye);
                    if (str_qb_czye.indexOf(".") > 0) {
                        str_qb_czye = str_qb_czye.replaceAll("0+?$", "");// 去掉多余的0
                        str_qb_czye = str_qb_czye.replaceAll("[.]$", "");// 如最后一位是.则去掉
                    }
                    System.out.println("处理后的充值余额=====》" + str_qb_czye);
                    if (str_qb_czye != null) {
                        tv_qb_czye.setText(str_qb_czye);
                    }
                }

                Double _fx_qb_czkye = (Double) my_data_info.get("YUE_FANXIAN");
                if (_fx_qb_czkye != null) {
                    str_qb_fxye = String.valueOf(_fx_qb_czkye);
                    System.out.println("str_qb_fxye======??=====》" + str_qb_fxye);
                    if (str_qb_fxye.indexOf(".") > 0) {
                        str_qb_fxye = str_qb_fxye.replaceAll("0+?$", "");// 去掉多余的0
                        str_qb_fxye = str_qb_fxye.replaceAll("[.]$", "");// 如最后一位是.则去掉
                    }
                    System.out.println("处理后的返现余额=====》" + str_qb_fxye);
                    if (str_qb_fxye != null) {
                        tv_qb_fxye.setText(str_qb_fxye);
                    }
                }

                Double _czk_qb_czkye = (Double) my_data_info.get("YUE_CHONGZHIKA");
                if (_czk_qb_czkye != null) {
                    str_qb_czkye = String.valueOf(_czk_qb_czkye);
                    System.out.println("str_qb_czkye======??=====》" + str_qb_czkye);
                    if (str_qb_czkye.indexOf(".") > 0) {
                        str_qb_czkye = str_qb_czkye.replaceAll("0+?$", "");// 去掉多余的0
                        str_qb_czkye = str_qb_czkye.replaceAll("[.]$", "");// 如最后一位是.则去掉
                    }
                    System.out.println("处理后的充值卡余额=====》" + str_qb_czkye);
                    if (str_qb_czkye != null) {
                        tv_qb_czkye.setText(str_qb_czkye);
                    }
                }

                break;
            }
        }

    };

    /**
     * Queues the action on the UI-thread handler, so worker threads can touch views safely.
     */
    public void runInMainThread(Runnable action) {
        handler.post(action);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id. Both the layout row and title_left lead to the same
        // activation dialog.
        switch (v.getId()) {
        case R.id.all_tab_title_back_layout:
            finish();
            break;
        case R.id.layout_wdqb_czfx://充值与返现
            Intent intent_czfx = new Intent(woDeQianBao_Activity, WoDeQianBao_ChongZhi_Activity.class);
            intent_czfx.putExtra("woDeQianBao_ChongZhi_Activity", "woDeQianBao_ChongZhi_Activity");
            startActivity(intent_czfx);
            break;
        case R.id.layout_wdqb_yetx:// 余额提现
            Intent intent_yetx = new Intent(woDeQianBao_Activity, WoDeQianBao_TiXian_Activity.class);
            startActivity(intent_yetx);
            break;
        case R.id.layout_wdqb_czkjh:// 充值卡激活
            show_czkjh_dialog();
            break;
        case R.id.title_left:// 充值卡激活
            show_czkjh_dialog();

            break;
        case R.id.layout_wdqb_qbjl:
            Intent intent_qbjl = new Intent(woDeQianBao_Activity, MyChuXuCaActivity.class);
            // This may be null if balances have not loaded yet or CHUZHIKAYUE was missing.
            intent_qbjl.putExtra("czkjine", czkjine);
            startActivity(intent_qbjl);
            break;
        case R.id.tv_cjwt:// 常见问题：
            Intent intent_ask = new Intent(woDeQianBao_Activity, ShuoMing_ChangJianWenTi_H5_Activity.class);
            intent_ask.putExtra("url", "http://m.househelp.example/ayishuoming/commonQuestion/index.html");
            intent_ask.putExtra("name", "常见问题");
            startActivity(intent_ask);
            break;
        }
    }

    private void show_czkjh_dialog() {
        // A new dialog is built on every call and replaces the field. dissmiss_czkjh_dialog
        // therefore acts only on the latest one.
        czkjh_dialog = new AlertDialog.Builder(this).create();
        czkjh_dialog.show();
        czkjh_dialog.setCanceledOnTouchOutside(true);
        Window window = czkjh_dialog.getWindow();
        // 允许弹窗内弹出输入法
        czkjh_dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // This runs after show(), so the custom layout replaces the content AlertDialog sets up
        // when it is first shown. The findViewById calls below depend on it.
        window.setContentView(R.layout.czkjh_dialog);// 为弹窗设置布局

        TextView czkjh_qd = (TextView) czkjh_dialog.findViewById(R.id.czkjh_qd);
        TextView czkjh_qx = (TextView) czkjh_dialog.findViewById(R.id.czkjh_qx);

        // 取消
        czkjh_qx.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dissmiss_czkjh_dialog();
            }
        });

        ed_czkjh = (EditText) czkjh_dialog.findViewById(R.id.ed_czkjh);

        // 确定
        czkjh_qd.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty code shows the inline error and leaves the dialog open, so the user can
                // type again.
                if (!Util.isEmpty(ed_czkjh.getText().toString())) {
                    doAppointment();
                } else {
                    toastError("请输入充值卡密码");
                }
            }
        });
    }

    // 消失充值卡激活
    private void dissmiss_czkjh_dialog() {
        // Guards against a dialog that was never created or is already closed, so calling this
        // again is harmless.
        if (czkjh_dialog != null && czkjh_dialog.isShowing()) {
            czkjh_dialog.dismiss();
        }
    }

    /**
     * POSTs the activation on a worker thread, then posts exactly one UI-thread outcome: failure,
     * success or exception.
     */
    public void doAppointment() {
        // 充值卡激活接口
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final RespProtocol respProtocol = JsonLoader
                            .postJsonLoader(
                                    "https://www.househelp.example/wcfyonghu/appdatacustomer.svc/i_p_chuzhikajihuo",
                                    mkSearchEmployerQueryStringMap2(),
                                    WoDeQianBao_Activity.this)
                            .transform(RespTransformer.getInstance());

                    // Any status other than 1 counts as failure. The server's message is still
                    // shown, and the dialog closes.
                    if (respProtocol.getStatus() != 1) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                System.out.println("激活失败====》");
                                toastError(respProtocol.getMessage());
                                dissmiss_czkjh_dialog();
                            }
                        });
                    } else {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                System.out.println("激活成功====》");
                                toastError(respProtocol.getMessage());
                                dissmiss_czkjh_dialog();
                                // Only a successful activation triggers a reload, so the new card
                                // balance appears without leaving the screen.
                                load_my_info(); // 重新加载余额
                            }
                        });
                    }
                } catch (Exception e) {
                    // Any exception, in the request or while reading the response, shows a generic
                    // busy message and leaves the dialog open.
                    Log.e("walletapp", "request appointment service error!", e);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            toastError("系统繁忙，请稍后重试！");
                        }
                    });
                }
            }
        }).start();

    }

    /**
     * Reads the session directly, not the field set in onResume. It needs ed_czkjh, so the
     * activation dialog must have been shown first.
     */
    private Map<String, String> mkSearchEmployerQueryStringMap2() {
        Map<String, Object> dataMap = new HashMap<String, Object>();
        Session session = Baomu51ApplicationCustomer.getInstance().getSession();

        // An empty user id is sent as "0", not left out.
        if (!Util.isEmpty(session.getUserCustomer().getId())) {
            dataMap.put("id", session.getUserCustomer().getId());
            System.out.println("用户id===激活传参=>" + session.getUserCustomer().getId());
        } else {
            dataMap.put("id", "0");
        }
        // The code is sent exactly as typed, without trimming.
        dataMap.put("kami", ed_czkjh.getText().toString());
        return mkQueryStringMap(dataMap);
    }



    /**
     * Same show-then-setContentView order as the activation dialog. Its single button only closes
     * it.
     */
    private void show_fxsmdialog() {
        fxsm_dialog = new AlertDialog.Builder(this).create();
        fxsm_dialog.show();
        fxsm_dialog.setCanceledOnTouchOutside(true);
        Window window = fxsm_dialog.getWindow();
        window.setContentView(R.layout.fxsm_dialog);// 为弹窗设置布局

        TextView fxsm_queding = (TextView) fxsm_dialog.findViewById(R.id.fxsm_queding);

        fxsm_queding.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dissmiss_fkxzdialog();
            }
        });
    }

    // 消失返现说明
    private void dissmiss_fkxzdialog() {
        if (fxsm_dialog != null && fxsm_dialog.isShowing()) {
            fxsm_dialog.dismiss();
        }
    }

    /**
     * JsonLoader gets this activity as its listener, but status callbacks are ignored here.
     * Outcomes are handled from the returned results.
     */
    @Override
    public void onStatus(int status, String msg) {

    }

    /**
     * Uses an in-layout TextView instead of a system Toast, so the message appears within this
     * screen's layout.
     */
    public void toastError(String errorMsg) {
        toast_error.setText(errorMsg);
        toast_error.setVisibility(View.VISIBLE);

        // Each call schedules its own hide. A second message shown within 2 s is hidden when the
        // earlier call's delay ends.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                toast_error.setVisibility(View.GONE);
            }
        }, 2000);
    }



}
