/*
 * Shows the signed-in customer's contracts in a pull-to-refresh, paged list, filtered by a
 * contract type and a contract status picked from popup lists. Each network call runs on a new
 * background thread and hands its result back to the main thread, either through handler or
 * through the message handler handler_aunt_info. That handler's message codes 2 to 6 drive the
 * empty-state view, the list's pull state, the payment screen and the two filter popups. Paging
 * state is shared between my_compact_queryCondition, compact_currentPage and allcompact_list.
 * ordertype() resets all three and starts a fresh first-page load; it runs on every onResume and
 * after every filter choice.
 */
package com.zenrolia.android.worker.func.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrolia.android.R;
import com.zenrolia.android.worker.func.adapter.HeTong_TypeShaiXuan_ListViewAdapter;
import com.zenrolia.android.worker.func.adapter.MyData_Compact_ListViewAdapter;
import com.zenrolia.android.worker.func.app.Baomu51ApplicationCustomer;
import com.zenrolia.android.worker.func.bodystringtransformer.QueryResultTransformer;
import com.zenrolia.android.worker.func.city.QueryCondition;
import com.zenrolia.android.worker.func.conn.HttpResponseListener;
import com.zenrolia.android.worker.func.conn.JsonLoader;
import com.zenrolia.android.worker.func.conn.QueryResult;
import com.zenrolia.android.worker.func.conn.ReqProtocol;
import com.zenrolia.android.worker.func.conn.RespProtocol;
import com.zenrolia.android.worker.func.conn.RespTransformer;
import com.zenrolia.android.worker.func.data.Session;
import com.zenrolia.android.worker.func.dialog.ProcessListDialogUtils;
import com.zenrolia.android.worker.func.util.NetWorkUtil;
import com.zenrolia.android.worker.func.util.SingletonHolder;
import com.zenrolia.android.worker.func.util.Util;
import com.zenrolia.android.worker.func.widget.XListView;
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
 * The list calls onRefresh and onLoadMore on its pull gestures. onItemClick and onStatus are left
 * empty, because every response is handled inline in the loading threads.
 */
public class MyDataCompactActivity extends Activity implements XListView.IXListViewListener,HttpResponseListener, AdapterView.OnItemClickListener, View.OnClickListener{
    //订单的类型
    private TextView order_leixing;
    private RelativeLayout all_tab_title_back_layout;
    /**
     * Rows for the contract-type filter popup. onClick nulls whichever of this and resultlist_htzt
     * belongs to the other filter, so the popup and its item click can tell which filter is open.
     */
    private List<Map<String,Object>> resultlist_orderleixing;
    private List<Map<String,Object>> resultlist_htzt;
    private XListView my_data_compact_listview;
    private MyData_Compact_ListViewAdapter compact_adapter;
    /**
     * Set in initui and used as the Context for loaders, adapters, toasts and the payment Intent.
     */
    public static  MyDataCompactActivity mydatacompact;
    private Handler handler; 
    private TextView title_text;
    private TextView title_left;
    private ImageView img_zwsu;
    private TextView tv_zwsu;
    /**
     * Page index of the last load-more request; onLoadMore compares it with the query condition's
     * page index so the same page is not requested twice.
     */
    private int compact_currentPage = 0;
    private  boolean loading_compact= true;
    /**
     * Case code for the contract list, shared by mkSearchEmployerQueryStringMap, update_adapter
     * and myOnLoad.
     */
    private final int my_compact = 1; 
    /**
     * Replaced by a new object for every fresh load; background results compare identity with it
     * to detect that they are stale.
     */
    private QueryCondition my_compact_queryCondition;
    private View search_chonse_down_lin_one;
    /**
     * Fixed at my_compact, so onRefresh and onLoadMore always take their contract branch.
     */
    private int refulsh_more_num = my_compact;
    private HeTong_TypeShaiXuan_ListViewAdapter heTong_TypeShaiXuan_ListViewAdapter;
    private Session session;
    private ListView ordertypeshaixuan_listview;
    private PopupWindow popupwindow;
    //订单的状态
    private TextView order_zhuangtai;
    private RelativeLayout layout_leixing;
    private RelativeLayout layout_zhuangtai;
    private View search_chonse_down_lin_two;
    /**
     * Serves both as the request-building case in mkSearchEmployerQueryStringMap and as the
     * handler message code that opens the payment screen.
     */
    private final int XIADANXINXI = 4;
    /**
     * Payment-info row written by the thread in loadXinXi and read by handler case XIADANXINXI
     * after the message is sent.
     */
    private Map<String,Object> map;
    /**
     * Selected filter values; while null, the request sends an empty string for that filter.
     */
    private String leixing,zhuangtai;
    /**
     * Last contract-list result, read by handler cases 2 and 3 to decide between the empty view
     * and the list.
     */
    private QueryResult<Map<String,Object>> result1;
    /**
     * True until the first contract result arrives, so the progress dialog appears only on the
     * first load and not on later refreshes.
     */
    private boolean load = true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mydatacompact);       
        //Umeng 
        PushAgent.getInstance(this).onAppStart();
        initui();
        // Created on the main thread; runInMainThread posts through it. Loading starts in
        // onResume, which runs after onCreate, so it is set before first use.
        handler = new Handler();
        session = Baomu51ApplicationCustomer.getInstance().getSession();
        Log.e("onCreate", "onCreate");
    }

    private void initui() {
        mydatacompact = this;
        title_text = (TextView) findViewById(R.id.title_text);
        title_text.setText(getString(R.string.mydata_my_compact));
        title_left = (TextView) findViewById(R.id.title_left);
        // The button starts hidden; when visible, its click fetches payment info through
        // loadXinXi.
        title_left.setVisibility(View.GONE);
        title_left.setText("支付服务费");
        title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("合同跳转到支付=======>");
                loadXinXi();
            }
        });
        all_tab_title_back_layout = (RelativeLayout) findViewById(R.id.all_tab_title_back_layout);
        all_tab_title_back_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        img_zwsu = (ImageView) findViewById(R.id.img_compact_zwsu);
        tv_zwsu = (TextView) findViewById(R.id.tv_compact_zwsu);
        my_data_compact_listview = (XListView) findViewById(R.id.my_data_compact_xlistview);
        my_data_compact_listview.setHeaderDividersEnabled(false);
        my_data_compact_listview.setFooterDividersEnabled(false);
        // Load-more stays off until update_adapter receives a full page of 10 rows.
        my_data_compact_listview.setPullLoadEnable(false);
        my_data_compact_listview.setPullRefreshEnable(true);
        my_data_compact_listview.setXListViewListener(this);
        // allcompact_list is initialised at its declaration, which runs before onCreate, so the
        // adapter gets a non-null list that it shares with this activity.
        compact_adapter = new MyData_Compact_ListViewAdapter( mydatacompact,allcompact_list);
        my_data_compact_listview.setAdapter(compact_adapter);
        layout_leixing = (RelativeLayout) findViewById(R.id.layout_leixing);
        layout_leixing.setOnClickListener(this);
        order_leixing = (TextView) findViewById(R.id.order_leixing);//点击的类型
        layout_zhuangtai = (RelativeLayout) findViewById(R.id.layout_zhuangtai);
        layout_zhuangtai.setOnClickListener(this);
        order_zhuangtai = (TextView) findViewById(R.id.order_zhuangtai);
        search_chonse_down_lin_one = findViewById(R.id.search_chonse_down_lin_one);
        search_chonse_down_lin_two = findViewById(R.id.search_chonse_down_lin_two);
        
    }
    /**
     * Posts a payment-order request built from the XIADANXINXI case. When the status is 1 and data
     * is present, it stores the first row in map and sends message XIADANXINXI so the main thread
     * opens the payment screen. Any exception, including get(0) on an empty list, is only logged
     * and leaves the UI unchanged.
     */
    private void loadXinXi() {
        new Thread(new Runnable(){
            @Override
            public void run() {
                try {
                    RespProtocol respProtocol = JsonLoader
                            .postJsonLoader(
                                    "https://www.housekeeping.example/wcfyonghu/appdatacustomer.svc/i_p_chuzhixiadan",
                                    mkSearchEmployerQueryStringMap(XIADANXINXI), mydatacompact)
                            .transform1(RespTransformer.getInstance());
                    System.out.println("respProtocol===loadXinXi===>"+respProtocol.toString());
                    if(respProtocol.getStatus() == 1){
                        System.out.println("status==1========成功===》");
                        if(respProtocol.getDataResult().getDataInfo() != null){
                            map   = (Map<String, Object>) respProtocol.getDataResult().getDataInfo().get(0);
                            System.out.println("map======??=====>"+map.toString());
                            handler_aunt_info.sendEmptyMessage(XIADANXINXI);
                        }
                    }
                }catch (Exception e) {
                    Log.e("51baomu", "request appointment service error!", e);
                }
            }}).start();
       
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Hides the empty-state view before reloading, so it only reappears if the new load comes
        // back empty.
        img_zwsu.setVisibility(View.INVISIBLE);
        tv_zwsu.setVisibility(View.INVISIBLE);
        MobclickAgent.onResume(this);
        // Reloads the first page on every resume, so the list is refreshed after returning from
        // another screen.
        ordertype();
    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
    @Override
    protected void onDestroy() {
        // Drops runnables and messages already queued on both handlers, so they do not touch views
        // after destruction.
        handler.removeCallbacksAndMessages(null);
        handler_aunt_info.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
    /**
     * Rows accumulated across all loaded pages; the list adapter shows this same list.
     */
    private List<Map<String,Object>> allcompact_list = new ArrayList<Map<String,Object>>();
    /**
     * The condition and the request parameters are taken on the calling thread before the worker
     * starts. That way, the page index in the request matches the condition in force when the load
     * began.
     */
    private synchronized void load_my_compact(){
        img_zwsu.setVisibility(View.INVISIBLE);
        tv_zwsu.setVisibility(View.INVISIBLE);
        if(load){
            ProcessListDialogUtils.showProcessDialog(mydatacompact);
        }
        // The callbacks below compare this captured reference with the current field and return
        // early if onRefresh or ordertype has installed a new condition meanwhile.
        final QueryCondition condition = my_compact_queryCondition;
        final Map<String, String> params = mkSearchEmployerQueryStringMap(my_compact);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try{
                     final QueryResult<Map<String,Object>> result  = JsonLoader
                            .getLoader(
                                    "http://www.housekeeping.example/wcfyonghu/appdatacustomer.svc/mycontract",
                                    params,
                                    mydatacompact).transform(QueryResultTransformer
                            .getInstance());
                    // A non-empty page is applied: page 0 first clears the accumulated rows, then
                    // the dialog closes, message 3 restores the list state and update_adapter
                    // appends the rows.
                    if (result != null
                            && result.getDataInfo() != null
                            && !result.getDataInfo().isEmpty()) {
                        runInMainThread(new Runnable() {
                            @Override
                            public void run() {
                                if (condition != my_compact_queryCondition) {
                                    return;
                                }
                                result1 = result;
                                loading_compact = false;
                                List<Map<String, Object>> dataInfo = result.getDataInfo();
                                // For example, a refresh at page 0 clears the old rows before
                                // appending 10 new ones, while page 1 appends to the existing
                                // rows.
                                if(my_compact_queryCondition.getPageInfo().getPageIndex() == 0) {
                                    if(allcompact_list.size()>0&&allcompact_list!=null){
                                        allcompact_list.clear();
                                    }
                                }
                                load = false;
                                ProcessListDialogUtils.closeProgressDilog();
                                handler_aunt_info.sendEmptyMessage(3);
                                update_adapter(my_compact,dataInfo);
                            }
                        });
                    } else {//此用户历史没有添加
                        runInMainThread(new Runnable() {
                            @Override
                            public void run() {
                                if (condition != my_compact_queryCondition) {
                                    return;
                                }
                                result1 = result;
                                if(my_compact_queryCondition.getPageInfo().getPageIndex() == 0) {
                                    load = false;
                                    loading_compact = true;
                                    ProcessListDialogUtils
                                    .closeProgressDilog();
                                    handler_aunt_info.sendEmptyMessage(2);
                                    if(allcompact_list.size()>0&&allcompact_list!=null){
                                        allcompact_list.clear();
                                    }
                                } else {
                                    myOnLoad(my_compact);
                                }
                                
                            }
                        });
                    }
                }catch (IOException e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            NetWorkUtil
                                    .showNetworkErrorToast(mydatacompact);
                            ProcessListDialogUtils.closeProgressDilog();
                            my_data_compact_listview.setPullRefreshEnable(false);
                        }
                    });
                }
            }
        }).start();
    }
    /**
     * Appends a page to allcompact_list and notifies the adapter. A page of exactly 10 rows, the
     * pageSize sent in the request, enables load-more and calls nextPage(); onLoadMore then sees
     * that as a page index above compact_currentPage. With fewer than 10 rows, load-more is turned
     * off and the index stays, so the page is treated as the last.
     */
    private void update_adapter(int case1,List<Map<String, Object>> list) {
       if(case1 == my_compact){
           if(list != null && list.size()>0){
               allcompact_list.addAll(list);
               // On page 0, the adapter is also handed the list and the refresh time is stamped,
               // which stops the refresh indicator.
               if(my_compact_queryCondition.getPageInfo().getPageIndex() == 0) {
                   compact_adapter.notifyDataSetChanged();
                   compact_adapter.update(allcompact_list);
                   myOnLoad(my_compact);// 更新界面的时间
                }else{
                    compact_adapter.notifyDataSetChanged();
                }
                if(list.size()<10){
                    my_data_compact_listview.setPullLoadEnable(false);
                }else{
                    my_data_compact_listview.setPullLoadEnable(true);
                    my_compact_queryCondition.getPageInfo().nextPage();
                    
                }
            
           }else{
                   my_data_compact_listview.setPullLoadEnable(false);
                   myOnLoad(my_compact);//更新界面时间
                  }
       }
   }
    /**
     * Stops both the refresh and load-more indicators and sets the header time to the current time
     * of day.
     */
    private void myOnLoad(int case1) {
        if(case1 == my_compact){
            my_data_compact_listview.stopRefresh();
            my_data_compact_listview.stopLoadMore(); 
            String date  = DateUtils.formatDateTime(mydatacompact,System.currentTimeMillis(),DateUtils.FORMAT_SHOW_TIME);
            my_data_compact_listview.setRefreshTime(date);
        }
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
    }

    /**
     * Builds the request data map for a case code; an unrecognised code yields an empty map that
     * is still wrapped by mkQueryStringMap.
     */
    private Map<String, String> mkSearchEmployerQueryStringMap(int case1) {
        Map<String, Object> map = new HashMap<String, Object>();
        switch (case1){
        case my_compact:
            // Both branches send currentPage and a pageSize of 10; the else branch forces page 0.
            if(!Util.isEmpty(my_compact_queryCondition.getPageInfo().getPageIndex())){
            map.put("currentPage", (int) my_compact_queryCondition.getPageInfo().getPageIndex()); 
        
            map.put("pageSize", 10);
            }else{
                map.put("currentPage", 0); 
                map.put("pageSize", 10);
            }
            // Reads the session user with no null checks here; ordertype checks session, user and
            // id before it starts a contract load.
            map.put("id", session.getUserCustomer().getId());
           // Both filter values are sent on every request; picking a status keeps the previously
           // picked type string, and the reverse also holds.
           if(leixing != null){
               map.put("leixing", leixing);
               System.out.println("类型传参＝＝类型＝leixing＝》"+ leixing);
           }else{
               map.put("leixing", "");
               System.out.println("类型传参＝＝类型＝===默认全部＝》");
           }
            //加上状态
            if(zhuangtai != null){
                map.put("zhuangtai", zhuangtai);
                System.out.println("状态传参＝＝类型＝zhuangtai＝》"+ zhuangtai);
            }else{
                map.put("zhuangtai", "");
                System.out.println("状态传参＝＝类型＝===默认全部＝》");
            }
            break;
        // The payment-info request uses a fixed name, an amount of 0 and a fixed source label, and
        // adds the user id only when it is not empty.
        case XIADANXINXI:
            System.out.println("＝＝传参＝获取下单信息====>");
            String mingcheng = "平台使用费";
            map.put("mingcheng", mingcheng);
            System.out.println("传参===名称==默认传====平台服务费=>");
            int zhifujine = 0;
            map.put("zhifujine", zhifujine);
            System.out.println("传参===面值==默认传"+zhifujine+"=>");
            String xiadanlaiyuan = "无忧保姆安卓";
            map.put("xiadanlaiyuan", xiadanlaiyuan);
            if(!Util.isEmpty(session.getUserCustomer().getId())){
                map.put("yonghu_id", session.getUserCustomer().getId());
                System.out.println("传参===用户id====>"+session.getUserCustomer().getId());
            }
            break;
        }
        return mkQueryStringMap(map);
    }
   /**
    * Wraps the map in a ReqProtocol with fixed envelope fields, a random request id and the
    * current time in milliseconds. The map is serialised to JSON with the shared ObjectMapper. If
    * serialisation fails, the data is set to null and the request is still built.
    */
   private Map<String, String> mkQueryStringMap(Map<String, Object> map) {  
       ReqProtocol req = new ReqProtocol(); 
       req.setVersion("1.0");
       req.setSign("1");
       req.setDataType("json");
      req.setToken("2");
      req.setClientId("00000000");
      req.setApiKey("1");
      req.setReqId(UUID.randomUUID().toString());
      req.setReqTime(new Date().getTime());
      if (map != null) {
          String json = null;
          try {
              json = SingletonHolder.OBJECT_MAPPER.writeValueAsString(map);     //json保存数据的一种格式
          } catch (IOException e) {
              Log.e("zenrolia", "query string data encode error", e);
          }
          req.setData(json);
      }
      return req.toRequestMap();      
    }
    /**
     * Posts to the handler created in onCreate, so the task runs on the main thread.
     */
    public void runInMainThread(Runnable task) {
        handler.post(task);
    }
    /**
     * Created during field initialisation on the thread constructing the activity, and bound to
     * that thread's Looper. Codes: 2 shows the empty state, 3 shows the list, XIADANXINXI opens
     * payment, and 5 and 6 toggle the type and status popups.
     */
    private Handler handler_aunt_info = new Handler(){
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch(msg.what){
            case 2:
                // The empty view appears only when there is no result at all or its page count is
                // 0; then both pull gestures are disabled.
                if( result1 == null||result1.getPageInfo().getPageCount() == 0){
                    img_zwsu.setVisibility(View.VISIBLE);
                    tv_zwsu.setVisibility(View.VISIBLE);
                    my_data_compact_listview.setPullRefreshEnable(false);
                    my_data_compact_listview.setPullLoadEnable(false);
                    Log.e("case2", "case2");
                }
                break;
            case 3:
                // Turns pull-to-refresh back on, since an earlier empty state or network error may
                // have switched it off.
                if (result1 != null&& result1.getPageInfo().getPageCount() > 0) {
                    img_zwsu.setVisibility(View.INVISIBLE);
                    tv_zwsu.setVisibility(View.INVISIBLE);
                    my_data_compact_listview.setPullRefreshEnable(true);
                    Log.e("case3", "case3");
                }
                break;
            // Reads MINGCHENG, ID, YUE and SHIFOU_YOUHUIQUAN from the stored payment row and
            // passes them as extras to SaoMiaoZhiFuActivity.
            case XIADANXINXI:
                String name =(String)map.get("MINGCHENG");
                System.out.println("名称：==========》"+name);
                String id = "";
                if(map != null&& map.get("ID") != null){
                    id = map.get("ID").toString();
                }
                if(id != null){
                    // Keeps only the part before the first dot; for example, an id that arrives as
                    // the number 123 and prints as "123.0" becomes "123".
                    String [] id2 = id.split("[.]");
                    id = id2[0];
                }
                System.out.println("id======》"+id);
                // YUE must be present as a Double; the int cast truncates, so a balance of 35.8 is
                // passed as "35".
                String yue =String.valueOf((int)(double)((Double)map.get("YUE")));
                System.out.println("yue=====余额===>"+yue);
                String ishifouyhq =(String)map.get("SHIFOU_YOUHUIQUAN");
                System.out.println("是否优惠券==??==>"+ishifouyhq);
                if (name != null&& id != null) {
                    Intent intent = new Intent(mydatacompact,SaoMiaoZhiFuActivity.class);
                    intent.putExtra("type", name);
                    intent.putExtra("ddhid", id);
                    intent.putExtra("yue", yue);
                    intent.putExtra("ht_pingtaifuwufei", "ht_pingtaifuwufei");
                    // "是" adds the shifouyhqzhifu_yes extra and "否" adds shifouyhqzhifu_no; any
                    // other value adds neither.
                    if("是".equals(ishifouyhq)){
                        System.out.println("可以用优惠券支付===========》");
                        intent.putExtra("shifouyhqzhifu_yes", ishifouyhq);
                    }else if("否".equals(ishifouyhq)){
                        System.out.println("不可以用优惠券支付===========》");
                        intent.putExtra("shifouyhqzhifu_no", ishifouyhq);
                    }
                    startActivity(intent);
                   }
                break;
            // Toggles the type popup: it dismisses the popup if it is showing, otherwise it builds
            // a new one below the type header, offset 5 pixels down. It then hides both underline
            // views and shows the first.
            case 5:
                if(resultlist_orderleixing!= null){
                    if(popupwindow != null&&popupwindow.isShowing()){
                        popupwindow.dismiss();
                    }else{
                        initmPopupWindowView();
                        popupwindow.showAsDropDown(layout_leixing,0,5);
                        bgchange();
                        search_chonse_down_lin_one.setVisibility(View.VISIBLE);
                    }
                }else{//网络异常
                    showNetworkErrorToast();
                    
                }
                break;
            // The same toggle for the status popup, anchored under the status header, with the
            // second underline shown.
            case 6:
                if(resultlist_htzt != null){
                    if(popupwindow != null && popupwindow.isShowing()){
                        popupwindow.dismiss();
                    }else{
                        initmPopupWindowView();
                        popupwindow.showAsDropDown(layout_zhuangtai,0,5);
                        bgchange();
                        search_chonse_down_lin_two.setVisibility(View.VISIBLE);
                    }
                }else{
                    showNetworkErrorToast();
                }
                break;
            }
        };
    };
    /**
     * Builds a centred toast with a custom TextView on the main thread, then also closes the
     * progress dialog and disables pull-to-refresh.
     */
    public void showNetworkErrorToast() {
        runInMainThread(new Runnable() {
            @Override
            public void run() {
                Toast toast = Toast
                        .makeText(mydatacompact,
                                getString(R.string.app_net_error),
                                Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                TextView tv = new TextView(getApplicationContext());
                tv.setText(getString(R.string.app_net_error));
                tv.setTextColor(mydatacompact.getResources().getColor(R.color.app_dark_background));
                toast.setView(tv);
                toast.show();
                ProcessListDialogUtils.closeProgressDilog();
                my_data_compact_listview.setPullRefreshEnable(false);
            }
        });
    }
    /**
     * A new condition object makes any in-flight result stale, and page tracking restarts at 0.
     * Load-more stays off until a full page arrives.
     */
    @Override
    public void onRefresh() {
        if(refulsh_more_num == my_compact){
            my_compact_queryCondition = QueryCondition.makeDefaultQueryCondition();
            compact_currentPage = 0;
            my_data_compact_listview.setPullLoadEnable(false);
            load_my_compact();
        }
    }

    /**
     * Requests the next page only when update_adapter has advanced the page index. For example,
     * after a full page 0 the index is 1, which is above 0, so page 1 loads. If page 1 has 7 rows,
     * the index stays 1, so the next pull only stops the indicator.
     */
    @Override
    public void onLoadMore() {
        if(refulsh_more_num ==my_compact){
            if (compact_currentPage < my_compact_queryCondition
                    .getPageInfo().getPageIndex()) {
                compact_currentPage = (int) my_compact_queryCondition
                        .getPageInfo().getPageIndex();
                load_my_compact();
            } else {
                myOnLoad(my_compact);
            }
        }
    }
    @Override
    public void onClick(View v) {
        switch(v.getId()){
        case R.id.layout_leixing:
            // Nulling the status list makes the type list the only non-null one when the popup is
            // built and when an item is clicked.
            resultlist_htzt = null;
            load_ordertype();
            break;
        case R.id.layout_zhuangtai:
            resultlist_orderleixing = null;
            load_hetongzhuangtai();
            break;
            }
       }
    public void bgchange(){
        search_chonse_down_lin_one.setVisibility(View.INVISIBLE);
        search_chonse_down_lin_two.setVisibility(View.INVISIBLE);
    }
    /**
     * Fetches the type list with an empty data map. A non-empty result is stored on the main
     * thread and then triggers message 5. An empty result only logs, so no popup opens.
     */
    private synchronized void load_ordertype() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final QueryResult result = JsonLoader
                            .getLoader(
                                    "http://www.housekeeping.example/wcfyonghu/appdatacustomer.svc/i_g_hetongleixing",
                                    mkSearchEmployerQueryStringMap2(),
                                    mydatacompact).transform1(QueryResultTransformer
                            .getInstance());
                    if (result != null
                            && !result.getDataInfo().isEmpty()) {
                        runInMainThread(new Runnable() {
                            @Override
                            public void run() {
                                resultlist_orderleixing = result.getDataInfo();
                                System.out.println("resultlist_orderleixing=======有数据==========获取到筛选类型=======>"+String.valueOf(resultlist_orderleixing));
                                handler_aunt_info.sendEmptyMessage(5);
                            }
                        });
                    } else {
                        runInMainThread(new Runnable() {
                            @Override
                            public void run() {
                                System.out.println("没有得到筛选类型============》");
                            }
                        });
                    }
                } catch (IOException e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            NetWorkUtil
                                    .showNetworkErrorToast(mydatacompact);
                            ProcessListDialogUtils.closeProgressDilog();
                            my_data_compact_listview.setPullRefreshEnable(false);
                        }
                    });
                    System.out.println("获取买家列表====网络异常--====》");
                }
            }
        }).start();
    }
    /**
     * Same flow as load_ordertype for the status list, ending in message 6. Its network-error path
     * shows a toast but leaves the progress dialog and pull state alone.
     */
    private synchronized void load_hetongzhuangtai() {// 获取合同状态
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        final QueryResult result = JsonLoader
                                .getLoader(
                                        "http://www.housekeeping.example/wcfyonghu/appdatacustomer.svc/i_g_hetongzhaungtai",
                                        mkSearchEmployerQueryStringMap2(),
                                        mydatacompact).transform1(QueryResultTransformer
                                .getInstance());
                        if (result != null
                                && !result.getDataInfo().isEmpty()) {
                            runInMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    resultlist_htzt = result.getDataInfo();
                                    System.out.println("resultlist_htzt=======有数据==========获取到状态=======>"+String.valueOf(resultlist_htzt));
                                    handler_aunt_info.sendEmptyMessage(6);
                                }
                            });
                        } else {
                            runInMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    System.out.println("没有得到状态============》");
                                }
                            });
                        }
                    }catch (IOException e) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                NetWorkUtil
                                        .showNetworkErrorToast(MyDataCompactActivity.this);
                            }
                        });
                        System.out.println("获取====网络异常--====》");
                    }
                }
            }).start();
        }
    /**
     * Sends an empty data map, which the ObjectMapper serialises as "{}".
     */
    private Map<String, String> mkSearchEmployerQueryStringMap2() {
        Map<String, Object> map = new HashMap<String, Object>();
        System.out.println("默认传空=＝＝＝获取类型,状态");
        return mkQueryStringMap(map);
    }
    /**
     * A new popup is built on every open. It is focusable and outside-touchable with a background
     * drawable, so a tap outside can dismiss it.
     */
    public void initmPopupWindowView() {
        // 获取自定义布局文件的视图
        View customView = getLayoutInflater().inflate(R.layout.order_type_pop_show, null, false);
        // 创建PopupWindow实例
        popupwindow = new PopupWindow(customView,LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        popupwindow.setOutsideTouchable(true);
        popupwindow.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        popupwindow.setBackgroundDrawable(dw);
        customView.setOnTouchListener(new View.OnTouchListener() {
            
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touching the popup's own view dismisses it and clears the field; returning false
                // leaves the event unconsumed.
                if (popupwindow != null && popupwindow.isShowing()) {
                    popupwindow.dismiss();
                    popupwindow = null;
                }
                return false;
            }
        });
        ordertypeshaixuan_listview = (ListView) customView.findViewById(R.id.ordertypeshaixuan_listview);
        // The adapter source is whichever filter list is non-null, with the type list taking
        // precedence if both are set.
        if(resultlist_orderleixing != null){
            // 设置ListView的适配器
             heTong_TypeShaiXuan_ListViewAdapter = new HeTong_TypeShaiXuan_ListViewAdapter(mydatacompact,resultlist_orderleixing);
             System.out.println("resultlist_orderleixing===>"+resultlist_orderleixing);
            }else if(resultlist_htzt != null){
             heTong_TypeShaiXuan_ListViewAdapter = new HeTong_TypeShaiXuan_ListViewAdapter(mydatacompact,resultlist_htzt);
             System.out.println("resultlist_htzt===>"+resultlist_htzt);
        }
        ordertypeshaixuan_listview.setAdapter(heTong_TypeShaiXuan_ListViewAdapter);
        // 设置ListView的监听器
        ordertypeshaixuan_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Takes the LEIXING or ZHUANGTAI value from the clicked row, shows it in the matching
            // header, and restarts the first-page load with the new filter through ordertype.
            public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
                popupwindow.dismiss();
                System.out.println("===onitemclick事件");
                if(resultlist_orderleixing != null){
                    Map<String,Object> maplist = resultlist_orderleixing.get(position);
                     leixing = (String)maplist.get("LEIXING");
                        System.out.println("mingcheng==resultlist_orderleixing=>"+leixing);
                        order_leixing.setText(leixing);
                }else if (resultlist_htzt!=null){
                    Map<String,Object> maplist =resultlist_htzt.get(position);
                    zhuangtai =(String)maplist.get("ZHUANGTAI");
                        System.out.println("mingcheng=resultlist_htzt==>"+leixing);
                        order_zhuangtai.setText(zhuangtai);
                }
                ordertype();
            }
        });
    }
    /**
     * Resets paging and reloads the session. A new condition, cleared rows and a fresh load follow
     * only when the session, its user and the user id are all non-null; otherwise the list is left
     * as it was.
     */
    public void ordertype() {
        compact_currentPage = 0;
        my_data_compact_listview.setPullLoadEnable(false);
        session = Baomu51ApplicationCustomer.getInstance().getSession();
        if(session != null){
            if(session.getUserCustomer() != null){
                if(session.getUserCustomer().getId() != null){
                    my_compact_queryCondition = QueryCondition.makeDefaultQueryCondition();
                    loading_compact = true;
                    allcompact_list.clear();
                    compact_adapter.clear(allcompact_list);
                    load_my_compact();
                }
            }
        }
    }

    @Override
    public void onStatus(int code, String data) {
        
    }
}
