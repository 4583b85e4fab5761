/*
 * Shows the details of one invoice request. It parses the row JSON passed under the "employer"
 * extra into strings and fills a text view with each string that is not null. For one invoice
 * type, passed separately as "fpls_fplx", it hides the taxpayer-id, bank and account rows and
 * their dividers. A static field points to the live instance from onCreate until onDestroy, and
 * the toast helpers post their work through handler.
 */
package com.zenrolia.android.worker.func.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrolia.android.R;
import com.zenrolia.android.worker.func.app.Baomu51ApplicationCustomer;
import com.zenrolia.android.worker.func.conn.HttpResponseListener;
import com.zenrolia.android.worker.func.data.Session;
import com.zenrolia.android.worker.func.util.SingletonHolder;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.Map;

public class FaPiaoLiShi_XiangQing_Activity extends Activity implements OnClickListener,HttpResponseListener {
    /**
     * Set in onCreate and cleared in onDestroy only while it still refers to that same instance,
     * so destroying an older instance leaves a newer one registered.
     */
    public static FaPiaoLiShi_XiangQing_Activity faPiaoLiShi_XiangQing_Activity;
    private Session session;
    private Handler handler;
    private RelativeLayout all_tab_title_back_layout;
    private TextView title_text;
    private TextView toast_error;
    private TextView tv_fpli_fplx;
    private TextView tv_fpli_dz;
    private TextView tv_fpls_khh;
    private TextView tv_fpls_khzh;
    private TextView tv_fpls_nsrsbh;
    private TextView tv_fpls_ddlx;
    private TextView tv_fpls_sjr;
    private TextView tv_fpls_ddje;
    private TextView tv_fpls_fptt;
    private LinearLayout layout_shibiehao;
    private LinearLayout layout_kaihuhang;
    private LinearLayout layout_zhanghu;
    private View xian_shibiehao;
    private View xian_kaihuhang;
    private View xian_taitou;
    private String str_sjr;
    private String str_ddje;
    private String str_fptt;
    private String str_fplx;
    private String str_fwlx;
    private String fpls_fplx;
    private String str_nsrsbh;
    private String str_khzh;
    private String str_khh;
    private String str_dz;
    private String str_dh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fapiaolishixiangqing);
        PushAgent.getInstance(FaPiaoLiShi_XiangQing_Activity.this).onAppStart();
        faPiaoLiShi_XiangQing_Activity = this;
        initui();
        // handler is assigned after initui, so runInMainThread and showNetworkErrorToast can only
        // be used once onCreate has finished this line.
        handler = new Handler();
    }
    private void initui(){
        String emp_json_data = getIntent().getStringExtra("employer");
        try {
            // If parsing throws, every str_ field stays null and the null checks below leave those
            // views with their layout text.
            Map<String,Object> employer =  SingletonHolder.OBJECT_MAPPER.readValue(emp_json_data, Map.class);
            System.out.println("employer===========>"+employer);
            str_fplx = (String) employer.get("FAPIAOLEIXING");
            str_fwlx = (String) employer.get("FAPIAONEIRONG");
            double jine = (Double) employer.get("JINE");
            // Removes trailing zeros, and toPlainString avoids exponent notation: 120.50 becomes
            // "120.5" and 200.0 becomes "200" instead of "2E+2".
            str_ddje = BigDecimal.valueOf(jine).stripTrailingZeros().toPlainString();
            str_fptt = (String) employer.get("TAITOU");
            str_nsrsbh = (String) employer.get("NASHUIRENSHIBIEMA");
            str_khh = (String) employer.get("KAIHUHANG");
            str_khzh = (String) employer.get("KAIHUZHANGHU");
            str_sjr = (String) employer.get("SHOUJIANREN");
            str_dz = (String) employer.get("KUAIDI_DIZHI");
            str_dh = (String) employer.get("LIANXIDIANHUA");
        } catch (IOException e) {
            e.printStackTrace();
        }
        xian_taitou = findViewById(R.id.xian_taitou);
        xian_shibiehao = findViewById(R.id.xian_shibiehao);
        xian_kaihuhang = findViewById(R.id.xian_kaihuhang);
        layout_shibiehao = (LinearLayout) findViewById(R.id.layout_shibiehao);
        layout_kaihuhang = (LinearLayout) findViewById(R.id.layout_kaihuhang);
        layout_zhanghu = (LinearLayout) findViewById(R.id.layout_zhanghu);
        // The row-hiding decision uses this separate extra, not the type parsed from the JSON.
        fpls_fplx = getIntent().getStringExtra("fpls_fplx");
        System.out.println("fpls_fplx=====initui======>"+fpls_fplx);
        // For this one type, the three rows and their dividers are set to GONE; every other type
        // leaves all rows visible.
        if(fpls_fplx.equals("增值税普通发票")){
            xian_taitou.setVisibility(View.GONE);
            xian_shibiehao.setVisibility(View.GONE);
            xian_kaihuhang.setVisibility(View.GONE);
            layout_shibiehao.setVisibility(View.GONE);
            layout_kaihuhang.setVisibility(View.GONE);
            layout_zhanghu.setVisibility(View.GONE);
        }
        toast_error = (TextView) findViewById(R.id.toast_error);
        all_tab_title_back_layout = (RelativeLayout) findViewById(R.id.all_tab_title_back_layout);

        title_text = (TextView) findViewById(R.id.title_text);
        title_text.setText("发票详情");
        tv_fpli_fplx = (TextView) findViewById(R.id.tv_fpli_fplx);
        if (str_fplx != null) {
            tv_fpli_fplx.setText(str_fplx);
        }
        tv_fpls_ddlx = (TextView) findViewById(R.id.tv_fpls_ddlx);
        if (str_fwlx != null) {
            tv_fpls_ddlx.setText(str_fwlx);
        }
        tv_fpls_ddje = (TextView) findViewById(R.id.tv_fpls_ddje);
        if (str_ddje != null) {
            tv_fpls_ddje.setText(str_ddje+"元");
        }
        tv_fpls_fptt = (TextView) findViewById(R.id.tv_fpls_fptt);
        if (str_fptt != null) {
            tv_fpls_fptt.setText(str_fptt);
        }
        tv_fpls_nsrsbh = (TextView) findViewById(R.id.tv_fpls_nsrsbh);
        if (str_nsrsbh != null) {
            tv_fpls_nsrsbh.setText(str_nsrsbh);
        }
        tv_fpls_khh = (TextView) findViewById(R.id.tv_fpls_khh);
        if (str_khh != null) {
            tv_fpls_khh.setText(str_khh);
        }
        tv_fpls_khzh = (TextView) findViewById(R.id.tv_fpls_khzh);
        if (str_khzh != null) {
            tv_fpls_khzh.setText(str_khzh);
        }

        tv_fpls_sjr = (TextView) findViewById(R.id.tv_fpls_sjr);
        if (str_sjr != null) {
            // The recipient and phone number are shown together on one line, separated by two
            // spaces.
            tv_fpls_sjr.setText(str_sjr+"  "+str_dh);
        }
        tv_fpli_dz = (TextView) findViewById(R.id.tv_fpli_dz);
        if (str_dz != null) {
            tv_fpli_dz.setText(str_dz);
        }
        all_tab_title_back_layout.setOnClickListener(this);

    }
    /**
     * 网络连接出错时显示
     */
    public void showNetworkErrorToast() {
        runInMainThread(new Runnable() {
            @Override
            public void run() {
                Toast toast = Toast.makeText(faPiaoLiShi_XiangQing_Activity, getString(R.string.app_net_error), Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                TextView view = new TextView(getApplicationContext());
                view.setText(getString(R.string.app_net_error));
                view.setTextColor(faPiaoLiShi_XiangQing_Activity.getResources().getColor(R.color.app_dark_background));
                toast.setView(view);
                toast.show();
            }
        });
    }
    // 运行在主线程中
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
                break;
        }

    }
    @Override
    public void onResume() {
        super.onResume();
        // The session is read again on every resume so that the field follows the application's
        // current one.
        session = Baomu51ApplicationCustomer.getInstance().getSession();
        System.out.println("onResume======>");
        MobclickAgent.onResume(this);
    }
    @Override
    public void onPause() {
        super.onPause();
        System.out.println("onPause======>");
        MobclickAgent.onPause(this);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        if (faPiaoLiShi_XiangQing_Activity == this) {
            faPiaoLiShi_XiangQing_Activity = null;
        }
    }
    /**
     * 显示提示信息
     *
     * @param msg
     */
    public void toastError(String msg) {
        toast_error.setText(msg);
        toast_error.setVisibility(View.VISIBLE);
        Handler mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                toast_error.setVisibility(View.GONE);
            }
        }, 2000);
    }
}
