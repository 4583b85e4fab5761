/*
 * Shows two fragments in a ViewPager under a row of radio-button tabs, keeps the pager and the
 * tabs in step in both directions, and slides a cursor image under the selected tab. onCreate
 * reads the screen width first, then InitImageView sizes and places the cursor, initList builds
 * the pages and initView wires the listeners and adapter. Checking a tab moves the pager to that
 * page. Selecting a page checks its tab and animates the cursor from the page stored in currIndex
 * to the new one. Tapping the title back layout closes the screen.
 */
package com.zenrolia.android.worker.func.activity;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrolia.android.R;
import com.zenrolia.android.worker.func.adapter.MyPingJiaAdapter;
import com.zenrolia.android.worker.func.util.BaseActivity;

import java.util.ArrayList;
import java.util.List;

//锦旗界面
public class Home_JinQi_Activity extends BaseActivity implements ViewPager.OnPageChangeListener,
		RadioGroup.OnCheckedChangeListener, View.OnClickListener {
	private ViewPager viewPager;
	private RadioGroup group;
	private List<Fragment> fragments;
	private MyPingJiaAdapter mypingjia_adapter;// fragment适配器

	// 游标
	private ImageView cursor;
	private int currIndex = 0;// 当前页编号
	private int bmpW; // 游标宽度
	private int offset = 0;// 位移量
	int width, height;// 屏幕宽、高
	private RelativeLayout all_tab_title_back_layout;
	private TextView title_text;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jinqi);
		all_tab_title_back_layout = (RelativeLayout) findViewById(R.id.all_tab_title_back_layout);
		all_tab_title_back_layout.setOnClickListener(this);
		title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText("锦旗口碑");
		viewPager = (ViewPager) findViewById(R.id.jq_viewpager);
		group = (RadioGroup) findViewById(R.id.jq_rgp);
		// 获取屏幕分辨率 宽度
        WindowManager wm = (WindowManager) this  
               .getSystemService(Context.WINDOW_SERVICE);  
    
                        // The screen width is read here, before InitImageView runs, because
                        // InitImageView sizes the cursor from the width field.
                        DisplayMetrics dm = new DisplayMetrics();  
               Display dis = wm.getDefaultDisplay();  
               dis.getMetrics(dm);    

               width = dm.widthPixels;              // 屏幕宽（像素，如：480px）    
               System.out.println("屏幕宽度===》"+width);
		// The order matters: the cursor must be measured before any page change can animate it,
		// and initList must fill fragments before initView hands them to the adapter.
		InitImageView();
		initList();
		initView();
	}

	// 移动横线一半基础上的屏幕宽度
	private void InitImageView() {
		cursor = (ImageView) findViewById(R.id.jq_cursor);
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) cursor.getLayoutParams();
		// The cursor view takes half the screen, one slot for each of the two tabs.
		params.width = width / 2;
		cursor.setLayoutParams(params);
		bmpW = BitmapFactory.decodeResource(getResources(), R.drawable.a)
				.getWidth();// 获取图片宽度
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;// 获取分辨率宽度
		// Centres the bitmap inside its half-screen slot; for example, screenW 480 and bmpW 60
		// give offset (240 - 60) / 2 = 90.
		offset = (screenW / 2 - bmpW) / 2;// 计算偏移量
		Matrix matrix = new Matrix();
		matrix.postTranslate(offset, 0);
		// Moves the drawn image right by offset as its starting position; the later animations
		// move the whole view relative to this.
		cursor.setImageMatrix(matrix);// 设置动画初始位置
	}

	public void initList() {
		fragments = new ArrayList<Fragment>();
		// The list order is the page order, and it must match the order of the radio buttons in
		// the group, because both listeners map indexes one to one.
		fragments.add(new JinQi_HaoPingAYi_Activity());// 好评阿姨
		fragments.add(new JinQi_HaoPingKeFu_Activity());// 好评客服

	}

	public void initView() {
		((RadioButton) group.getChildAt(0)).setChecked(true);
		group.setOnCheckedChangeListener(this);
		viewPager.setOnPageChangeListener(this);
		mypingjia_adapter = new MyPingJiaAdapter(getSupportFragmentManager(),fragments);
		viewPager.setAdapter(mypingjia_adapter);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int arg0) {
		((RadioButton) group.getChildAt(arg0)).setChecked(true);
		Animation animation = null;
		// One tab step is offset * 2 + bmpW, which is about half the screen width (with the
		// numbers above, 90 * 2 + 60 = 240). Each case slides from the old slot, k * step, to the
		// new slot.
		switch (arg0) {
		case 0:
			if (currIndex == 1) {
				animation = new TranslateAnimation(offset * 2 + bmpW, 0, 0, 0);
			} else if (currIndex == 2) {
				animation = new TranslateAnimation((offset * 2 + bmpW) * 2, 0, 0,
						0);
			}
			break;
		case 1:
			if (currIndex == 0) {
				animation = new TranslateAnimation(0, offset * 2 + bmpW, 0,
						0);
			} else if (currIndex == 2) {
				animation = new TranslateAnimation((offset * 2 + bmpW) * 2, offset
						* 2 + bmpW, 0, 0);
			}
			break;
		case 2:
			if (currIndex == 0) {
				animation = new TranslateAnimation(0, (offset * 2 + bmpW) * 2,
						0, 0);
			} else if (currIndex == 1) {
				animation = new TranslateAnimation(offset * 2 + bmpW, (offset * 2
						+ bmpW) * 2, 0, 0);
			}
			break;
		}
		// currIndex is updated only after the animation is built, because the start position
		// depends on the previous page.
		currIndex = arg0;
		// A TranslateAnimation moves only the drawing and not the view itself, so without
		// fillAfter the cursor would jump back to its start when the animation ends.
		animation.setFillAfter(true);// True:图片停在动画结束位置
		animation.setDuration(300);
		cursor.startAnimation(animation);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Turns the checked button's id into its child position, which is also the page index.
		for (int i = 0; i < group.getChildCount(); i++) {
			if (group.getChildAt(i).getId() == checkedId) {
				viewPager.setCurrentItem(i);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.all_tab_title_back_layout:
			finish();
			break;

		default:
			break;
		}
	}

	
}
