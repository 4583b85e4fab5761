/*
 * A training-video list shown in a pull-to-refresh XListView. load_shiping builds a paged request,
 * fetches and transforms it on a worker thread, and posts the outcome back to the main thread
 * through handler. On the main thread the reply is ignored if my_queryCondition has since been
 * replaced. Otherwise it fills shiping_list, which is shared with the adapter, switches the
 * empty-state views through messages 2 and 3 on handler_aunt_info, and advances the page index.
 * onRefresh starts again from a new condition. onLoadMore requests the next page only after the
 * index has moved past currentPage. Tapping a row opens an H5 screen with that row's URL and
 * description.
 */
package com.zenrolia.android.worker.func.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrolia.android.R;
import com.zenrolia.android.worker.func.adapter.PeiXunShiPing_ListViewAdapter;
import com.zenrolia.android.worker.func.bodystringtransformer.QueryResultTransformer;
import com.zenrolia.android.worker.func.city.QueryCondition;
import com.zenrolia.android.worker.func.conn.HttpResponseListener;
import com.zenrolia.android.worker.func.conn.JsonLoader;
import com.zenrolia.android.worker.func.conn.PageInfo;
import com.zenrolia.android.worker.func.conn.QueryResult;
import com.zenrolia.android.worker.func.conn.ReqProtocol;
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
 * onStatus is required by HttpResponseListener but does nothing here.
 */
public class PeiXunShiPing_Activity extends Activity implements XListView.IXListViewListener,HttpResponseListener,AdapterView.OnItemClickListener{
    /**
     * Assigned in initui. It serves as the context for the loader, the dialog and the adapter, and
     * as the target of runInMainThread from the worker thread.
     */
    public static PeiXunShiPing_Activity peiXunShiPing_Activity;
    /**
     * Created on the main thread, so runnables posted to it from the worker thread run on the main
     * thread.
     */
    private Handler handler;
    private XListView peixun_listview;
    private RelativeLayout all_tab_title_back_layout;//左侧返回
    private TextView title_text;//标题
    private ImageView img_zwsu;//无数据
    private TextView tv_zwsu;//无数据
    private QueryCondition my_queryCondition;
    /**
     * The page index at which the last load-more request was started. onLoadMore compares it with
     * the condition's index so the same page is not requested twice.
     */
    private int currentPage=0;
    private boolean loading =true;
    private final int MOREWENZHANG = 0x0001;//更多文章
    /**
     * This is the only mode value. onRefresh, onLoadMore, update_adapter and myOnLoad act only
     * when given MOREWENZHANG.
     */
    private int refulsh_more_num = MOREWENZHANG;
    /**
     * Controls whether the progress dialog is shown. It is cleared on the first reply that reaches
     * the main thread, but not on an IOException, so the next load shows the dialog again.
     */
    private boolean load = true;//第一次加载数据
    /**
     * Written on the main thread by the posted runnables, then read there and by
     * handler_aunt_info.
     */
    private QueryResult<Map<String, Object>> result1;
    /**
     * The adapter holds this same list instance, so clearing or appending here must be followed by
     * notifyDataSetChanged.
     */
    private List<Map<String,Object>> shiping_list = new ArrayList<Map<String,Object>>();
    private PeiXunShiPing_ListViewAdapter peiXunShiPing_ListViewAdapter;
    
    /**
     * handler is created before initui because initui starts the first load, whose worker thread
     * posts to it.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_morwenzhang);
        PushAgent.getInstance(this).onAppStart();
        handler = new Handler();
        initui();
    }

    /**
     * The static reference is set first because it is passed as the item-click listener and
     * adapter context just below. Load-more starts disabled; update_adapter enables it once a full
     * page has arrived.
     */
    private void initui() {
        peiXunShiPing_Activity = this;
        title_text = (TextView)findViewById(R.id.title_text);//标题
        title_text.setText("培训视频");
        all_tab_title_back_layout = (RelativeLayout)findViewById(R.id.all_tab_title_back_layout);//左侧按钮
        all_tab_title_back_layout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        
        img_zwsu = (ImageView)findViewById(R.id.img_compact_zwsu);//无数据
        tv_zwsu = (TextView)findViewById(R.id.tv_compact_zwsu);
        peixun_listview = (XListView)findViewById(R.id.more_wenzhang_xlistview);
        peixun_listview.setOnItemClickListener(peiXunShiPing_Activity);
        peixun_listview.setHeaderDividersEnabled(false);   
        peixun_listview.setFooterDividersEnabled(false);
        peixun_listview.setPullLoadEnable(false);//加载	
        peixun_listview.setPullRefreshEnable(true);//刷新
        peixun_listview.setXListViewListener(this);
        my_queryCondition = QueryCondition.makeDefaultQueryCondition();	
        peiXunShiPing_ListViewAdapter = new PeiXunShiPing_ListViewAdapter(peiXunShiPing_Activity, shiping_list);
        peixun_listview.setAdapter(peiXunShiPing_ListViewAdapter);
       load_shiping();
    }
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
    
     /**
      * Only starting the thread is synchronized; the network call itself runs on the worker.
      * condition captures the current query object. Each posted runnable compares it by identity
      * with my_queryCondition, so a reply that arrives after onRefresh has swapped the condition
      * is dropped.
      */
     private synchronized void load_shiping() {
        if (load) {
        ProcessListDialogUtils.showProcessDialog(peiXunShiPing_Activity);
        }
            final QueryCondition condition = my_queryCondition;
            new Thread(new Runnable() {
               public void run() {
            try{
                    // The request parameters are built on the worker thread and read the page
                    // index of my_queryCondition at that moment.
                    final QueryResult<Map<String, Object>> result = JsonLoader.getLoader("http://www.service.example/wcfyonghu/appdatacustomer.svc/i_g_peixunshipin",mkSearchEmployerQueryStringMap(MOREWENZHANG),peiXunShiPing_Activity).transform(QueryResultTransformer.getInstance());
                    // A null result, null data or an empty list all take the else branch.
                    // update_adapter is therefore only ever called with a non-empty list.
                    if(result != null&&result.getDataInfo()!=null&&!result.getDataInfo().isEmpty()){
                       peiXunShiPing_Activity.runInMainThread(new Runnable() {
                            public void run() {
                                if(condition != my_queryCondition){
                                    return;
                                }
                                result1 = result;
                                loading = false;
                                final List<Map<String,Object>> list=result1.getDataInfo();
                                // On page 0 the old rows are cleared before update_adapter appends
                                // the new ones, so a refresh replaces the list instead of adding
                                // to it.
                                if(my_queryCondition.getPageInfo().getPageIndex()==0&&shiping_list.size()>0&&shiping_list!=null){
                                    shiping_list.clear();
                                }
                               	load = false;
                               	ProcessListDialogUtils.closeProgressDilog();
                                // Message 3 is queued and handled after this runnable. It hides
                                // the empty-state views only when the reply reports more than zero
                                // pages.
                                handler_aunt_info.sendEmptyMessage(3);
                                update_adapter(MOREWENZHANG, list);
                            }
                        });
                    }else{
                      peiXunShiPing_Activity.runInMainThread(new Runnable() {    
                        public void run() {
                            if(condition != my_queryCondition){
                                return;
                            }
                            result1 = result;
                            // An empty reply on a later page stops the footer and turns off
                            // load-more. On page 0 it clears
                            // the rows and asks for the empty-state view through message 2.
                            if(my_queryCondition.getPageInfo().getPageIndex()==0){
                                load = false;
                            	loading =true;
                                ProcessListDialogUtils.closeProgressDilog();
                                handler_aunt_info.sendEmptyMessage(2);
                                if(shiping_list.size()>0&&shiping_list!=null){
                                    shiping_list.clear();
                                }
                                peiXunShiPing_ListViewAdapter.notifyDataSetChanged();
                                myOnLoad(MOREWENZHANG);
                            }else{
                                peixun_listview.setPullLoadEnable(false);//加载
                                myOnLoad(MOREWENZHANG);
                            }
                        }
                    });
                  }
              }	catch (IOException e) {
                  // Only IOException is caught. Pull-to-refresh is disabled here, so the user
                  // cannot pull to retry on this screen.
                  handler.post(new Runnable() {
                      public void run() {
                          NetWorkUtil.showNetworkErrorToast(peiXunShiPing_Activity);
                          ProcessListDialogUtils.closeProgressDilog();
                          peixun_listview.setPullRefreshEnable(false);
                      }
                  });
               }
           }
          }).start();//开启多线程
    }
     /**
      * Appends the rows and then decides on paging. The page size is 10. For example, if page 0
      * returns 10 rows, load-more is enabled and the index is advanced. If a later page returns 4
      * rows, load-more is turned off and the index stays. On page 0 the refresh header is also
      * stopped; on later pages it is not.
      */
     private void update_adapter(int num, List<Map<String, Object>> list) {
        if(num == MOREWENZHANG){//更多文章
            if (list != null && list.size()>0) {
                shiping_list.addAll(list);//在后面添加数据
                if(my_queryCondition.getPageInfo().getPageIndex() == 0 ){//如果下标是0，下拉刷新
                       peiXunShiPing_ListViewAdapter.notifyDataSetChanged();
                       peiXunShiPing_ListViewAdapter.update(shiping_list);//公开方法更新数据
                       myOnLoad(MOREWENZHANG);
                 }else{
                     peiXunShiPing_ListViewAdapter.notifyDataSetChanged();
                 }
                if (list.size()<10) {//没数据了
                    peixun_listview.setPullLoadEnable(false);//加载
                } else {
                    peixun_listview.setPullLoadEnable(true);//加载
                    my_queryCondition.getPageInfo().nextPage();
                }
        }else{
                peixun_listview.setPullLoadEnable(false);//加载
            myOnLoad(MOREWENZHANG);
            }
        } 
    }
    
     /**
      * Stops both the header and footer animations, and stamps the header with the current clock
      * time formatted by DateUtils with FORMAT_SHOW_TIME.
      */
     private void myOnLoad(int num) {
         if(num == MOREWENZHANG){//刷新停止
                peixun_listview.stopRefresh();
                peixun_listview.stopLoadMore();
                String currentTime = DateUtils.formatDateTime(peiXunShiPing_Activity, System.currentTimeMillis(),
                            DateUtils.FORMAT_SHOW_TIME);
                peixun_listview.setRefreshTime(currentTime);
            }
    }

    /**
     * Built during field initialization on the main thread, so messages are handled there. Message
     * 2 shows the empty state and disables both pulls, but only if result1 is null or reports zero
     * pages. Message 3 undoes the empty state and re-enables refresh; load-more is left to
     * update_adapter.
     */
    private Handler handler_aunt_info = new Handler(){
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            case 2:
                if(result1 == null || result1.getPageInfo().getPageCount() == 0){
                    img_zwsu.setVisibility(View.VISIBLE);
                    tv_zwsu.setVisibility(View.VISIBLE);
                    peixun_listview.setPullRefreshEnable(false);//禁止刷新
                    peixun_listview.setPullLoadEnable(false);//禁止加载数据
                    }
                break;
            case 3:
                if(result1!=null&&result1.getPageInfo().getPageCount()>0){
                    img_zwsu.setVisibility(View.INVISIBLE);
                    tv_zwsu.setVisibility(View.INVISIBLE);
                    peixun_listview.setPullRefreshEnable(true);//允许刷新
                    }
                break;
            }
        };
    };

    /**
     * Produces {"currentPage": index, "pageSize": 10}. If Util.isEmpty reports the index as empty,
     * page 0 is sent instead. The 10 here must match the size check in update_adapter; otherwise a
     * full page would be treated as the last page, or a short page as full. Any mode other than
     * MOREWENZHANG yields an empty data map.
     */
    private Map<String, String> mkSearchEmployerQueryStringMap(int num) {
        Map<String,Object> queryMap = new HashMap<String, Object>();//创建一个容器
        if (num == MOREWENZHANG) {//更多文章
            if (!Util.isEmpty(my_queryCondition.getPageInfo().getPageIndex())) {
                PageInfo pageInfo = my_queryCondition.getPageInfo();
                queryMap.put("currentPage", pageInfo.getPageIndex());
                queryMap.put("pageSize", 10);
                System.out.println("currentPage====>"+pageInfo.getPageIndex());
            } else {
                queryMap.put("currentPage", 0);
                queryMap.put("pageSize", 10);
                System.out.println("else==========>");
            }
        }
        return mkQueryStringMap(queryMap);
    }

    /**
     * Wraps the data in a ReqProtocol with fixed header values, a fresh random UUID as the request
     * id, and the current epoch milliseconds. If JSON encoding fails, the error is logged and the
     * data is set to null, so the request still goes out.
     */
    private Map<String, String> mkQueryStringMap(Map<String, Object> queryMap) {
        ReqProtocol protocol = new ReqProtocol();
        protocol.setVersion("1.0");
        protocol.setSign("1");
        protocol.setDataType("json");
        protocol.setToken("2");
        protocol.setClientId("00000000");
        protocol.setApiKey("1");
        protocol.setReqId(UUID.randomUUID().toString());
        protocol.setReqTime(new Date().getTime());

        if (queryMap != null) {
            String dataJson = null;
            try {
                dataJson = SingletonHolder.OBJECT_MAPPER.writeValueAsString(queryMap);
            } catch (IOException e) {
                Log.e("zenrolia", "query string data encode error", e);
            }
            protocol.setData(dataJson);
        }

        return protocol.toRequestMap();
    }

    /**
     * Called from the worker thread to hand results back to the main thread.
     */
    public void runInMainThread(Runnable runnable) {
        this.handler.post(runnable);
    }

    /**
     * A new condition object invalidates any reply still in flight through the identity check in
     * load_shiping. currentPage is reset so that onLoadMore can start over. Load-more stays off
     * until a full page arrives.
     */
    public void onRefresh() {
        if (refulsh_more_num == MOREWENZHANG) {
            my_queryCondition = QueryCondition.makeDefaultQueryCondition();	
            currentPage = 0;//如果current存在有值就变为0
            peixun_listview.setPullLoadEnable(false);//加载
            load_shiping();
        }
    }
    /**
     * Loads only when update_adapter has advanced the index past currentPage. For example, after
     * page 0 returns 10 rows the index has moved ahead and currentPage is still 0, so a pull loads
     * the next page and records its index. A second pull before that reply finds the two equal and
     * just stops the footer.
     */
    public void onLoadMore() {
        if (refulsh_more_num == MOREWENZHANG) {
            if ( currentPage  < my_queryCondition.getPageInfo().getPageIndex()) {//如果条件中的下标大于当前page
                currentPage= my_queryCondition.getPageInfo().getPageIndex();
                load_shiping();
            } else {//如果当前page大于最大page就停止加载
                myOnLoad(MOREWENZHANG);
            }
        }
    }

    /**
     * Posts to the main thread a centered long toast with a custom text view, then closes the
     * progress dialog and disables refresh.
     */
    public void showNetworkErrorToast() {
        runInMainThread(new Runnable() {
            public void run() {
                Toast toast = Toast.makeText(peiXunShiPing_Activity, getString(R.string.app_net_error), Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                TextView displayTV = new TextView(getApplicationContext());
                displayTV.setText(getString(R.string.app_net_error));
                displayTV.setTextColor(peiXunShiPing_Activity.getResources().getColor(R.color.app_dark_background));
                toast.setView(displayTV);
                toast.show();
                ProcessListDialogUtils.closeProgressDilog();
                peixun_listview.setPullRefreshEnable(false);//禁止刷新
            }
        });
    } 
    
@Override
public void onItemClick(AdapterView<?> parent, View view, int postion,long id) {
    //跳过下拉头和加载更多的尾部
    if(postion>0 && (postion-1)<shiping_list.size()){
        // Position 0 is the pull header, so list row i is at position i+1: position 1 reads
        // shiping_list.get(0). Positions past the list, such as the footer, are ignored.
        System.out.println("点击了item====postion=====>"+postion);
         Map<String, Object> item= shiping_list.get(postion-1);
         System.out.println("item==========>"+item);
         String youku_url = (String) item.get("YOUKUDIZHI");//url
         System.out.println("youku_url==========>"+youku_url);
         String name= (String) item.get("MIAOSHU");
         System.out.println("name========>"+name);
         Intent intent = new Intent(peiXunShiPing_Activity, ShuoMing_ChangJianWenTi_H5_Activity.class);
         intent.putExtra("url", youku_url);
         intent.putExtra("name", name);
         startActivity(intent);
    }
}
/**
 * Status callbacks are ignored; errors on this screen are handled through the IOException path in
 * load_shiping.
 */
@Override
public void onStatus(int status, String error) {
    
}

   
}
