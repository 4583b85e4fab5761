/*
 * Shows a two-thumb salary range picker over the search screen and returns the chosen lower and
 * upper labels to its caller. On creation it reads the stored min/max strings from the application
 * singleton and maps each label back to a thumb index. While the thumbs move, each index is mapped
 * to a text label in the two TextViews. The confirm button saves those labels back to the
 * singleton, returns them with result code 2 and finishes. A touch that reaches the activity
 * itself also closes it.
 */
package com.zenrolia.android.worker.func.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrolia.android.R;
import com.zenrolia.android.worker.func.app.Baomu51ApplicationCustomer;
import com.zenrolia.seekbarpressure.SeekBarPressure;
import com.umeng.analytics.MobclickAgent;

/** 雇主搜索筛选_工资 */
public class GongZi_ShaiXuan_Activity extends Activity implements View.OnClickListener {

	/**
	 * Static handle to the current instance, set in onCreate and cleared in onDestroy only if it
	 * still points at this instance. onClick and onTouchEvent call setResult and finish through
	 * it.
	 */
	public static GongZi_ShaiXuan_Activity gongzi_shaixuan_activity;
	private TextView tx_show_min, tx_show_max;		//柱状条移动时显示的文字
	private Button gz_qd;
	/**
	 * Range bar with discrete steps: the low thumb uses indexes 0–7 and the high thumb uses 1–8,
	 * matching the label tables below.
	 */
	private SeekBarPressure barPressure;
	private RelativeLayout layout_gz;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gongzi_pop);
		
		gongzi_shaixuan_activity=this;

		initUI();
	}

	/**
	 * Wiring must come before the restore block below, so the change listener is already in place
	 * when the stored indexes are applied.
	 */
	private void initUI() {
		tx_show_min=(TextView) findViewById(R.id.tx_show_min);
		tx_show_max=(TextView) findViewById(R.id.tx_show_max);
		barPressure=(SeekBarPressure) findViewById(R.id.seek);
		
		layout_gz=(RelativeLayout) findViewById(R.id.layout_gz);
		layout_gz.setOnClickListener(gongzi_shaixuan_activity);
		gz_qd=(Button) findViewById(R.id.gz_qd);
		gz_qd.setOnClickListener(gongzi_shaixuan_activity);
		
		//给柱状条设置监听
		barPressure.setOnSeekBarChangeListener(new SeekBarPressure.OnSeekBarChangeListener() {
			
			// Only the integer indexes are used. The double progress and value arguments are
			// ignored, so the labels depend only on which step each thumb sits on.
			@Override
			public void onProgressChanged(SeekBarPressure seekBar, double progressLow, double progressHigh,
					int lowIndex, int highIndex, double lowValue, double highValue) {
				
				//左边游标
				if (lowIndex == 0) {//游标在最左端时
					// Each low index writes a fixed label. For example, index 3 shows "6000", and
					// index 7 shows "2万". An index outside 0–7 leaves the previous text.
					tx_show_min.setText("0");
				}else if (lowIndex==1) {//第2个
					tx_show_min.setText("2000");
				}else if (lowIndex == 2 ) {//第3个
					tx_show_min.setText("4000");
				}else if (lowIndex == 3) {//第4个
					tx_show_min.setText("6000");
				}else if (lowIndex == 4) {//第5个
					tx_show_min.setText("8000");
				}else if (lowIndex == 5) {//第6个 
					tx_show_min.setText("10000");
				}else if (lowIndex == 6) {//第7个
					tx_show_min.setText("15000");
				}else if (lowIndex == 7) {//第8个
					tx_show_min.setText("2万");
				}
				
				//显示右边游标的值
				if (highIndex == 1) {
					// There is no branch for highIndex 0, so if the high thumb reports 0 the max
					// label keeps its previous text. Index 8 shows "不限".
					tx_show_max.setText("2000");
				}else if (highIndex==2) {
					tx_show_max.setText("4000");
				}else if (highIndex==3) {
					tx_show_max.setText("6000");
				}else if (highIndex==4) {
					tx_show_max.setText("8000");
				}else if (highIndex == 5 ) {
					tx_show_max.setText("10000");
				}else if (highIndex == 6) {
					tx_show_max.setText("15000");
				}else if (highIndex == 7) {//第7个
					tx_show_max.setText("2万");
				}else if (highIndex == 8) {//第8个
					tx_show_max.setText("不限");
				}
			}
		});
		
		//初始化游标
		/****************************工资下限*****************************************************/
		if (Baomu51ApplicationCustomer.getInstance().getSearchEmployerGongZiMin().equals("0")) {
			// The stored string must exactly equal one of the labels the listener writes, so a
			// value saved by confirm restores to the same step. For example, "6000" gives low
			// index 3. A string that matches none of them gets no setProgressLowInt call.
			barPressure.setProgressLowInt(0);		//最小值
		}else if (Baomu51ApplicationCustomer.getInstance().getSearchEmployerGongZiMin().equals("2000")) {
			barPressure.setProgressLowInt(1);	
		}else if (Baomu51ApplicationCustomer.getInstance().getSearchEmployerGongZiMin().equals("4000")) {
			barPressure.setProgressLowInt(2);	
		}else if (Baomu51ApplicationCustomer.getInstance().getSearchEmployerGongZiMin().equals("6000")) {
			barPressure.setProgressLowInt(3);	
		}else if (Baomu51ApplicationCustomer.getInstance().getSearchEmployerGongZiMin().equals("8000")) {
			barPressure.setProgressLowInt(4);	
		}else if (Baomu51ApplicationCustomer.getInstance().getSearchEmployerGongZiMin().equals("10000")) {
			barPressure.setProgressLowInt(5);	
		}else if (Baomu51ApplicationCustomer.getInstance().getSearchEmployerGongZiMin().equals("15000")) {
			barPressure.setProgressLowInt(6);	
		}else if (Baomu51ApplicationCustomer.getInstance().getSearchEmployerGongZiMin().equals("2万")) {
			barPressure.setProgressLowInt(7);	
		}
		/****************************工资上限*****************************************************/
		if (Baomu51ApplicationCustomer.getInstance().getSearchEmployerGongZiMax().equals("2000")) {
			// Same mapping for the upper bound. For example, "不限" gives high index 8. There is no
			// case for "0", so an upper value of "0" is not restored to any index.
			barPressure.setProgressHighInt(1);		
		}else if (Baomu51ApplicationCustomer.getInstance().getSearchEmployerGongZiMax().equals("4000")) {
			barPressure.setProgressHighInt(2);	
		}else if (Baomu51ApplicationCustomer.getInstance().getSearchEmployerGongZiMax().equals("6000")) {
			barPressure.setProgressHighInt(3);	
		}else if (Baomu51ApplicationCustomer.getInstance().getSearchEmployerGongZiMax().equals("8000")) {
			barPressure.setProgressHighInt(4);	
		}else if (Baomu51ApplicationCustomer.getInstance().getSearchEmployerGongZiMax().equals("10000")) {
			barPressure.setProgressHighInt(5);	
		}else if (Baomu51ApplicationCustomer.getInstance().getSearchEmployerGongZiMax().equals("15000")) {
			barPressure.setProgressHighInt(6);	
		}else if (Baomu51ApplicationCustomer.getInstance().getSearchEmployerGongZiMax().equals("2万")) {
			barPressure.setProgressHighInt(7);	
		}else if (Baomu51ApplicationCustomer.getInstance().getSearchEmployerGongZiMax().equals("不限")) {
			barPressure.setProgressHighInt(8);	
		}
		
	}

	@Override
	public void onClick(View view) {
		Intent intent2;
		
		switch (view.getId()) {
		case R.id.layout_gz:
			// Because this layout has a click listener, it consumes taps on the picker's
			// background, so they do not reach onTouchEvent and close the screen.
			layout_gz.setEnabled(false);
			System.out.println("点击工资筛选器，空白处，不销毁。。。。");
			break;

		case R.id.gz_qd:
			// Whatever text the TextView shows is taken as the value, so the result is a display
			// label such as "2万", not a number.
			String str_min=tx_show_min.getText().toString();	//工资的下限
			if (str_min!=null) {
				System.out.println("str_min===保存===最小值==>"+ tx_show_min.getText().toString());
				Baomu51ApplicationCustomer.getInstance().saveSearchEmployerGongZiMin(tx_show_min.getText().toString());
			}
			 String str_max=tx_show_max.getText().toString();  
			if (str_max!=null) {
				System.out.println("str_max==保存====最大值===>"+str_max.toString());
				Baomu51ApplicationCustomer.getInstance().saveSearchEmployerGongZiMax(tx_show_max.getText().toString());
			}
			
			intent2=new Intent();
			intent2.putExtra("str_min", str_min);
			intent2.putExtra("str_max", str_max);
			// The caller gets result code 2 with extras "str_min" and "str_max", which hold the
			// same strings just saved to the singleton.
			gongzi_shaixuan_activity.setResult(2, intent2);
			gongzi_shaixuan_activity.finish();
			System.out.println("点击确定，销毁=============》");
			break;
			
		default:
			break;
		}
		
		
	}

	/**
	 * Gets only touches that no child view consumed, such as taps outside the picker content. It
	 * finishes the activity without a result and without saving.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		gongzi_shaixuan_activity.finish();
		return true;
	}
	

	@Override
	protected void onStart() {
		super.onStart();
		System.out.println("onStart======>");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Analytics session tracking: onResume and onPause must be paired with the same activity
		// instance.
		MobclickAgent.onResume(this);
		System.out.println("onResume======>");
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		System.out.println("onPause======>");
	}

	@Override
	protected void onStop() {
		super.onStop();
		System.out.println("onStop======>");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The identity check stops a newer instance's handle from being cleared by an older
		// instance that is destroyed later.
		if (gongzi_shaixuan_activity == this) {
			gongzi_shaixuan_activity = null;
		}
		System.out.println("onDestroy======>");
	}

}
