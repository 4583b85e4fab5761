/*
 * A splash screen that moves to the main screen when "立即体验" is tapped or after a 3-second timer
 * posted in onCreate, whichever comes first. enterMain saves a Welcome record marked as seen,
 * starts MainActivity with the coupon-dialog marker, and finishes itself. The entered flag turns
 * the second trigger into a no-op, and onDestroy removes the pending timer.
 */
package com.zenrolia.android.worker.func.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.zenrolia.android.R;
import com.zenrolia.android.worker.func.app.Baomu51ApplicationCustomer;
import com.zenrolia.android.worker.func.data.Welcome;
import com.zenrolia.android.worker.func.main.MainActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * 第一次打开应用时的欢迎界面。点击"立即体验"或3秒后：记下已看过欢迎页（下次启动直接进首页），
 * 再进入首页并带上弹出优惠券弹框的标记。
 */
public class WelcomeActivity extends Activity implements View.OnClickListener {
	private boolean entered = false;// 已进入首页
	private final Handler handler = new Handler();
	private final Runnable enterRunnable = new Runnable() {
		@Override
		public void run() {
			enterMain();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.screens_welcome);
		findViewById(R.id.welcome_start).setOnClickListener(this);
		// The delay is 3000 ms; a tap before then enters early.
		handler.postDelayed(enterRunnable, 3000);
	}

	@Override
	protected void onDestroy() {
		// Removes the pending timer so it cannot start the main screen after this screen is gone,
		// for example when the user leaves with Back.
		handler.removeCallbacks(enterRunnable);
		super.onDestroy();
	}

	private void enterMain() {
		// Guards against the tap and the timer both firing, which would start MainActivity twice.
		if (entered) {
			return;
		}
		entered = true;
		Welcome welc = new Welcome();
		welc.setKaiguan(true);// 不再是第一次进入
		Baomu51ApplicationCustomer.getInstance().savaWelcome(welc);
		Intent intent = new Intent(this, MainActivity.class);
		intent.putExtra("welcomeyouhuiquandialog", "welcomeyouhuiquandialog");
		startActivity(intent);
		// Finishing removes the splash from the back stack, so Back from the main screen does not
		// return here.
		finish();
	}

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
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.welcome_start:
			enterMain();
			break;
		default:
			break;
		}
	}

}
