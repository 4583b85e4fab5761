/*
 * Builds one ViewPager page per DaTiManager entry, showing the test type, question number,
 * question text and four options, with the stored answer's option highlighted. Each page has a
 * satisfied and a not-satisfied button. Clicking either copies that page's ids and the button's
 * label into shared fields, moves the pager on by one page and calls post_daan. post_daan
 * snapshots those fields into request parameters, sends them on a background thread and reports
 * back through handler_aunt_info. That handler shows a toast on failure, or opens the success
 * screen once question "10" has been submitted.
 */
package com.zenrolia.android.worker.func.adapter;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrolia.android.R;
import com.zenrolia.android.worker.func.activity.CeShiSussess_Activity;
import com.zenrolia.android.worker.func.activity.DaTi_Activity;
import com.zenrolia.android.worker.func.conn.JsonLoader;
import com.zenrolia.android.worker.func.conn.ReqProtocol;
import com.zenrolia.android.worker.func.conn.RespTransformer;
import com.zenrolia.android.worker.func.data.DaTiManager;
import com.zenrolia.android.worker.func.util.AnimateFirstDisplayListener;
import com.zenrolia.android.worker.func.util.SingletonHolder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 这个是测试答题界面的适配器
 * */

public class DaTi_Adapter extends PagerAdapter {
    /**
     * Created in the constructor and bound to the looper of the constructing thread;
     * runInMainThread posts work to it.
     */
    private Handler handler;
    private AnimateFirstDisplayListener animateFirstListener;
    private DisplayImageOptions options;
    private ViewPager viewPager;
    private ImageLoader imageLoader;
    /**
     * Backs every page: getCount is its size, and each page and click handler reads its own entry
     * by position.
     */
    private List<DaTiManager> daTiManagers;
    private DaTi_Activity daTi_Activity;
    /**
     * These five fields hold the values of the page whose button was clicked most recently. The
     * click handlers write them and mkSearchEmployerQueryStringMap and post_daan read them, so
     * they must be assigned before post_daan runs.
     */
    private String p_mianshi_id;
    private String p_timu_id;
    private String shifoumanyi;
    private String tihao;
    private String type;

    /**
     * The imageLoader argument is not stored. The field instead holds the library's shared
     * singleton, which is initialised here with a default configuration built from the activity.
     */
    public DaTi_Adapter(DaTi_Activity daTi_activity, List<DaTiManager> daTiManagers, ImageLoader imageLoader, ViewPager viewPager) {
        this.daTi_Activity = daTi_activity;
        this.daTiManagers = daTiManagers;
        //存放内容结合
        //加载图片的框架
        this.imageLoader = ImageLoader.getInstance();
        animateFirstListener = new AnimateFirstDisplayListener();
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(daTi_activity));
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)//设置下载图片是否缓存内存中
                .cacheOnDisk(true)//设置下载的图片是否缓存在SD卡中
                .considerExifParams(true)
                .displayer(new RoundedBitmapDisplayer(1))//设置成圆角图片
                .build();
        this.viewPager = viewPager;
        // With no explicit Looper, this Handler attaches to the thread running the constructor.
        handler = new Handler();


    }

    @Override
    public int getCount() {
        // Positions therefore run from 0 to size-1, so the position % size lookups below always
        // resolve to the position itself.
        return daTiManagers.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated page View as its key, so an identity check is
        // enough to match a page to its key.
        return view == object;

    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view;
        //获取控件


        view = LayoutInflater.from(daTi_Activity).inflate(R.layout.dati_item, null);
        //viewHolder是针对item的
        final My_ChuZhiCa_Holder viewHolder = new My_ChuZhiCa_Holder();
        //获取到左上角的 测试类型
        viewHolder.ceshi_leixing = (TextView) view.findViewById(R.id.ceshi_leixing);
        // Every field of the page comes from the same list entry, selected by this
        // position-modulo-size index.
        String ceshi_leixing = daTiManagers.get(position % daTiManagers.size()).getCeshi_leixing();
        System.out.println("ceshi_leixing======>" + ceshi_leixing);
        viewHolder.ceshi_leixing.setText(ceshi_leixing);
        /**
         * 获取到题号--
         * */
        viewHolder.ceshi_tihao = (TextView) view.findViewById(R.id.ceshi_tihao);
        String ceshi_tihao = daTiManagers.get(position % daTiManagers.size()).getCeshi_tihao();
        String[] tihaos = null;
        if (ceshi_tihao != null) {
            // The regex "[.]" splits on a literal dot, and only the part before the first dot is
            // kept. For example, "3.0" is shown as "3". A null number is shown as an empty string.
            tihaos = ceshi_tihao.split("[.]");
            ceshi_tihao = tihaos[0];
        } else {
            ceshi_tihao = "";
        }
        System.out.println("ceshi_tihao======>" + ceshi_tihao);
        viewHolder.ceshi_tihao.setText(ceshi_tihao);
        /**
         * 题目
         * */
        viewHolder.ceshi_tumu = (TextView) view.findViewById(R.id.ceshi_tumu);
        String ceshi_tumu = daTiManagers.get(position % daTiManagers.size()).getCeshi_tumu();
        System.out.println("ceshi_tumu======>" + ceshi_tumu);
        viewHolder.ceshi_tumu.setText(ceshi_tumu);


        /**
         * 答案的答案
         * */
        String daan = daTiManagers.get(position % daTiManagers.size()).getDaan();
        String[] daans = null;
        if (daan != null) {
            // The answer is trimmed the same way, so "2.0" becomes "2". A null answer becomes "",
            // which matches none of the branches below.
            daans = daan.split("[.]");
            daan = daans[0];
        } else {
            daan = "";
        }
        System.out.println("答案是========daan====》" + daan);
        viewHolder.a_tupian = (ImageView) view.findViewById(R.id.a_tupian);
        viewHolder.b_tupian = (ImageView) view.findViewById(R.id.b_tupian);
        viewHolder.c_tupian = (ImageView) view.findViewById(R.id.c_tupian);
        viewHolder.d_tupian = (ImageView) view.findViewById(R.id.d_tupian);
        viewHolder.a_beijing = (LinearLayout) view.findViewById(R.id.a_beijing);
        viewHolder.b_beijing = (LinearLayout) view.findViewById(R.id.b_beijing);
        viewHolder.c_beijing = (LinearLayout) view.findViewById(R.id.c_beijing);
        viewHolder.d_beijing = (LinearLayout) view.findViewById(R.id.d_beijing);
        viewHolder.a_a = (TextView) view.findViewById(R.id.a_a);
        viewHolder.b_b = (TextView) view.findViewById(R.id.b_b);
        viewHolder.c_c = (TextView) view.findViewById(R.id.c_c);
        viewHolder.d_d = (TextView) view.findViewById(R.id.d_d);
        viewHolder.a_layoutxian = (LinearLayout) view.findViewById(R.id.a_layoutxian);
        viewHolder.b_layoutxian = (LinearLayout) view.findViewById(R.id.b_layoutxian);
        viewHolder.c_layoutxian = (LinearLayout) view.findViewById(R.id.c_layoutxian);
        viewHolder.d_layoutxian = (LinearLayout) view.findViewById(R.id.d_layoutxian);
        // Values "1" to "4" select option A to D. The chosen option shows its tick image, gets a
        // coloured background and text colour, and has its outline drawable replaced. Any other
        // value leaves all four options in their layout defaults.
        if (daan.equals("1")) {
            viewHolder.a_tupian.setVisibility(View.VISIBLE);
            viewHolder.a_beijing.setBackgroundColor(daTi_Activity.getResources().getColor(R.color.before_text_viewbg));
            viewHolder.a_a.setTextColor(daTi_Activity.getResources().getColor(R.color.app_background));
            viewHolder.a_layoutxian.setBackgroundDrawable(daTi_Activity.getResources().getDrawable(R.drawable.shape_fillet_full_datilv));

        } else if (daan.equals("2")) {
            viewHolder.b_tupian.setVisibility(View.VISIBLE);
            viewHolder.b_beijing.setBackgroundColor(daTi_Activity.getResources().getColor(R.color.before_text_viewbg));
            viewHolder.b_b.setTextColor(daTi_Activity.getResources().getColor(R.color.app_background));
            viewHolder.b_layoutxian.setBackgroundDrawable(daTi_Activity.getResources().getDrawable(R.drawable.shape_fillet_full_datilv));

        } else if (daan.equals("3")) {
            viewHolder.c_tupian.setVisibility(View.VISIBLE);
            viewHolder.c_beijing.setBackgroundColor(daTi_Activity.getResources().getColor(R.color.before_text_viewbg));
            viewHolder.c_c.setTextColor(daTi_Activity.getResources().getColor(R.color.app_background));
            viewHolder.c_layoutxian.setBackgroundDrawable(daTi_Activity.getResources().getDrawable(R.drawable.shape_fillet_full_datilv));

        } else if (daan.equals("4")) {
            viewHolder.d_tupian.setVisibility(View.VISIBLE);
            viewHolder.d_beijing.setBackgroundColor(daTi_Activity.getResources().getColor(R.color.before_text_viewbg));
            viewHolder.d_d.setTextColor(daTi_Activity.getResources().getColor(R.color.app_background));
            viewHolder.d_layoutxian.setBackgroundDrawable(daTi_Activity.getResources().getDrawable(R.drawable.shape_fillet_full_datilv));

        }
        viewHolder.a_timu = (TextView) view.findViewById(R.id.a_timu);
        // The four option texts are set as stored, without trimming, unlike the number and answer
        // fields.
        String a_timu = daTiManagers.get(position % daTiManagers.size()).getDaan_a();
        System.out.println("a_timu======>" + a_timu);
        viewHolder.a_timu.setText(a_timu);
        viewHolder.b_timu = (TextView) view.findViewById(R.id.b_timu);
        String b_timu = daTiManagers.get(position % daTiManagers.size()).getDaan_b();
        System.out.println("b_timu======>" + b_timu);
        viewHolder.b_timu.setText(b_timu);
        viewHolder.c_timu = (TextView) view.findViewById(R.id.c_timu);
        String c_timu = daTiManagers.get(position % daTiManagers.size()).getDaan_c();
        System.out.println("c_timu======>" + c_timu);
        viewHolder.c_timu.setText(c_timu);
        viewHolder.d_timu = (TextView) view.findViewById(R.id.d_timu);
        String d_timu = daTiManagers.get(position % daTiManagers.size()).getDaan_d();
        System.out.println("d_timu======>" + d_timu);
        viewHolder.d_timu.setText(d_timu);


        //这是放的满意与不满意的显示
        viewHolder.tv_manyi = (TextView) view.findViewById(R.id.tv_manyi);
        viewHolder.tv_bumanyi = (TextView) view.findViewById(R.id.tv_bumanyi);

        viewHolder.dt_manyi = (LinearLayout) view.findViewById(R.id.dt_manyi);//这是放满意布局的
        // The listener captures this page's final position and holder, so it always reads the
        // entry for the page it belongs to, not the page currently showing.
        viewHolder.dt_manyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //当点击满意的时候就跳转没道题目都会跳转到下一页，就是相当于下一页
                System.out.println("点击了满意，跳转到下一题");
                // The submitted satisfaction value is the button's displayed label text, so
                // changing that label in the layout changes what the server receives.
                shifoumanyi = viewHolder.tv_manyi.getText().toString();
                System.out.println("shifoumanyi=========》" + shifoumanyi);
                // The interview id and question id are trimmed at the first dot like the question
                // number, and null becomes "". The type is stored untrimmed.
                p_mianshi_id = daTiManagers.get(position % daTiManagers.size()).getMianshiid();
                String[] mianshiIds=null;
                if (p_mianshi_id != null) {
                    mianshiIds = p_mianshi_id.split("[.]");
                    p_mianshi_id = mianshiIds[0];
                } else {
                    p_mianshi_id = "";
                }
                System.out.println("p_mianshi_id======>" + p_mianshi_id);
                type = daTiManagers.get(position % daTiManagers.size()).getCeshi_leixing();
                System.out.println("type======>" + type);
                p_timu_id = daTiManagers.get(position % daTiManagers.size()).getTimuid();
                String[] timus=null;
                if (p_timu_id != null) {
                    timus = p_timu_id.split("[.]");
                    p_timu_id = timus[0];
                } else {
                    p_timu_id = "";
                }
                System.out.println("p_timu_id======>" + p_timu_id);
                tihao = daTiManagers.get(position % daTiManagers.size()).getCeshi_tihao();
                String[] tihaos =null;
                if (tihao != null) {
                    tihaos = tihao.split("[.]");
                    tihao = tihaos[0];
                } else {
                    tihao = "";
                }
                System.out.println("tihao=============>" + tihao);
                //下一页
                viewPager.setCurrentItem(position + 1);
                System.out.println("position=========》" + position);
                //提交答案
                post_daan();
            }
        });//这是放不满意布局的
        viewHolder.dt_bumanyi = (LinearLayout) view.findViewById(R.id.dt_bumanyi);
        // Repeats the satisfied handler step for step. The only difference is that the submitted
        // satisfaction value is taken from the not-satisfied label.
        viewHolder.dt_bumanyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //当点击不满意的时候就跳转没道题目都会跳转到下一页，同把数据提交到本面
                System.out.println("点击了不满意，同样的是跳转到下一题");
                shifoumanyi = viewHolder.tv_bumanyi.getText().toString();
                System.out.println("shifoumanyi=========》" + shifoumanyi);
                p_mianshi_id = daTiManagers.get(position % daTiManagers.size()).getMianshiid();
                String[] mianshiIds=null;
                if (p_mianshi_id != null) {
                    mianshiIds = p_mianshi_id.split("[.]");
                    p_mianshi_id = mianshiIds[0];
                } else {
                    p_mianshi_id = "";
                }
                System.out.println("p_mianshi_id======>" + p_mianshi_id);
                type = daTiManagers.get(position % daTiManagers.size()).getCeshi_leixing();
                System.out.println("type======>" + type);
                p_timu_id = daTiManagers.get(position % daTiManagers.size()).getTimuid();
                String[] timus=null;
                if (p_timu_id != null) {
                    timus = p_timu_id.split("[.]");
                    p_timu_id = timus[0];
                } else {
                    p_timu_id = "";
                }
                System.out.println("p_timu_id======>" + p_timu_id);
                tihao = daTiManagers.get(position % daTiManagers.size()).getCeshi_tihao();
                String[]   tihaos  =null;
                if (tihao != null) {
                    tihaos = tihao.split("[.]");
                    tihao = tihaos[0];
                } else {
                    tihao = "";
                }
                System.out.println("tihao=============>" + tihao);
                System.out.println("position=========》" + position);
                //下一页
                viewPager.setCurrentItem(position + 1);
                //提交答案
                post_daan();
            }
        });


        // Attaches the holder to the page View; nothing shown here reads this tag back.
        view.setTag(viewHolder);
        container.addView(view);
        // The View itself is the key that isViewFromObject compares and that destroyItem receives.
        return view;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key is the page View, so it can be cast back and detached directly.
        container.removeView((View) object);
    }

    /**
     * 提交问题答案的请求
     */

    private synchronized void post_daan() {
        // Parameters and the posted array are built on the calling thread before the worker
        // starts. A later click that overwrites the shared fields therefore cannot change a
        // request already in flight. The synchronized modifier serialises these snapshots across
        // callers.
        final Map<String, String> params = mkSearchEmployerQueryStringMap();
        // Order matters: the handler reads index 0 as the question number, 1 as the interview id
        // and 2 as the test type.
        final String[] posted = new String[]{tihao, p_mianshi_id, type};

        new Thread(new Runnable() {

            @Override
            public void run() {
                String url = "http://api.jiazheng.example/wcfyonghu/appdatacustomer.svc/i_p_mianshidati";

                try {
                    // A response status other than 1 is treated as failure. A thrown IOException
                    // is also reported as failure, as message 1.
                    if (JsonLoader.postJsonLoader(url, params, daTi_Activity)
                            .transform(RespTransformer.getInstance()).getStatus() != 1) {
                        System.out.println("提交答案失败=========》");
                        handler_aunt_info.sendEmptyMessage(1);
                    } else {
                        System.out.println("提交答案成功=========》");
                        // On success the snapshot travels as msg.obj with what = 2, so the handler
                        // sees the values of the question actually submitted.
                        handler_aunt_info.obtainMessage(2, posted).sendToTarget();
                    }

                } catch (IOException e) {
                    handler_aunt_info.sendEmptyMessage(1);
                }
            }
        }).start();


    }

    //构建请求参数
    private Map<String, String> mkSearchEmployerQueryStringMap() {
        //p_mianshi_id:面试ID
        //p_timu_id:测试题目ID
        //p_shifoumanyi：是否满意
        Map<String, Object> parameter = new HashMap<String, Object>();
        // The three keys become the JSON body. For example, the map {p_mianshi_id: "12",
        // p_timu_id: "5", p_shifoumanyi: <label>} is serialised as a single JSON string.
        parameter.put("p_mianshi_id", p_mianshi_id);
        System.out.println("提交试题答案传参==============p_mianshi_id===》" + p_mianshi_id);
        parameter.put("p_timu_id", p_timu_id);
        System.out.println("提交试题答案传参==============p_timu_id===》" + p_timu_id);
        parameter.put("p_shifoumanyi", shifoumanyi);
        System.out.println("提交试题答案传参==============shifoumanyi===》" + shifoumanyi);
        return mkQueryStringMap(parameter);
    }

    /**
     * Wraps the JSON body in a ReqProtocol envelope and flattens it with toRequestMap. Most
     * envelope fields are fixed literals; the request id is a fresh random UUID and the time is
     * the current epoch milliseconds.
     */
    private Map<String, String> mkQueryStringMap(Map<String, Object> parameter) {
        ReqProtocol reqPro = new ReqProtocol();
        //版本
        reqPro.setVersion("1.0");
        //签名
        reqPro.setSign("1");
        //数据类型
        reqPro.setDataType("json");
        //令牌
        reqPro.setToken("2");
        //客户端id
        reqPro.setClientId("00000000");
        //服务商id
        reqPro.setApiKey("1");
        //UUID id
        reqPro.setReqId(UUID.randomUUID().toString());
        //系统时间
        reqPro.setReqTime(new Date().getTime());
        // With a null map the data field is never set. If serialisation throws, the error is
        // logged and data is set to null.
        if (null != parameter) {
            String jsonStr = null;
            try {
                jsonStr = SingletonHolder.OBJECT_MAPPER.writeValueAsString(parameter);
            } catch (IOException e) {
                Log.e("nanny_app", "query string data encode error", e);
            }
            //数据
            reqPro.setData(jsonStr);
        }
        return reqPro.toRequestMap();
    }

    /**
     * 处理提交答案的结果
     */
    private Handler handler_aunt_info = new Handler() {
        // Created as a field initialiser during construction, so it shares the constructing
        // thread's looper. The worker thread's results are therefore handled on that thread.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                // Failure covers both a non-1 status and an IOException; the user sees only a
                // short toast and stays on the current page.
                case 1:
                    Toast.makeText(daTi_Activity, "提交失败", Toast.LENGTH_SHORT).show(); // 提交失败
                    break;
                case 2:
                    System.out.println("case：2=========提交成功==》");
                    //题号为10（最后一题）的时候，跳转到成功界面
                    String[] posted = (String[]) msg.obj;
                    // posted[0] is the trimmed question number and is never null, since null was
                    // replaced by "". For example, "10.0" becomes "10", which opens the success
                    // screen. Any other number ends handling here.
                    if (posted[0].equals("10")) {
                        System.out.println("最后一题，跳转到成功界面========>");
                        Intent send_resume = new Intent(daTi_Activity, CeShiSussess_Activity.class);
                        // The success screen receives the trimmed interview id as dms_id and the
                        // untrimmed test type as ms_type.
                        send_resume.putExtra("dms_id", posted[1]);
                        send_resume.putExtra("ms_type", posted[2]);
                        daTi_Activity.startActivity(send_resume);
                    }
                    break;
            }
        }


    };


    /**
     * Runs the Runnable on the looper of the thread that constructed the adapter, via the
     * constructor's Handler.
     */
    public void runInMainThread(Runnable runnable) {
        handler.post(runnable);
    }

}
