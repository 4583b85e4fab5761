/*
 * Lets the user pick up to five tags, fetched from a remote service, and on confirm appends the
 * chosen IDs and texts to two private files and returns result code 1. onCreate builds the views,
 * starts a background load and shows any semicolon-separated tags passed in the "text" extra. The
 * load thread hands the tag list to the main thread through handler_aunt_info. That handler puts
 * the first ten entries in the hot-tag layout and the rest in the all-tag layout. Click listeners
 * on every tag keep num, tagList, tagtextstringList and the selected-area views in step.
 */
package com.zenrolia.android.worker.func.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrolia.android.R;
import com.zenrolia.android.worker.func.bodystringtransformer.QueryResultTransformer;
import com.zenrolia.android.worker.func.conn.HttpResponseListener;
import com.zenrolia.android.worker.func.conn.JsonLoader;
import com.zenrolia.android.worker.func.conn.QueryResult;
import com.zenrolia.android.worker.func.conn.ReqProtocol;
import com.zenrolia.android.worker.func.util.NetWorkUtil;
import com.zenrolia.android.worker.func.util.SingletonHolder;
import com.zenrolia.android.worker.func.widget.FlowLayout;
import com.zenrolia.android.worker.func.widget.RenMENFlowLayout;
import com.zenrolia.android.worker.func.widget.XuanZhongFlowLayout;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 评价阿姨界面  选择标签界面
 */
public class PingJiaAYi_AddBiaoQian_Activity extends Activity implements View.OnClickListener, HttpResponseListener {
    /**
     * Current instance, set in onCreate before the load starts, because the background thread uses
     * it as loader listener, context and main-thread poster.
     */
    public static PingJiaAYi_AddBiaoQian_Activity pingjiaayiaddbiaoqian_activity;

    /**
     * BASEINFO selects the paging fields in mkSearchEmployerQueryStringMap; ALLBIAOQIANHANDLER is
     * the message code that handler_aunt_info reacts to.
     */
    private final int BASEINFO = 0x01;
    private final int REMEN =  0x03;
    private final int ALLBIAOQIANHANDLER = 0X02;
    private final int REMENHANDLER = 0x04;

    private RelativeLayout all_tab_title_back_layout;

    private List<Map<String, Object>> quanbunewList;

    private List<Map<String, Object>> remennewList;
    /**
     * Created in onCreate on the main thread, so runInMainThread and the error post in the load
     * thread run their work on the main looper.
     */
    private Handler handler;

    private TextView title_text;
    private TextView title_queding;

    private FlowLayout mFlowLayout;   //全部标签的布局
    private RenMENFlowLayout remenFlowLayout;
    private TextView alltv;
    private TextView rementv;

    private RelativeLayout id_xuanzhogn_layout; //选中后的标签布局
    private XuanZhongFlowLayout XuanZhongFlowLayout; //选中的标签布局
    private TextView addtv;

    /**
     * Tags passed in through the "text" extra, split on ';'.
     */
    private List list;
    private String text;

    private TextView jishu;  //数字
    /**
     * Count of tags shown in the selected area; the click listeners refuse a new selection once it
     * reaches 5, and it drives the counter text and the area's visibility.
     */
    private int num = 0;
    /**
     * Selected tag IDs, in the order they were tapped; tagtextstringList holds the matching texts
     * in the same order, and both are joined on confirm.
     */
    private List<String> tagList;
    private List<String> tagtextstringList;

    private LinearLayout yin_cang;
    /**
     * True while the selected area is shown by the yin_cang toggle; it changes only when num is
     * not 0.
     */
    private boolean isyincang = true;
    private ImageView img_yincang;

    private TextView toast_error; //提示框

    private String str_id;

    /**
     * Full tag list from the server, assigned on the main thread just before ALLBIAOQIANHANDLER is
     * sent.
     */
    private List<Map<String, Object>> aunt_deatail_info_map;
    private List<Map<String, Object>> aunt_deatail_info_remen_map;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_biaoqiansousuo);
        pingjiaayiaddbiaoqian_activity = this;
        PushAgent.getInstance(pingjiaayiaddbiaoqian_activity).onAppStart();// 统计应用启动数据
        // The no-argument constructor binds to the calling thread's looper, which is the main
        // thread here.
        handler = new Handler();

        initui();

        // The load runs on another thread but hands its result over through posted runnables,
        // which run only after onCreate returns, so tagList and tagtextstringList exist before any
        // tag view gets a listener.
        loadRemoteEmployers();

        tagList = new ArrayList<String>();
        tagtextstringList = new ArrayList<String>();

        text = getIntent().getStringExtra("text");
        System.out.println("text============???=========>" + text);
        if (text != null) {
            list = new ArrayList();
            // Arrays.asList gives a fixed-size list backed by the split array, e.g. "a;b" becomes
            // [a, b]; an empty extra splits to [""] and shows one empty tag.
            list = Arrays.asList(text.split(";"));//转换为集合

            System.out.println("list==onRestart==??/" + list.toString());

            if (list != null) {
                System.out.println("list====>" + list);
                initBiaoQianData();
            }
        }

    }


    /**
     * 显示传入的已选标签
     */
    @SuppressLint("ResourceAsColor")
    private void initBiaoQianData() {
        // Each passed-in tag becomes an untagged view with no click listener in the selected area.
        // They count in num but are not added to tagList or tagtextstringList, so confirm does not
        // write them.
        LayoutInflater mInflater = LayoutInflater.from(this);
        for (int i = 0; i < list.size(); i++) {
            System.out.println("list.size=======>"+list.size());
            XuanZhongFlowLayout = (XuanZhongFlowLayout) this.findViewById(R.id.id_xuanzhogn);

            if (XuanZhongFlowLayout != null) {
                XuanZhongFlowLayout.setVisibility(View.VISIBLE);
            }

            // Depends on initui having run first, since id_xuanzhogn_layout is found there.
            id_xuanzhogn_layout.setVisibility(View.VISIBLE);
            addtv = (TextView) mInflater.inflate(R.layout.tv_pingjiabiaoqian, XuanZhongFlowLayout, false);
            addtv.setText(list.get(i) + "");

            XuanZhongFlowLayout.addView(addtv);
            XuanZhongFlowLayout.requestLayout();

            // Set to the full size on every pass, so after "a;b;c" num ends at 3 and the counter
            // shows 3.
            num = list.size();
            System.out.println("num============>" + num);
            jishu.setText(num+"");

        }
    }

    /**
     * Finds the views and wires the back, confirm and hide-toggle clicks to onClick. When called
     * from onCreate num is still 0, so the selected area starts hidden until initBiaoQianData or a
     * tap shows it.
     */
    private void initui() {
        mFlowLayout = (FlowLayout) this.findViewById(R.id.id_flowlayout);
        remenFlowLayout = (RenMENFlowLayout) this.findViewById(R.id.id_renmen);
        jishu= (TextView) this.findViewById(R.id.jishu);
        img_yincang= (ImageView) this.findViewById(R.id.img_yincang);

        id_xuanzhogn_layout= (RelativeLayout) this.findViewById(R.id.id_xuanzhogn_layout);

        yin_cang= (LinearLayout) this.findViewById(R.id.yin_cang);
        toast_error= (TextView) this.findViewById(R.id.toast_error);

        all_tab_title_back_layout = (RelativeLayout)this.findViewById(R.id.all_tab_title_back_layout);
        title_text = (TextView) this.findViewById(R.id.title_text);
        title_text.setText(getString(R.string.biaoqiansousuo_title_text));
        // The title's left text view is reused as the confirm button.
        title_queding = (TextView) this.findViewById(R.id.title_left);
        title_queding.setVisibility(View.VISIBLE);
        title_queding.setText("确定");

        yin_cang.setOnClickListener(this);
        all_tab_title_back_layout.setOnClickListener(this);
        title_queding.setOnClickListener(this);

        if (num == 0){
            id_xuanzhogn_layout.setVisibility(View.GONE);
        }else {
            id_xuanzhogn_layout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Fills the all-tag layout from quanbunewList, which must already be built by
     * handler_aunt_info.
     */
    public void initData() {
        LayoutInflater mInflater = LayoutInflater.from(this);
        for (int i = 0; i < quanbunewList.size(); i++) {
            alltv = (TextView) mInflater.inflate(R.layout.tv_allbiaoqian, mFlowLayout, false);
            alltv.setText(quanbunewList.get(i).get("BIAOQIAN") + "");
            final String alltext = (String) quanbunewList.get(i).get("BIAOQIAN");
            // ID must arrive as a Double or the cast throws; e.g. 12.0 becomes "12".
            final String allid = String.valueOf((int)(double)((Double)quanbunewList.get(i).get("ID")));
            alltv.setTag(allid);
            // This second setTag replaces the ID, so the view's tag is its text; dleTextView and
            // addinitEvents look views up by that text.
            alltv.setTag(alltext);
            System.out.println("setTag====alltext==全部标签==用户点中的标签=???=>" + alltext);
            alltv.setTextColor(getResources().getColor(R.color.search_item_text_look_color));
            mFlowLayout.addView(alltv);
            initEvents(alltv,allid,alltext);
            mFlowLayout.requestLayout();
        }

    }

    /**
     * Fills the hot-tag layout from remennewList the same way as initData, but with the hot-tag
     * colour and background.
     */
    public void initReMenData() {
        LayoutInflater mInflater = LayoutInflater.from(this);
        for (int i = 0; i < remennewList.size(); i++) {
            rementv = (TextView) mInflater.inflate(R.layout.tv_remenbiaoqian, remenFlowLayout, false);
            rementv.setText(remennewList.get(i).get("BIAOQIAN") + "");
            final String rementext = (String)remennewList.get(i).get("BIAOQIAN");
            final String remenid = String.valueOf((int)(double)((Double)remennewList.get(i).get("ID")));
            rementv.setTag(remenid);
            rementv.setTag(rementext);
            System.out.println("setTag====rementv==热门标签===用户点中的标签==???=>" + rementext);
            rementv.setTextColor(getResources().getColor(R.color.chonse_down_lin_color));
            rementv.setBackgroundResource(R.drawable.tv_renmen_bg);
            remenFlowLayout.addView(rementv);
            initReMenEvents(rementv,remenid,rementext);
            remenFlowLayout.requestLayout();
        }

    }

    /**
     * Toggles a tag in the all-tag layout using its selected state. Selecting needs num below 5,
     * which also counts passed-in tags. Deselecting removes the selected-area view whose tag
     * equals the text and the first equal ID and text from the lists.
     */
    private void initEvents(final TextView tv, final String id, final String textstr) {
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!(tv.isSelected())){
                    if (num<5){
                        //不选中-->选中
                        tv.setBackgroundResource(R.drawable.shape_textback);
                        tv.setTextColor(android.graphics.Color.WHITE);
                        addTextView(tv.getText().toString(), id, textstr);
                        v.setSelected(true);
                        tagList.add(id);
                        tagtextstringList.add(textstr);
                        System.out.println("initEvents===第三个参数=textstr===????=>"+ textstr);
                    }else {
                        toastError("最多只能选择5个标签");
                    }

                }else {
                    //选中-->不选中
                    tv.setBackgroundResource(R.drawable.tv_bg);
                    tv.setTextColor(getResources().getColor(R.color.search_item_text_look_color));
                    v.setSelected(false);
                    // The tag here is the text, set last in initData.
                    dleTextView(tv.getText().toString(), (String)tv.getTag());
                    tagList.remove(id);
                    tagtextstringList.remove(textstr);
                }
            }
        });
    }
    /**
     * Same toggle as initEvents for the hot-tag layout; only the restored background and colour
     * differ.
     */
    private void initReMenEvents(final TextView tv, final String id, final String textstr) {
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!(tv.isSelected())){
                    if (num<5){
                        //不选中-->选中
                        tv.setBackgroundResource(R.drawable.shape_textback);
                        tv.setTextColor(android.graphics.Color.WHITE);
                        addTextView(tv.getText().toString(), id, textstr);
                        v.setSelected(true);
                        tagList.add(id);
                        tagtextstringList.add(textstr);
                        System.out.println("initReMenEvents====textstr===????=>"+ textstr);
                    }else {
                        toastError("最多只能选择5个标签");
                    }

                }else {
                    //选中-->不选中
                    tv.setBackgroundResource(R.drawable.tv_renmen_bg);
                    tv.setTextColor(getResources().getColor(R.color.chonse_down_lin_color));
                    v.setSelected(false);
                    dleTextView(tv.getText().toString(), (String)tv.getTag());
                    tagList.remove(id);
                    tagtextstringList.remove(textstr);
                }
            }
        });
    }

    @SuppressLint("ResourceAsColor")
    private void addTextView(String text ,String id,final String textstr) {
        // Incremented before the visibility check, so this path always shows the selected area.
        num++;
        jishu.setText(num+"");

        if (num == 0) {
            id_xuanzhogn_layout.setVisibility(View.GONE);
            img_yincang.setImageResource(R.drawable.xx);
        }else {
            id_xuanzhogn_layout.setVisibility(View.VISIBLE);
            img_yincang.setImageResource(R.drawable.xs);
        }


        LayoutInflater mInflater = LayoutInflater.from(this);


        // Looked up again on every add; later code such as dleTextView and addinitEvents uses this
        // field, so a tag must have been added or shown first.
        XuanZhongFlowLayout = (XuanZhongFlowLayout) this.findViewById(R.id.id_xuanzhogn);
        addtv = (TextView) mInflater.inflate(R.layout.tv_xuanzhongbiaoqian, XuanZhongFlowLayout, false);

        if (XuanZhongFlowLayout != null) {
            XuanZhongFlowLayout.setVisibility(View.VISIBLE);
        }
        addtv.setTag(id);
        // The text replaces the ID as tag, matching the tag on the source view so either side can
        // find the other.
        addtv.setTag(textstr);
        System.out.println("settag==textstr==创建选中后标签区域=???" + textstr);
        addtv.setText(text);

        XuanZhongFlowLayout.addView(addtv);
        XuanZhongFlowLayout.requestLayout();

        // Lets a tap on the new chip undo the selection from the selected area.
        addinitEvents(addtv,id,textstr);
    }


    /**
     * 删除选中的标签
     * @param text
     */
    private void dleTextView(String text ,String pos) {
        //通过tag删除
        TextView tv = (TextView) XuanZhongFlowLayout.findViewWithTag(pos);
        // findViewWithTag compares with equals and returns the first match, so with two tags of
        // the same text the first chip found is removed.
        XuanZhongFlowLayout.removeView(tv);

        // Lowers the counter and hides the area with the xx image when it reaches 0, otherwise
        // shows it with xs.
        num--;
        jishu.setText(num + "");
        if (num == 0) {
            id_xuanzhogn_layout.setVisibility(View.GONE);
            img_yincang.setImageResource(R.drawable.xx);
        }else {
            id_xuanzhogn_layout.setVisibility(View.VISIBLE);
            img_yincang.setImageResource(R.drawable.xs);
        }
        XuanZhongFlowLayout.requestLayout();
    }

    /**
     * A tap on a selected chip removes it, drops its ID and text from the lists and resets the
     * source tag in whichever layout holds a view with the same text, so that tag can be selected
     * again.
     */
    private void addinitEvents(final TextView tv,final String id,final String textstr) {
        tv.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onClick(View v) {
                XuanZhongFlowLayout.removeView(tv);
                tagList.remove(id);
                tagtextstringList.remove(textstr);
                // The chip's tag is its text, the same tag set on the source view in initData or
                // initReMenData.
                TextView mTextView = (TextView) mFlowLayout.findViewWithTag(tv.getTag());
                if (mTextView != null) {
                    mTextView.setBackgroundResource(R.drawable.tv_bg);
                    mTextView.setTextColor(getResources().getColor(R.color.search_item_text_look_color));
                    mTextView.setSelected(false);
                }

                TextView remenTextView = (TextView) remenFlowLayout.findViewWithTag(tv.getTag());
                if (remenTextView != null) {
                    remenTextView.setBackgroundResource(R.drawable.tv_renmen_bg);
                    remenTextView.setTextColor(getResources().getColor(R.color.chonse_down_lin_color));
                    remenTextView.setSelected(false);
                }
                num--;
                jishu.setText(num + "");
                if (num == 0) {
                    id_xuanzhogn_layout.setVisibility(View.GONE);
                    img_yincang.setImageResource(R.drawable.xx);
                }else {
                    id_xuanzhogn_layout.setVisibility(View.VISIBLE);
                    img_yincang.setImageResource(R.drawable.xs);
                }

                mFlowLayout.requestLayout();
            }
        });
    }
    @SuppressLint("ResourceAsColor")
    @Override
    public void onClick(View v) {
        // Back closes without calling setResult, so the caller gets RESULT_CANCELED.
        switch (v.getId()) {
            case R.id.all_tab_title_back_layout:
                finish();
                break;
            case R.id.title_left://确定选择标签
                StringBuffer sb_id = new StringBuffer();
                for (int i = 0; i < tagList.size(); i++) {
                    sb_id.append(tagList.get(i));
                    // i is always below size inside the loop, so every ID gets a trailing ';',
                    // e.g. [3, 7] gives "3;7;"; the text loop below behaves the same.
                    if (i < tagList.size())
                        sb_id.append(";");
                }
                System.out.println("---------------strID:" + sb_id.toString());
                String biaoqian_id = sb_id.toString();
                System.out.println("biaoqian_id============>" + biaoqian_id);

                StringBuffer sb_text = new StringBuffer();
                for (int i = 0; i < tagtextstringList.size(); i++) {
                    sb_text.append(tagtextstringList.get(i));
                    if (i < tagtextstringList.size())
                        sb_text.append(";");
                }
                System.out.println("---------text---选中的标签文字？？？---:" + sb_text.toString());
                String biaoqian_text = sb_text.toString();
                System.out.println("biaoqian_text============>" + biaoqian_text);

                if (biaoqian_id != null) {
                    // num decides whether anything was picked; it counts passed-in tags even
                    // though they are not in the joined strings.
                    if (num == 0) {
                        id_xuanzhogn_layout.setVisibility(View.GONE);
                        toastError("请选择标签进行搜索");
                    }else{
                        id_xuanzhogn_layout.setVisibility(View.VISIBLE);

                        //文件存储标签文字
                        writeBiaoQianText(biaoqian_text);

                        //文件存储标签ID
                        writeBiaoQianId(biaoqian_id);

                        // 设置返回数据
                        Intent date = new Intent();
                        // Result code 1 with an empty intent; the caller gets the tags from the
                        // two files, not from the intent.
                        pingjiaayiaddbiaoqian_activity.setResult(1, date);
                        // 关闭Activity
                        pingjiaayiaddbiaoqian_activity.finish();
                    }

                }else {
                    toastError("请选择标签进行搜索");
                }

                break;
            case R.id.yin_cang:
                // With num at 0 neither branch changes anything, so isyincang keeps its value.
                if (isyincang) {
                    if (num == 0) {
                    }else {
                        id_xuanzhogn_layout.setVisibility(View.GONE);
                        img_yincang.setImageResource(R.drawable.xx);
                        isyincang = false;
                    }
                }else {
                    if (num == 0) {
                    }else {
                        id_xuanzhogn_layout.setVisibility(View.VISIBLE);
                        img_yincang.setImageResource(R.drawable.xs);
                        isyincang = true;
                    }
                }
                break;
        }

    }

    /**
     * MODE_APPEND adds to what earlier confirms wrote, e.g. "a;" then "b;" leaves "a;b;". getBytes
     * uses the platform default charset, and any exception is ignored, so the screen still closes.
     */
    private void writeBiaoQianText(String biaoqian_text) {

        try {
            FileOutputStream outStream = this.openFileOutput("biaoqiantext_file",Context.MODE_APPEND);
            outStream.write(biaoqian_text.getBytes());
            outStream.close();
        }catch (Exception e){}
    }
    /**
     * Same append-and-ignore pattern as writeBiaoQianText, for the joined IDs.
     */
    private void writeBiaoQianId(String biaoqian_id) {

        try {
            FileOutputStream outStream = this.openFileOutput("biaoqianid_file",Context.MODE_APPEND);
            outStream.write(biaoqian_id.getBytes());
            outStream.close();
        }catch (Exception e){

        }

    }



    /**
     * 得到所有标签
     */
    private synchronized void loadRemoteEmployers() {
        // synchronized covers only starting the thread; the request itself runs on the new thread.
        new Thread(new Runnable() {
            @Override
            public void run() {

                try {
                    // The paging map from BASEINFO is sent, and the result is transformed into a
                    // QueryResult.
                    final QueryResult result = JsonLoader
                            .getLoader("http://www.tagservice.example/wcfyonghu/appdatacustomer.svc/i_g_huoqusuoyoubiaoqian",
                                    mkSearchEmployerQueryStringMap(BASEINFO),
                                    pingjiaayiaddbiaoqian_activity)
                            .transform(QueryResultTransformer.getInstance());

                    // A null result, missing data or empty list only logs, leaving both tag
                    // layouts empty.
                    if (result != null && result.getDataInfo() != null && !result.getDataInfo().isEmpty()) {

                        pingjiaayiaddbiaoqian_activity.runInMainThread(new Runnable() {
                            @Override
                            public void run() {

                                System.out.println("得到所有标签=========》");
                                aunt_deatail_info_map = result.getDataInfo();
                                // handler_aunt_info was created on the main thread, so the split
                                // and view building run there too.
                                handler_aunt_info.sendEmptyMessage(ALLBIAOQIANHANDLER);
                            }
                        });
                    } else {
                        pingjiaayiaddbiaoqian_activity.runInMainThread(new Runnable() {
                            @Override
                            public void run() {

                                System.out.println("没有得到所有标签=======>");
                            }
                        });
                    }
                } catch (IOException e) {
                    // Only IOException is caught here; it shows the network error toast on the
                    // main thread.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            NetWorkUtil.showNetworkErrorToast(pingjiaayiaddbiaoqian_activity);
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Only BASEINFO adds paging: page 0 with up to 1000 tags in one request.
     */
    private Map<String, String> mkSearchEmployerQueryStringMap(int postID) {

        final Map<String, Object> requestData = new HashMap<>();

        if (postID == BASEINFO) {
            requestData.put("currentPage", 0);
            requestData.put("pageSize", 1000);
        }

        return mkQueryStringMap(requestData);
    }



    /**
     * Wraps the request data in a ReqProtocol with fixed header values, a fresh random request ID
     * and the current time in milliseconds.
     */
    private Map<String, String> mkQueryStringMap(Map<String, Object> requestData) {
        final ReqProtocol reqProtocol = new ReqProtocol();

        reqProtocol.setVersion("1.0");
        reqProtocol.setSign("1");
        reqProtocol.setDataType("json");
        reqProtocol.setToken("2");
        reqProtocol.setClientId("00000000");
        reqProtocol.setApiKey("1");
        reqProtocol.setReqId(UUID.randomUUID().toString());
        reqProtocol.setReqTime(new Date().getTime());

        if (requestData != null) {
            String strReqData = null;
            try {
                // Serialises the map to JSON, such as {"currentPage":0,"pageSize":1000}; on an
                // encoding error the data is left null and only logged.
                strReqData = SingletonHolder.OBJECT_MAPPER.writeValueAsString(requestData);
            } catch (IOException e) {
                Log.e("HomeCareApp", "query string data encode error", e);
            }
            reqProtocol.setData(strReqData);
        }

        return reqProtocol.toRequestMap();
    }


    /**
     * Built during activity construction on the main thread, so messages are handled there.
     */
    private Handler handler_aunt_info=new Handler(){
        public void handleMessage(Message msg) {

            super.handleMessage(msg);

            if (msg.what==ALLBIAOQIANHANDLER){
                System.out.println("case==="+"ALLBIAOQIAN===>");

                if (aunt_deatail_info_map!=null){
                    System.out.println("size===>"+aunt_deatail_info_map.size());

                    for (int i=0;i<aunt_deatail_info_map.size();i++){
                        String auntremen =  (String)aunt_deatail_info_map.get(i).get("BIAOQIAN");
                        System.out.println("标签=====》"+auntremen);
                    }

                    remennewList = new ArrayList<Map<String, Object>>();

                    // The first ten server entries become hot tags and the rest all tags, e.g. 25
                    // tags give 10 and 15, and 6 tags give 6 and an empty all-tag layout.
                    for (int k = 0;k < 10 && k < aunt_deatail_info_map.size();k++){
                        remennewList.add(aunt_deatail_info_map.get(k));    //热门标签
                    }
                    System.out.println("remennewList====>"+remennewList.toString());

                    initReMenData();

                    quanbunewList = new ArrayList<Map<String, Object>>();

                    for (int j = 10;j < aunt_deatail_info_map.size();j++){
                        quanbunewList.add(aunt_deatail_info_map.get(j));   //全部标签
                    }
                    System.out.println("quanbunewList====>"+quanbunewList.toString());
                    initData();
                }
            }


        }
    };

    /**
     * Posts to the main-thread handler created in onCreate; it is used from the load thread before
     * that handler could be null only if called before onCreate.
     */
    public void runInMainThread(Runnable runnable) {
        handler.post(runnable);
    }

    /**
     * Shows a long, centred network error toast whose view is replaced by a plain text view in the
     * dark background colour.
     */
    public void showNetworkErrorToast() {
        runInMainThread(new Runnable() {

            @Override
            public void run() {
                Toast toast = Toast.makeText(pingjiaayiaddbiaoqian_activity, getString(R.string.app_net_error),
                        Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                // get & modify view
                TextView tv = new TextView(getApplicationContext());
                tv.setText(getString(R.string.app_net_error));
                tv.setTextColor(pingjiaayiaddbiaoqian_activity.getResources().getColor(R.color.app_dark_background));

                toast.setView(tv);
                toast.show();
            }
        });
    }


    /**
     * 提示错误
     */
    public void toastError(String info) {
        // Shows the message in toast_error and hides it 2000 ms later.
        toast_error.setText(info);
        toast_error.setVisibility(View.VISIBLE);
        // Each call posts its own hide, so calls at 0 s and 1.5 s both vanish at 2 s.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                toast_error.setVisibility(View.GONE);
            }
        }, 2000);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The analytics onResume and onPause calls are paired on every resume and pause.
        MobclickAgent.onResume(this);
        System.out.println("onResume============>");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        System.out.println("onPause============>");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * HTTP status callbacks from the loader are ignored here.
     */
    @Override
    public void onStatus(int httpCode, String message) {
    }
}
