/*
 * Shows the full-screen startup screen, then decides where the app goes next. onCreate starts
 * location, enables push, reads the cached base data and makes the image cache folder. It then
 * checks the application's Welcome switch: when on, load_guanggao fetches a launch advert on a
 * worker thread and hands the result to handler_aunt_info on the main thread, which shows the
 * image and starts the countdown; when off, routing is scheduled directly. The countdown end, the
 * skip image and an advert tap all call routeActivity, and the shared flag stops the countdown
 * from routing again after a tap. Location callbacks store the detected city in the application
 * Session.
 */
package com.zenrolia.android.worker.func.splash;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrolia.android.R;
import com.zenrolia.android.worker.func.activity.Cnn_MessAge_Activity;
import com.zenrolia.android.worker.func.activity.RegActivity;
import com.zenrolia.android.worker.func.activity.WelcomeActivity;
import com.zenrolia.android.worker.func.app.Baomu51ApplicationCustomer;
import com.zenrolia.android.worker.func.bodystringtransformer.QueryResultTransformer;
import com.zenrolia.android.worker.func.city.QueryCondition;
import com.zenrolia.android.worker.func.conn.HttpResponseListener;
import com.zenrolia.android.worker.func.conn.JsonLoader;
import com.zenrolia.android.worker.func.conn.QueryResult;
import com.zenrolia.android.worker.func.conn.ReqProtocol;
import com.zenrolia.android.worker.func.data.InnerData;
import com.zenrolia.android.worker.func.data.Session;
import com.zenrolia.android.worker.func.data.Welcome;
import com.zenrolia.android.worker.func.loc.BMapLocationRequestor;
import com.zenrolia.android.worker.func.loc.LocatingRequestor;
import com.zenrolia.android.worker.func.loc.LocationHandler;
import com.zenrolia.android.worker.func.loc.LocationPoint;
import com.zenrolia.android.worker.func.main.MainActivity;
import com.zenrolia.android.worker.func.util.CountDownTextViewHelper;
import com.zenrolia.android.worker.func.util.ImageLoader;
import com.zenrolia.android.worker.func.util.LogUtil;
import com.zenrolia.android.worker.func.util.NetWorkUtil;
import com.zenrolia.android.worker.func.util.SingletonHolder;
import com.zenrolia.android.worker.func.util.Util;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengRegistrar;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.afinal.simplecache.ACache;
import org.json.JSONObject;

/**
 * 启动闪屏界面的Activity
 */
public class SplashActivity extends Activity implements
        LocationHandler, HttpResponseListener, QueryCondition.ChangedListener, InnerData.OnCategoryLoadedListener {
    private String Tag = "SplashActivity";
    /**
     * Assigned in onCreate before the advert thread starts; worker code and intents reach the
     * activity through this static reference.
     */
    public static SplashActivity splashactivity = null;
    private Session session;
    private ACache mCache;// 数据缓存
    /**
     * Read from the cache key "jichu_data", the same key initConditions writes with a one-week
     * lifetime.
     */
    private String jichuString;// 基础数据
    private LocatingRequestor locatingRequestor;
    /**
     * Created in onCreate on the main thread, so runInMainThread and the delayed routing run on
     * the UI thread; it must exist before either is used.
     */
    private Handler handler;
    File sdDir = null;
    /**
     * Set to true when the user taps the skip image or the advert; the countdown's finish listener
     * checks it so that a tap made earlier is not followed by a second route.
     */
    private Boolean flag = false;// 倒计时结束跳转否 控制

    private ImageLoader asyncImageLoader;
    private ImageView img_show;
    private RelativeLayout layout_djs;
    private ImageView img_tiaozhuan;// 跳转图片
    private TextView tv_timeshow;//倒计时
    private String cache_list;// 获取的基础数据 存放
    /**
     * Used both as the message code for an advert with data and as the query id in
     * mkSearchEmployerQueryStringMap; message code 2 is the no-advert path.
     */
    private final int LUNBO = 1;//获取轮播业务线程 的处理 信号
    /**
     * Written on the main thread from the first server item just before the LUNBO message is sent,
     * and read only in handler_aunt_info.
     */
    private Map<String, Object> my_data_info;//访问服务器轮播数据信息map
    /**
     * Static, so it is kept across instances; initConditions builds a default only when it is
     * still null.
     */
    public static QueryCondition queryCondition;// 查询条件

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Applied before setContentView so the layout is placed in a window without the status
        // bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);// 全屏显示
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        splashactivity = this;
        session = Baomu51ApplicationCustomer.getInstance().getSession();
        asyncImageLoader = ImageLoader.getInstance(this);

        // Location starts at once; because this class is the LocationHandler, results come back
        // through afterLocated or locatingError.
        locatingRequestor = new BMapLocationRequestor(this);//百度地图
        locatingRequestor.requestLocation(this);//开始定位

        // 配置推送
        PushAgent.getInstance(this).enable();
        PushAgent.getInstance(this).onAppStart();
        UmengRegistrar.getRegistrationId(this);

        // Built inside onCreate, which runs on the main thread, so this Handler posts to the main
        // looper.
        handler = new Handler();
        mCache = ACache.get(this);
        jichuString = mCache.getAsString("jichu_data");
        // 获取根目录
        sdDir = Environment.getExternalStorageDirectory();
        System.out.println("SplashActivity===获取根目录===》" + sdDir);
        // Plain string concatenation, so the folder sits directly under the external storage root.
        String ImgCach_path = sdDir + "/ImgCach";// 图片缓存目录
        isExist(ImgCach_path);// 创建图片缓存目录
        // 控件初始化
        tv_timeshow = (TextView) findViewById(R.id.tv_timeshow);//倒计时
        img_show = (ImageView) findViewById(R.id.img_show);// 后台获取轮播图片
        layout_djs = (RelativeLayout) findViewById(R.id.layout_djs);// 倒计时指示layout
        img_tiaozhuan = (ImageView) findViewById(R.id.img_tiaozhuan);// 跳转图片

        // Skip image: routes immediately and raises flag so the running countdown does not route a
        // second time.
        img_tiaozhuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("点击了直接跳转===========》");
                routeActivity();// 跳转页面
                flag = true;
            }
        });

        // The new instance is replaced at once by the application's Welcome; its switch picks the
        // advert path or direct routing.
        Welcome welc = new Welcome();// 广告开关数据实体
        welc = Baomu51ApplicationCustomer.getInstance().getWelcome();
        boolean open = welc.isKaiguan();// 是否第一次进入应用
        // With the switch off, routeActivity sees the same false switch and waits another 1000 ms,
        // so WelcomeActivity opens about 200 + 1000 = 1200 ms after onCreate.
        if (open) {
            load_guanggao();// 载入广告数据 获取开关
            System.out.println("如果不是第一次进入=======获取广告=========>");
        } else {
            System.out.println("否则进入欢迎界面====不用===获取广告=========>");
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    routeActivity();// 跳转页面
                }
            }, 200);
        }
    }

    // 初始化倒计时
    public void start_time() {
        // Counts tv_timeshow down (three seconds per the existing comments); routing happens on
        // finish unless a tap has already set flag.
        CountDownTextViewHelper cdTvHelper = new CountDownTextViewHelper(tv_timeshow, "0秒", 3, 1);// 定义倒计时
        cdTvHelper.setOnFinishListener(new CountDownTextViewHelper.OnFinishListener() {
            @Override
            public void finish() {
                if (flag == false) {
                    System.out.println("flag == false=====================>");
                    routeActivity();// 跳转页面
                }
            }
        });
        cdTvHelper.start();
    }

    // 获取轮播业务数据驱动方法
    private synchronized void load_guanggao() {// 访问后台业务，通过驱动
        // The blocking network load runs off the main thread; views and my_data_info are touched
        // only inside Runnables posted back through runInMainThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JsonLoader loader = JsonLoader.getLoader("http://www.homehelp.example/wcfyonghu/appdatacustomer.svc/i_g_lunbo",
                            mkSearchEmployerQueryStringMap(LUNBO), SplashActivity.splashactivity);// 注意传入的参数！！！！！！
                    final QueryResult result = (QueryResult) loader.transform(QueryResultTransformer.getInstance());
                    // A null result and an empty list are treated the same way: message 2, a
                    // countdown without an advert.
                    if (result != null && !result.getDataInfo().isEmpty()) {
                        SplashActivity.splashactivity.runInMainThread(new Runnable() {
                            @Override
                            public void run() {
                                System.out.println("有数据====首页广告图片==================》");
                                // Only the first returned entry is used, cast unchecked to a map
                                // of fields.
                                my_data_info = (Map<String, Object>) result.getDataInfo().get(0);// 获取第一张
                                System.out.println("my_data_info=======有数据==========首页广告图片========>" + my_data_info);
                                handler_aunt_info.sendEmptyMessage(LUNBO);
                            }
                        });
                    } else {
                        SplashActivity.splashactivity.runInMainThread(new Runnable() {
                            @Override
                            public void run() {
                                System.out.println("没有得到首页广告图片============》");
                                handler_aunt_info.sendEmptyMessage(2);// 不显示图片，直接倒计时
                            }
                        });
                    }
                } catch (IOException e) {
                    // Sent straight from the worker thread; handler_aunt_info is bound to the main
                    // looper, so handleMessage still runs on the UI thread.
                    handler_aunt_info.sendEmptyMessage(2);
                }
            }
        }).start();
    }

    @SuppressLint("HandlerLeak")
    private Handler handler_aunt_info = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case LUNBO:
                    System.out.println("case:1======获取轮播的handler===>");
                    // The keys BIAOTI, URL and URL_TUPIAN come from the server item; a missing key
                    // gives null and changes which branch runs below.
                    final String title = (String) my_data_info.get("BIAOTI");// 轮播图标题
                    System.out.println("title==title===>" + title);
                    final String url = (String) my_data_info.get("URL");
                    System.out.println("url===url===>" + url);
                    String url_img = (String) my_data_info.get("URL_TUPIAN");
                    System.out.println("url_tupian===url_tupian===>" + url_img);

                    // With an image address the countdown layout is shown and the view is tagged
                    // with the same address that is queued for async loading; the countdown starts
                    // in both branches, so routing goes ahead even if the image never loads.
                    if (url_img != null) {
                        layout_djs.setVisibility(View.VISIBLE);
                        img_show.setTag(url_img);
                        asyncImageLoader.addTask(url_img, img_show);
                        start_time();// 倒计时3s
                        System.out.println("获取图片成功====并进行倒计时操作=====图片显示了在倒计时=======》");
                    } else {
                        layout_djs.setVisibility(View.GONE);// 隐藏显示倒计时
                        start_time();// 倒计时3s
                    }

                    // The tap handler is installed only when a link exists; it raises flag, routes
                    // (the splash finishes), then opens the target page on top of the routed
                    // screen.
                    if (url != null) {
                        // 设置点击事件
                        img_show.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                System.out.println("跳转H5界面========splashactivity=====》");
                                flag = true;
                                routeActivity();// 跳转页面
                                // For this title, a logged-in user (session, customer and id all
                                // non-null) gets the phone number appended to the link. The
                                // appended link and a separate fx_url share address are sent only
                                // when the link equals one fixed lottery address; otherwise the
                                // plain link is sent.
                                if ("感恩回馈".equals(title)) {
                                    if (session != null && session.getUserCustomer() != null && session.getUserCustomer().getId() != null) {
                                        // 登录过
                                        final String cj_url = url + session.getUserCustomer().getProfile().getShoujihao();// 链接后拼接用户手机号
                                        System.out.println("getShoujihao=====??==splashactivity===>" + session.getUserCustomer().getProfile().getShoujihao());
                                        System.out.println("cj_url=====??=splashactivity====>" + cj_url);
                                        final Intent intent = new Intent(splashactivity, Cnn_MessAge_Activity.class);
                                        if (url.equals("http://m.homehelp.example/rotateLuckDrawApp/index.html#")) {
                                            intent.putExtra("fx_url", "http://m.homehelp.example/rotateLuckDraw/index.html");
                                            intent.putExtra("url", cj_url);
                                        } else {
                                            intent.putExtra("url", url);
                                        }
                                        intent.putExtra("title", title);
                                        startActivity(intent);
                                    } else {
                                        // 未登录
                                        System.out.println("去登陆==splashactivity==》");
                                        // Not logged in: the registration screen opens instead of
                                        // the advert page.
                                        final Intent intent = new Intent(splashactivity, RegActivity.class);
                                        startActivity(intent);
                                    }
                                } else {
                                    final Intent intent = new Intent(splashactivity, Cnn_MessAge_Activity.class);
                                    intent.putExtra("url", url);
                                    intent.putExtra("title", title);
                                    startActivity(intent);
                                }
                            }
                        });
                    } else {
                        System.out.println("case: 1=====url为空===>");
                    }
                    break;
                // The no-advert or network-error path still runs the countdown, so routing always
                // follows.
                case 2:
                    System.out.println("case: 2=====没有获取轮播，或者是提示了网络异常===>");
                    layout_djs.setVisibility(View.GONE);// 隐藏显示倒计时
                    start_time();// 倒计时3s
                    break;
            }
        }
    };

    /**
     * Only id LUNBO adds the type filter; any other id sends an empty data map, which is still
     * wrapped in the request envelope.
     */
    private Map<String, String> mkSearchEmployerQueryStringMap(int id) {// 首页广告图片：启动页面
        Map<String, Object> querydata = new HashMap<String, Object>();
        if (id == LUNBO) {
            querydata.put("leixing", "启动页");// 对应轮播图业务
            System.out.println("获取首页广告图片========参数传====启动页===》");
        }
        return mkQueryStringMap(querydata);
    }

    // 创建目录
    public static void isExist(String path) {
        File file = new File(path);
        if (!file.exists()) {// 判斷文件是否存在，不存在文件夹将被创建
            file.mkdir();// 创建文件夹
            System.out.println("不存在，创建=====》");
        }
    }

    /**
     * Reads the Welcome switch again. When on, it opens MainActivity and finishes at once; when
     * off, it waits 1000 ms, opens WelcomeActivity and finishes. It is called from onCreate, the
     * countdown, the skip image and an advert tap.
     */
    public void routeActivity() {
        Welcome welc = new Welcome();// 广告开关数据实体
        welc = Baomu51ApplicationCustomer.getInstance().getWelcome();
        boolean open = welc.isKaiguan();// 是否第一次进入应用
        if (open) {
            Intent intent = new Intent(getApplicationContext(),
                    MainActivity.class);
            startActivity(intent);
            SplashActivity.this.finish();
        } else {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(getApplicationContext(),
                            WelcomeActivity.class);
                    startActivity(intent);
                    SplashActivity.this.finish();
                }
            }, 1000);
        }
    }

    /**
     * Registers this activity as the category listener and the condition listener, then loads the
     * category list on a worker thread and hands it to InnerData.
     */
    private void initConditions() {// 基础分类数据
        Log.e("splash==initCond=>", "initConditions");
        InnerData.onCategoryLoadedListener = this;
        if (queryCondition == null) {
            queryCondition = QueryCondition.makeDefaultQueryCondition();
        }
        queryCondition.setChangedListener(this);// 刷新页面数据
        final String categoryUrl = getString(R.string.search_employer_category_url);
        // The lock covers only creating and starting the thread, not the loading that runs inside
        // it.
        synchronized (this) {// 防止多个线程对其进行访问
            new Thread(new Runnable() {
                @Override
                public void run() {
                    JsonLoader loader;
                    try {
                        loader = JsonLoader.getLoader(categoryUrl,
                                mkCategoryQueryStringMap(), SplashActivity.splashactivity);
                        QueryResult queryresult = (QueryResult) loader.transform(QueryResultTransformer.getInstance());
                        // A null result is turned into an IOException so that it takes the same
                        // network-error toast path as a failed request.
                        if (queryresult == null) {
                            System.out.println("数据为空了===========》");
                            throw new IOException("查找阿姨异常！");
                        }
                        List categoryList = queryresult.getDataInfo();
                        // The list is written to the cache only when debug logging is on. Each
                        // category map becomes a JSONObject string, and list.toString() joins them
                        // as "[a, b]". The entry is kept for 60*60*24*7 = 604800 seconds, one
                        // week.
                        if (LogUtil.isDebug()) {
                            Log.d("homehelp", "InnerData.categoryList set,total count " + categoryList.size());
                            // 添加基础数据到缓存 返回数据为空时，不需要覆盖缓存
                            List<String> list = new ArrayList<String>();
                            for (int i = 0; i < categoryList.size(); i++) {
                                list.add(new JSONObject((Map) categoryList.get(i)).toString());
                            }
                            cache_list = list.toString();
                            if (cache_list == null) {
                                System.out.println("SplashActivity==initConditions====没有得到基础数据=======》");
                            } else {
                                System.out.println("SplashActivity===initConditions=====得到看基础数据，并且put======");
                                mCache.put("jichu_data", cache_list, 60 * 60 * 24 * 7);// 一周时间
                            }
                        }

                        // The category list is published whether or not it was cached.
                        InnerData.setCategoryList(categoryList);

                    } catch (IOException ioex) {
                        Log.e("IO_EXCEPTION", "loading " + categoryUrl, ioex);
                        System.out.println("IOException=====>");
                        // The error toast needs the UI thread, so it is posted to the main
                        // handler.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                NetWorkUtil.showNetworkErrorToast(SplashActivity.splashactivity);// 网络异常
                            }
                        });

                    }
                }
            }).start();
        }
        Log.e("HomeActivity", "fangfajiesu===>");
    }

    private Map<String, String> mkCategoryQueryStringMap() {// 基础数据方法封装
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("para", "category");
        return mkQueryStringMap(map);
    }

    /**
     * Wraps the data in the request envelope: fixed protocol fields, a fresh random request id,
     * and the current time in milliseconds. The data is serialized to JSON by the shared
     * ObjectMapper, e.g. {"leixing":"启动页"}. If serialization fails, the data field is set to null.
     */
    private Map<String, String> mkQueryStringMap(Map<String, Object> data) {
        ReqProtocol req = new ReqProtocol();
        req.setVersion("0.1");
        req.setSign("sign");
        req.setDataType("json");
        req.setToken("2");
        req.setClientId("00000000");
        req.setApiKey("apiKey");
        req.setReqId(UUID.randomUUID().toString());
        req.setReqTime((new Date()).getTime());
        if (data != null) {
            String dataStr = null;
            try {
                dataStr = SingletonHolder.OBJECT_MAPPER.writeValueAsString(data);
            } catch (IOException e) {
                Log.e("homehelp", "query string data encode error", e);
            }
            req.setData(dataStr);
        }
        return req.toRequestMap();
    }

    /**
     * setView replaces the toast's default view, so the app_net_error text in the custom TextView
     * is shown rather than the text passed to makeText. Posting makes it callable from any thread.
     */
    public void showNetworkErrorToast() {
        runInMainThread(new Runnable() {
            @Override
            public void run() {
                Toast toast = Toast.makeText(splashactivity, getString(R.string.nearby_splash_error), Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                TextView tv = new TextView(SplashActivity.this
                        .getApplicationContext());
                tv.setText(getString(R.string.app_net_error));
                tv.setTextColor(splashactivity.getResources().getColor(
                        R.color.app_dark_background));
                toast.setView(tv);
                toast.show();
            }
        });
    }

    /**
     * Always queues the Runnable, even when called on the main thread, so it runs after the
     * current message finishes.
     */
    private void runInMainThread(Runnable r) {// 主线程
        handler.post(r);
    }

    @Override
    public void locatingError() {
        // Only reports the failure; routing does not depend on location.
        Toast.makeText(splashactivity, "定位出错了！请检查是否开启定位服务！", Toast.LENGTH_SHORT).show();
    }

    /**
     * Called after a successful city fix and from onDestroy.
     */
    public void stopLocating() {// 停止定位
        locatingRequestor.cancelLocating();
    }

    @SuppressWarnings("unused")
    public void requestLocating(LocationHandler locationHandler) {
        locatingRequestor.requestLocation(locationHandler);
    }

    @Override
    public void onResume() {// 手动设置RESUME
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
        // Cancels location before the activity is torn down, so callbacks do not arrive for a dead
        // screen.
        stopLocating();
        super.onDestroy();
    }

    // ========================view事件

    // 闪屏界面屏蔽按键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns false without calling super, so the default key handling, including back, is
        // skipped while the splash is shown.
        return false;
    }

    // ========================定位法方事件
    @Override
    public void afterLocated(LocationPoint locationPoint) {
        // The latitude, longitude and address calls below only print values; only the city is
        // stored.
        System.out.println("SplashActivity==定位成功=======afterLocated====>");
        final String baiduCity = locationPoint.getCity();
        System.out.println("baiduCity=========>" + baiduCity);
        locationPoint.getLatitude();
        System.out.println("SplashActivity===getLatitude==>" + locationPoint.getLatitude());
        locationPoint.getLongitude();
        System.out.println("SplashActivity===getLongitude==>" + locationPoint.getLongitude());
        locationPoint.getAddress();

        // Falls back to a new Session when the application has none. The last city is filled only
        // when it is empty, so a city chosen earlier is kept.
        Session session = Baomu51ApplicationCustomer.getInstance().getSession();
        if (session == null) {
            session = new Session();
        }
        if (locationPoint.getCity() != null) {
            System.out.println("locationPoint.getCity() != null");
            session.setBaiduCity(baiduCity);
            if (Util.isEmpty(session.getLastCity())) {
                session.setLastCity(baiduCity);
                Log.e("splastcity==>session.getLastCity", "splastcity" + session.getLastCity());
                // Only this branch persists the city and stops locating; the fallback branch below
                // leaves location running.
                Baomu51ApplicationCustomer.getInstance().saveSessioncity();
            }
            Baomu51ApplicationCustomer.getInstance().setSession(session);
            stopLocating();
        } else {// 未得到定位城市时，默认为 北京
            // Without a detected city, both the located city and an empty last city default to 北京.
            System.out.println("没有得到百度地图定位城市====默认北京=====>");
            session.setBaiduCity("北京");
            Log.e("splastcity", "splastcity=else=>" + session.getLastCity());
            if (Util.isEmpty(session.getLastCity())) {
                session.setLastCity("北京");
            }
            Baomu51ApplicationCustomer.getInstance().setSession(session);
        }
    }

    /**
     * Interface callbacks required by the implemented listeners; they do nothing here.
     */
    @Override
    public void onCategoryLoaded() {

    }

    @Override
    public void onConditionChanged(QueryCondition queryCondition) {

    }

    @Override
    public void onStatus(int statusCode, String statusText) {

    }

}
