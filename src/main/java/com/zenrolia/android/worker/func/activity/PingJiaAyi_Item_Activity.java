/*
 * Shows a saved evaluation as read-only. The launching Intent carries a JSON string under
 * employer, which is parsed into a map and copied into the title, avatar, name, city, phone,
 * comment, three overall-rating buttons and five rating bars. Numeric fields are cast to Double
 * and narrowed to int before use. An IOException from parsing is only printed, and since parsing
 * comes first, every view, the title included, stays unfilled.
 */
package com.zenrolia.android.worker.func.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager.LayoutParams;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrolia.android.R;
import com.zenrolia.android.worker.func.conn.HttpResponseListener;
import com.zenrolia.android.worker.func.util.ImageLoader;
import com.zenrolia.android.worker.func.util.SingletonHolder;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.Map;

/**
 * 评价详情页面
 */
public class PingJiaAyi_Item_Activity extends Activity implements
		OnClickListener, HttpResponseListener {
	/**
	 * Set in onCreate and cleared in onDestroy.
	 */
	public static PingJiaAyi_Item_Activity pingjiaayi_item_activity;// 当前Activity实例
	/**
	 * Shared loader from ImageLoader.getInstance; addTask fills the avatar view asynchronously.
	 */
	private ImageLoader asyncImageLoader; // 图片加载变量
	private RelativeLayout all_tab_title_back_layout;// 返回
	private TextView title_text;// 标题
	private String gztd = "";// 工作态度
	private String gznl = "";// 工作能力
	/**
	 * Kept as a field so the avatar click listener can pass it to ImageShower.
	 */
	private String handurl;// 头像Url地址
	private ImageView pjay_item__hand, pjay_item_hand;
	private TextView pjay_item__name, pjay_item__szmd, pjay_item__phone;
	private EditText pjay_item_edittext_pjkf;
	private RadioButton pjay_item_raido_hp, pjay_item_raido_zp,
			pjay_item_raido_cp;// 好评差评
	private RatingBar pjay_item_jn_ratingbar, pjay_item_rp_ratingbar,
			pjay_item_td_ratingbar, pjay_item_zrx_ratingbar,
			pjay_item_gzzl_ratingbar;// 星级评分
	/**
	 * Display text for the phone: the digits of SHOUJIHAO, or a fixed placeholder when that key is
	 * absent.
	 */
	private String sPhone;// 手机号码

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getWindow().setSoftInputMode(
				LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		this.setContentView(R.layout.pingjiaay_item_activity);
		PushAgent.getInstance(this).onAppStart();
		pingjiaayi_item_activity = this;
		asyncImageLoader = ImageLoader.getInstance(this);
		this.initUI();

	}

	/** 初始化 **/
	private void initUI() {
		// JSON text of one evaluation record; it is parsed before any view is touched.
		String employer = getIntent().getStringExtra("employer");

		try {
			@SuppressWarnings({ "unchecked", "rawtypes" })
			Map<String, Object> map = SingletonHolder.OBJECT_MAPPER
					.readValue(employer, Map.class);

			title_text = (TextView) this.findViewById(R.id.title_text);
			title_text.setText(getString(R.string.pingjiaxiangqing));
			all_tab_title_back_layout = (RelativeLayout) this
					.findViewById(R.id.all_tab_title_back_layout);
			all_tab_title_back_layout.setOnClickListener(this);

			// ID is read as Double and truncated to int, so 42.0 becomes 42; it is only logged.
			int strid = (int) ((Double) map.get("ID")).doubleValue();// 顾客ID

			Log.e("PingJiaKeFu_Item_Activity--strid====》", String.valueOf(strid));

			// 头像URL
			handurl = (String) map.get("IMGURL");
			System.out.println("查看评价阿姨详情界面===头像URL=" + handurl);
			pjay_item_hand = (ImageView) findViewById(R.id.pjay_item__hand);

			// With no IMGURL the default avatar drawable is used; otherwise the URL is set as the
			// view's tag before the asynchronous load.
			if (handurl == null) {
				pjay_item_hand.setImageResource(R.drawable.touxiang);
			} else {
				// 设置Tag
				pjay_item_hand.setTag(handurl);
				// 异步加载图片
				asyncImageLoader.addTask(handurl, pjay_item_hand);
			}
			// Tapping the avatar opens ImageShower, passing handurl under photo_imgd.
			pjay_item_hand.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// 点击头图全屏显示
					Intent intent = new Intent(
							PingJiaAyi_Item_Activity.this,
							com.zenrolia.android.worker.func.activity.ImageShower.class);
					intent.putExtra("photo_imgd", handurl);
					startActivity(intent);
				}
			});
			// 顾客姓名
			String strxhmd = (String) map.get("XINGMING");
			pjay_item__name = (TextView) findViewById(R.id.pjay_item__name);
			if (strxhmd != null) {
				pjay_item__name.setText(strxhmd);
			}

			// 顾客所在地
			String strsz = (String) map.get("CHENGSHI");
			pjay_item__szmd = (TextView) findViewById(R.id.pjay_item__szmd);
			if (strsz != null) {
				pjay_item__szmd.setText(strsz);
			}

			// 顾客手机号
			Double shouji = (Double) map.get("SHOUJIHAO");
			if (shouji == null) {
				sPhone = "无";
			} else {
				DecimalFormat df = new DecimalFormat("0");
				sPhone = df.format(shouji);
			}
			pjay_item__phone = (TextView) findViewById(R.id.pjay_item__phone);
			if (sPhone != null) {
				pjay_item__phone.setText(sPhone);
			}

			// 评语
			String repay_content = (String) map.get("NEIRONG");
			Log.e("PingJiaayi_Item_Activity===content==>", String.valueOf(repay_content));
			pjay_item_edittext_pjkf = (EditText) findViewById(R.id.pjay_item_edittext_pjkf);
			// Disabled so the comment is shown but cannot be edited.
			pjay_item_edittext_pjkf.setEnabled(false);

			if (repay_content != null) {
				pjay_item_edittext_pjkf.setText(repay_content);
			}

			// 好评 中评 差评
			int service_method = (int) ((Double) map.get("PINGFEN"))
					.doubleValue();

			String FUZEREN = String.valueOf(service_method);// 总体评分
			System.out.println("PingJiaayi_Item_Activity===总体评价====》"
					+ FUZEREN);
			pjay_item_raido_hp = (RadioButton) findViewById(R.id.pjay_item_raido_hp);
			// Each rating button is disabled so tapping cannot change the displayed result.
			pjay_item_raido_hp.setEnabled(false);
			if (FUZEREN.equals("1")) {
				pjay_item_raido_hp.setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.goodlv));
			}
			pjay_item_raido_zp = (RadioButton) findViewById(R.id.pjay_item_raido_zp);
			pjay_item_raido_zp.setEnabled(false);
			if (FUZEREN.equals("2")) {
				pjay_item_raido_zp.setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.sosolv));
			}
			pjay_item_raido_cp = (RadioButton) findViewById(R.id.pjay_item_raido_cp);
			pjay_item_raido_cp.setEnabled(false);
			if (FUZEREN.equals("3")) {
				pjay_item_raido_cp.setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.badlv));
			}

			// 技能
			int jn = (int) ((Double) map.get("JINENG")).doubleValue();
			System.out.println("技能===》" + jn);
			pjay_item_jn_ratingbar = (RatingBar) findViewById(R.id.pjay_item_jn_ratingbar);
			pjay_item_jn_ratingbar.setEnabled(false);
			pjay_item_jn_ratingbar.setNumStars(jn);

			// 人品
			int rp = (int) ((Double) map.get("RENPIN")).doubleValue();
			System.out.println("人品===》" + rp);
			pjay_item_rp_ratingbar = (RatingBar) findViewById(R.id.pjay_item_rp_ratingbar);
			pjay_item_rp_ratingbar.setEnabled(false);
			pjay_item_rp_ratingbar.setNumStars(rp);

			// 态度
			int td = (int) ((Double) map.get("TAIDU")).doubleValue();
			System.out.println("态度===》" + td);
			pjay_item_td_ratingbar = (RatingBar) findViewById(R.id.pjay_item_td_ratingbar);
			pjay_item_td_ratingbar.setEnabled(false);
			pjay_item_td_ratingbar.setNumStars(td);

			// 责任心
			int zrx = (int) ((Double) map.get("ZERENXIN")).doubleValue();
			System.out.println("责任心===》" + zrx);
			pjay_item_zrx_ratingbar = (RatingBar) findViewById(R.id.pjay_item_zrx_ratingbar);
			pjay_item_zrx_ratingbar.setEnabled(false);
			pjay_item_zrx_ratingbar.setNumStars(zrx);

			// 工作质量
			int zl = (int) ((Double) map.get("ZHILIANG")).doubleValue();
			System.out.println("工作质量===》" + zl);
			pjay_item_gzzl_ratingbar = (RatingBar) findViewById(R.id.pjay_item_gzzl_ratingbar);
			pjay_item_gzzl_ratingbar.setEnabled(false);
			pjay_item_gzzl_ratingbar.setNumStars(zl);

		} catch (IOException e) {
			// Parse failures are only printed, and the screen stays open without data.
			e.printStackTrace();
		}

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// Only the back row uses this listener; the avatar has its own.
		case R.id.all_tab_title_back_layout:
			finish();
			break;

		}
	}

	/**
	 * Required by HttpResponseListener; this screen makes no request, so the method is empty.
	 */
	@Override
	public void onStatus(int status, String message) {

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Pairs with MobclickAgent.onPause so Umeng analytics can measure the time spent on this
		// screen.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		// The identity check keeps a newer instance's reference from being cleared when an older
		// instance is destroyed later.
		if (pingjiaayi_item_activity == this) {
			pingjiaayi_item_activity = null;
		}
		super.onDestroy();
	}

}
