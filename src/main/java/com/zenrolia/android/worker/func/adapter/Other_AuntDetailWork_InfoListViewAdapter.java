/*
 * Fills the work-history rows of a detail screen and runs a paid-investigation flow started from
 * each row's icon. Each row map gives start and end dates, a type that picks one of six icons, and
 * an address. Tapping img_wtdc starts a background query whose result goes to the shared result
 * field, and the main thread then sends message ONE or TWO to handler_aunt_info. On TWO the first
 * entry with a note opens a confirm dialog; confirming POSTs an order, stores the reply's first
 * map in map, and message 3 opens ZhiFuActivity with its details. These fields are shared by all
 * rows and threads, so each tap overwrites them.
 */
package com.zenrolia.android.worker.func.adapter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrolia.android.R;
import com.zenrolia.android.worker.func.activity.OtherAuntDetailActivity;
import com.zenrolia.android.worker.func.activity.ZhiFuActivity;
import com.zenrolia.android.worker.func.app.Baomu51ApplicationCustomer;
import com.zenrolia.android.worker.func.bodystringtransformer.QueryResultTransformer;
import com.zenrolia.android.worker.func.conn.JsonLoader;
import com.zenrolia.android.worker.func.conn.QueryResult;
import com.zenrolia.android.worker.func.conn.ReqProtocol;
import com.zenrolia.android.worker.func.conn.RespProtocol;
import com.zenrolia.android.worker.func.conn.RespTransformer;
import com.zenrolia.android.worker.func.data.Session;
import com.zenrolia.android.worker.func.util.NetWorkUtil;
import com.zenrolia.android.worker.func.util.SingletonHolder;
import com.zenrolia.android.worker.func.util.Util;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 我是保姆——详情——工作经历——adapter
 */
public class Other_AuntDetailWork_InfoListViewAdapter extends BaseAdapter {

    /**
     * Host screen, used to inflate rows, load drawables, run code on the main thread, start
     * activities and look up the device id.
     */
    OtherAuntDetailActivity auntdetailacitvity;

    /**
     * Backing rows; getCount and getItem need it non-null, while add also accepts a null current
     * list.
     */
    private List<Map<String, Object>> work_info_List;

    /**
     * mingcheng and weituo_jine hold the chosen investigation entry's values and are sent with the
     * order; weituo_jine starts as an empty string.
     */
    private String mingcheng;
    private String weituo_jine="";

    /**
     * Sent as xiangguanbianhao; show_dialog copies it from iId of the static instance on
     * OtherAuntDetailActivity.
     */
    private int id;

    /**
     * Note text of the chosen entry, shown in the dialog.
     */
    private String beizhu;
    /**
     * First map of the order reply; it is written on the worker thread before message 3 is sent,
     * and case 3 reads it.
     */
    private Map<String, Object> map;

    /**
     * Latest investigation query result, written on the worker thread and read by case ONE.
     */
    private QueryResult<Map<String, Object>> result;

    /**
     * Entries of that result, set on the main thread just before TWO is sent.
     */
    private List<Map<String, Object>> aunt_deatail_map_list;

    /**
     * Dialog currently shown, kept so dismiss_dialog can close it.
     */
    private Dialog dialog;

    public Other_AuntDetailWork_InfoListViewAdapter(OtherAuntDetailActivity auntdetailacitvity, List<Map<String, Object>> work_info_List) {
        this.auntdetailacitvity = auntdetailacitvity;
        this.work_info_List = work_info_List;
    }

    @Override
    public int getCount() {
        // Requires a non-null list; hasData tells callers whether one is set.
        return work_info_List.size();
    }

    @Override
    public Object getItem(int position) {
        return work_info_List.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Aunt_Deatail_Work_Info_Holder holder = null;
        // Only fresh rows are inflated and get a holder; reused rows take theirs from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(auntdetailacitvity).inflate(R.layout.activity_aunt_deatail_work_info_item, null);
            holder = new Aunt_Deatail_Work_Info_Holder();
            holder.work_adress = (TextView) convertView.findViewById(R.id.work_adress);
            holder.work_time = (TextView) convertView.findViewById(R.id.work_time);
            holder.work_aunt_type = (TextView) convertView.findViewById(R.id.work_aunt_type);
            holder.work_aunt_type_img = (ImageView) convertView.findViewById(R.id.work_aunt_type_img);
            holder.img_wtdc = (ImageView) convertView.findViewById(R.id.img_wtdc);

            convertView.setTag(holder);
        } else {
            holder = (Aunt_Deatail_Work_Info_Holder) convertView.getTag();
            // A reused row is reset to the default avatar before binding, so a row with a null
            // type does not keep the previous row's icon.
            holder.work_aunt_type_img.setImageDrawable(auntdetailacitvity.getResources().getDrawable(R.drawable.touxiang));
        }

        Map<String, Object> map = (Map<String, Object>) getItem(position);
        updateViewHolder(holder, map);
        return convertView;
    }

    private void updateViewHolder(Aunt_Deatail_Work_Info_Holder holder, Map<String, Object> map) {

        /**
         * 我是保姆详情——工作经历——工作时间
         */
        String timeStart = (String) map.get("KAISHISHIJIAN");
        String timeStart_one = "";
        if (timeStart != null) {
            // trim comes first so a leading space cannot make the first split part empty; a value
            // such as "day time" becomes "day".
            String timeStart_all = timeStart.trim();
            timeStart_one = timeStart_all.split(" ")[0];
        } else {
            timeStart_one = "";
        }

        String timeEnd = (String) map.get("JIESHUSHIJIAN");
        String timeEnd_one = "";
        if (timeEnd != null) {
            String timeEnd_all = timeEnd.trim();
            timeEnd_one = timeEnd_all.split(" ")[0];
        } else {
            timeEnd_one = "";
        }

        // A missing value still leaves the tilde, e.g. only a start S shows "S~".
        holder.work_time.setText(timeStart_one + "~" + timeEnd_one);

        /**
         * 我是保姆详情——工作经历——保姆服务类型（1):
         */
        String aunt_type = (String) map.get("XUYAOBAOMULEIXING");

        // Five known type strings map to icons 1 to 5 and any other non-null value gets icon 6; a
        // null type clears the text and keeps the icon set in getView.
        if (aunt_type != null) {

            holder.work_aunt_type.setText(aunt_type);

            if (aunt_type.equals("住家保姆")) {
                holder.work_aunt_type_img.setImageDrawable(auntdetailacitvity.getResources().getDrawable(R.drawable.xqicon_1));
            } else if (aunt_type.equals("不住家保姆")) {
                holder.work_aunt_type_img.setImageDrawable(auntdetailacitvity.getResources().getDrawable(R.drawable.xqicon_2));
            } else if (aunt_type.equals("月嫂")) {
                holder.work_aunt_type_img.setImageDrawable(auntdetailacitvity.getResources().getDrawable(R.drawable.xqicon_3));
            } else if (aunt_type.equals("育儿嫂")) {
                holder.work_aunt_type_img.setImageDrawable(auntdetailacitvity.getResources().getDrawable(R.drawable.xqicon_4));
            } else if (aunt_type.equals("长期小时工")) {
                holder.work_aunt_type_img.setImageDrawable(auntdetailacitvity.getResources().getDrawable(R.drawable.xqicon_5));
            } else {
                holder.work_aunt_type_img.setImageDrawable(auntdetailacitvity.getResources().getDrawable(R.drawable.xqicon_6));
            }

        } else {
            holder.work_aunt_type.setText("");
        }
        /**
         * 我是保姆详情——工作经历——家庭住址
         */
        String jia_ting_MinCheng = (String) map.get("JIATINGZHUZHI");

        if (jia_ting_MinCheng != null) {
            holder.work_adress.setText(jia_ting_MinCheng);
        } else {
            holder.work_adress.setText("");
        }
        /**
         * 工作经历：委托调查
         */
        holder.img_wtdc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("点击了委托调查=======》");
                loadWeiTuoShuJu();
            }
        });
    }

    /**
     * @category 点击了——委托调查——正式调用接口
     */
    private void loadWeiTuoShuJu() {
        // The request runs off the main thread, and its outcome is handed back through
        // runInMainThread and then the handler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Tag 1 builds a query that carries only the fixed shangpin_id.
                    result = JsonLoader.getLoader("http://www.app-backend.example/wcfyonghu/appdatacustomer.svc/i_g_chuzhiliebiao",
                            mkSearchEmployerQueryStringMap(1), auntdetailacitvity).transform(QueryResultTransformer
                            .getInstance());

                    // A null result, null data or an empty list all count as no data and lead to
                    // message ONE.
                    if (result == null || result.getDataInfo() == null || result.getDataInfo().isEmpty()) {
                        auntdetailacitvity.runInMainThread(new Runnable() {
                            @Override
                            public void run() {

                                System.out.println("委托调查数据为空===========》");
                                handler_aunt_info.sendEmptyMessage(ONE);
                            }
                        });
                    } else {

                        auntdetailacitvity.runInMainThread(new Runnable() {
                            @Override
                            public void run() {
                                System.out.println("委托调查数据不为空===========》");
                                // Set before TWO is sent, so the handler, which reads it on the
                                // main thread, sees this list.
                                aunt_deatail_map_list = result.getDataInfo();
                                System.out.println("aunt_deatail_map_list=====委托调查数据==>" + aunt_deatail_map_list);
                                handler_aunt_info.sendEmptyMessage(TWO);
                            }
                        });
                    }

                } catch (IOException e) {
                    Log.e("AppClient", "request investigation data error!", e);
                    // Only IOException reaches this branch, and the toast helper is called
                    // directly from the worker thread.
                    NetWorkUtil.showNetworkErrorToast(auntdetailacitvity);
                }
            }
        }).start();
    }

    /**
     * Built without a Looper argument, so it binds to the looper of the thread that creates the
     * adapter; messages ONE, TWO and 3 step the flow forward.
     */
    private Handler handler_aunt_info = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                case ONE:
                    // Both branches of case ONE end without any further action.
                    if (result == null || result.getPageInfo().getPageCount() == 0) {
                        System.out.println("为空=======委托调查为空case：1=======》");
                        return;
                    }
                    break;

                case TWO:
                    if (aunt_deatail_map_list == null || aunt_deatail_map_list.size() <= 0) {

                        return;
                    }
                    System.out.println("不为空========委托调查不为空case：2======》");

                    // Entries are scanned in order and the dialog opens for the first one whose
                    // BEIZHU is non-null; mingcheng, weituo_jine and beizhu keep the values of the
                    // last entry examined, and those are sent if the user confirms.
                    for (int i = 0; i < aunt_deatail_map_list.size(); i++) {

                        mingcheng = (String) aunt_deatail_map_list.get(i).get("MINGCHENG");
                        System.out.println("mingcheng=======>" + mingcheng);
                        weituo_jine = aunt_deatail_map_list.get(i).get("ZHIFUJINE") != null ? aunt_deatail_map_list.get(i).get("ZHIFUJINE").toString() : "";
                        // The amount is cut at its first dot, e.g. 120.00 gives 120; a missing
                        // ZHIFUJINE becomes an empty string.
                        weituo_jine = weituo_jine != null ? weituo_jine.split("[.]")[0] : "";

                        System.out.println("委托金额：=========》" + weituo_jine);

                        beizhu = (String) aunt_deatail_map_list.get(i).get("BEIZHU");
                        System.out.println("beizhu=======>" + beizhu);

                        if (weituo_jine != null && beizhu != null) {
                            show_dialog();
                            break;
                        }
                    }
                    break;

                // Posted after a successful order POST; it reads the reply map that weiTuoXiaDan
                // stored.
                case 3:
                    System.out.println("case3:==========获取到了委托调查数据的ID等数据====>");
                    String type = (String) map.get("MINGCHENG");
                    System.out.println("委托调查名称：==========》" + type);

                    String time = (String) map.get("CREATED_ON");
                    System.out.println("委托调查时间：==========》" + time);

                    // ID and JINE are also cut at the dot, e.g. 42.0 becomes 42, so ZhiFuActivity
                    // receives whole-number strings.
                    String dingdanhao_id = map != null && map.get("ID") != null ? map.get("ID").toString() : "";
                    String dingdanhao = "";
                    if (dingdanhao_id != null) {
                        dingdanhao = dingdanhao_id.split("[.]")[0];
                    }
                    System.out.println("委托调查id======》" + dingdanhao);

                    String jinr_Id = map.get("JINE") != null ? map.get("JINE").toString() : "";
                    String jinr = "";
                    if (jinr_Id != null) {
                        jinr = jinr_Id.split("[.]")[0];
                    }
                    System.out.println("委托调查金额：=========》" + jinr);

                    // dingdanhao and jinr are never null here, so the activity opens whenever
                    // MINGCHENG and CREATED_ON are present.
                    if (type != null && time != null && dingdanhao != null && jinr != null) {

                        Intent intent = new Intent(auntdetailacitvity, ZhiFuActivity.class);
                        intent.putExtra("type", type);
                        intent.putExtra("time", time);
                        intent.putExtra("dingdanhao", dingdanhao);
                        intent.putExtra("jinr", jinr);
                        intent.putExtra("weituozhifu", "weituozhifu");
                        auntdetailacitvity.startActivity(intent);
                    }
                    break;
            }
        };
    };

    /**
     * Being final with constant values, these can serve as case labels in the handler above; code
     * 3 is written as a literal.
     */
    private final int ONE = 1;
    private final int TWO = 2;

    private void show_dialog() {

        // The id comes from the static instance, not from the auntdetailacitvity field, and is
        // kept for the later order request.
        id = OtherAuntDetailActivity.auntdetailacitvity.iId;
        System.out.println("id=====??===>" + id);

        dialog = new AlertDialog.Builder(auntdetailacitvity).create();
        dialog.show();

        dialog.setCanceledOnTouchOutside(true);
        // The custom layout is set on the window after show(), and the lookups below search that
        // layout.
        dialog.getWindow().setContentView(R.layout.weituo_dialog);

        TextView textView = (TextView) dialog.findViewById(R.id.tv_content);
        if (beizhu != null) {
            System.out.println("show_dialog=======beizhu==>" + beizhu);
            textView.setText(beizhu);
        }
        TextView quxiao = (TextView) dialog.findViewById(R.id.wt_quxiao);
        TextView jixuzhifu = (TextView) dialog.findViewById(R.id.wt_jixuzhifu);

        quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("点击了取消=======》");
                dismiss_dialog();
            }
        });
        // Continue closes the dialog first and then sends the order request.
        jixuzhifu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("点击了继续支付=======》");
                dismiss_dialog();
                weiTuoXiaDan();
            }
        });
    }

    /**
     * 委托下单
     */
    private void weiTuoXiaDan() {
        // Sends the order on a worker thread; on status 1 with reply data it stores the first map
        // and posts message 3.
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {

                    // Tag 2 sends mingcheng, weituo_jine, id and the session user's id when there
                    // is one.
                    RespProtocol respProtocol = JsonLoader.postJsonLoader("https://www.app-backend.example/wcfyonghu/appdatacustomer.svc/i_p_chuzhixiadan",
                            mkSearchEmployerQueryStringMap(2), auntdetailacitvity).transform(RespTransformer
                            .getInstance());

                    // Any exception in this block, a null reply included, is caught below and only
                    // logged, and then no message is posted.
                    System.out.println("respProtocol==???==>" + respProtocol.toString());

                    int status = respProtocol.getStatus();
                    // Any other status ends here without a message.
                    if (status == 1) {
                        System.out.println("status==1========成功===》");

                        if (respProtocol.getDataResult().getDataInfo() != null) {
                            // An empty data list throws here and ends in the same catch.
                            map = (Map<String, Object>) respProtocol.getDataResult().getDataInfo().get(0);
                            System.out.println("map======??=====>" + map.toString());

                            // Sent straight from the worker thread; map was set just before, so
                            // case 3 reads this reply.
                            handler_aunt_info.sendEmptyMessage(3);
                        }

                    }

                } catch (Exception e) {
                    Log.e("AppClient", "request appointment service error!", e);
                }
            }
        }).start();

    }

    /**
     * Tag 1 builds the investigation query and tag 2 the order body; any other tag sends an empty
     * data object.
     */
    private Map<String, String> mkSearchEmployerQueryStringMap(int tag) {
        Map<String, Object> queryData = new HashMap<String, Object>();

        if (tag == 1) {
            queryData.put("shangpin_id", "81");// 商品id
        }
        if (tag == 2) {
            // A null field is left out of the body rather than sent as null.
            if (mingcheng != null) {
                queryData.put("mingcheng", mingcheng);// 名称
                System.out.println("传参===名称===>" + mingcheng);
            }
            if (weituo_jine != null) {// 面值
                queryData.put("zhifujine", weituo_jine);
                System.out.println("传参===面值===>" + weituo_jine);
            }
            queryData.put("xiadanlaiyuan", "示例应用安卓");// 下单来源
            // id is an int and is boxed as an Integer, so the JSON carries it as a number.
            queryData.put("xiangguanbianhao", id);// 相关编号

            System.out.println("相关编号传保姆id=======传参xiangguanbianhao==》" + id);

            Session session = Baomu51ApplicationCustomer.getInstance().getSession();

            // The user id goes in only when Util.isEmpty reports it as non-empty.
            if (!Util.isEmpty(session.getUserCustomer().getId())) {
                queryData.put("yonghu_id", session.getUserCustomer().getId());// 用户id
                System.out.println("传参===用户id====>" + session.getUserCustomer().getId());
            }
        }

        return mkQueryStringMap(queryData);
    }

    /**
     * Wraps the JSON-encoded query in a ReqProtocol envelope with fixed header fields, a random
     * request id and the current time in milliseconds, then flattens it with toRequestMap.
     */
    private Map<String, String> mkQueryStringMap(Map<String, Object> queryData) {
        ReqProtocol protocol = new ReqProtocol();

        protocol.setVersion("1.0");
        protocol.setSign("1");
        protocol.setDataType("json");
        protocol.setToken("2");
        // getDeviceId needs the phone-state permission on Android; without it the call throws a
        // SecurityException.
        protocol.setClientId(((TelephonyManager) (auntdetailacitvity.getSystemService(Context.TELEPHONY_SERVICE)))
                .getDeviceId());
        protocol.setApiKey("1");
        protocol.setReqId(UUID.randomUUID().toString());
        protocol.setReqTime(new Date().getTime());
        if (queryData != null) {
            String data = null;
            // If encoding fails the error is logged and data stays null, which is still passed to
            // setData.
            try {
                data = SingletonHolder.OBJECT_MAPPER.writeValueAsString(queryData);
            } catch (IOException e) {
                Log.e("ClientApp", "query string data encode error", e);
            }

            protocol.setData(data);
        }

        return protocol.toRequestMap();
    }

    private void dismiss_dialog() {
        // Checks isShowing, so a repeated call, or a call before any dialog exists, does nothing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void update(List<Map<String, Object>> work_info_List) {
        this.work_info_List = work_info_List;
        notifyDataSetChanged();
    }

    public void add(List<Map<String, Object>> work_info_List) {
        // With no current list the argument is adopted as is; otherwise its rows are appended to
        // the existing list object, which may be the caller's own.
        if (this.work_info_List == null) {
            this.work_info_List = work_info_List;
            Log.e("aunt_deatail_work_map_list", "aunt_deatail_work_map_list" + this.work_info_List.size());
        } else {
            this.work_info_List.addAll(work_info_List);
        }
        notifyDataSetChanged();
    }

    public void update() {
        notifyDataSetChanged();
    }

    /**
     * True once a list is set, even an empty one.
     */
    public boolean hasData() {
        return work_info_List != null;
    }

}
