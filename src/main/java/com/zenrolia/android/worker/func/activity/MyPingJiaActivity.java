/*
 * Shows two fragments in a ViewPager kept in step with a RadioGroup of tabs, with a cursor image
 * that slides under the selected tab. onCreate measures the screen width first, because
 * InitImageView sizes the cursor from it, then builds the fragment list and attaches the adapter.
 * Selecting a tab moves the pager, and swiping the pager checks the matching tab. The back area
 * finishes the screen; the right title button opens MyDataCompactActivity and finishes this one.
 */
package com.zenrolia.android.worker.func.activity;

import android.content.Context;
import android.content.Intent;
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

public class MyPingJiaActivity extends BaseActivity  implements  ViewPager.OnPageChangeListener,
																RadioGroup.OnCheckedChangeListener, View.OnClickListener {
	
	private List<Fragment> fragments ; 
	private RadioGroup group;
	private ViewPager viewPager;
	private MyPingJiaAdapter mypingjia_adapter;
	//布局
			private RelativeLayout all_tab_title_back_layout;
			private  TextView title_text, title_left;
			private ImageView cursor;
			private int offset = 0;// 动画图片偏移量
			private int currIndex = 0;// 当前页卡编号
			private int bmpW;// 动画图片宽度
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mypingjia);
		
		all_tab_title_back_layout = (RelativeLayout) this
				.findViewById(R.id.all_tab_title_back_layout);
		all_tab_title_back_layout.setOnClickListener(this);
		title_text = (TextView) this.findViewById(R.id.title_text);
		title_text.setText(getString(R.string.wodepingjiatitle));
		title_left = (TextView) this.findViewById(R.id.title_left);
		title_left.setText("写评价");
		title_left.setVisibility(View.VISIBLE);
		title_left.setOnClickListener(this);
		
		viewPager=(ViewPager)this.findViewById(R.id.pj_viewpager);
		group=(RadioGroup)this.findViewById(R.id.pj_rgp);

		// 获取手机的分辨率
		Display currentDisplay = ((WindowManager) this.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		DisplayMetrics dm = new DisplayMetrics();
		currentDisplay.getMetrics(dm);
		// 得到手机屏幕的分辨率
		width = dm.widthPixels;
		System.out.println("屏幕宽度===》"+width);

        InitImageView();
		initList();
		initView();
	}

	private void InitImageView() {
		cursor = (ImageView) findViewById(R.id.cursor);
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) cursor.getLayoutParams();
		// The cursor view spans half the screen, which is one tab's width.
		layoutParams.width = width/2;
		cursor.setLayoutParams(layoutParams);
		
		bmpW = BitmapFactory.decodeResource(getResources(), R.drawable.a).getWidth();// 获取图片宽度
        DisplayMetrics dm = new DisplayMetrics();
        
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // offset centres the cursor image inside half the screen: with a 1080 px screen and a bmpW
        // of 200, offset is (540 - 200) / 2 = 170.
        offset = (dm.widthPixels/2 - bmpW) / 2;
        
        Matrix matrix = new Matrix();
        matrix.postTranslate(offset, 0);
        cursor.setImageMatrix(matrix);// 设置动画初始位置
	}

	
	public void initList() {
		fragments = new ArrayList<Fragment>();
		fragments.add(new PingJiaKeFuActivity());
		fragments.add(new PingJiaayiActivity());

	}

	public void initView() {
		// 默认选中第一个标签
		RadioButton rbtn=(RadioButton) group.getChildAt(0);
		rbtn.setChecked(true);
		group.setOnCheckedChangeListener(this);
		viewPager.setOnPageChangeListener(this);
		mypingjia_adapter= new MyPingJiaAdapter(getSupportFragmentManager(), fragments);
		viewPager.setAdapter(mypingjia_adapter);
	}


	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Maps the checked button to its child index, which is also the matching page index.
		for (int i = 0; i < group.getChildCount(); i++) {
			if (group.getChildAt(i).getId() == checkedId) {
				viewPager.setCurrentItem(i);
			}
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}
	
		/**
		 * 屏幕宽度
		 * */
		int width = 0, height = 0; 

	@Override
	public void onPageSelected(int arg0) {
		((RadioButton)group.getChildAt(arg0)).setChecked(true);
			// Each tab step moves the cursor by 2 * offset + bmpW, which is half the screen; in
			// the 1080 px example that is 540 px, so going from tab 0 to tab 1 translates from 0
			// to 540.
			Animation animation = null;
			switch (arg0) {
			case 0:
				if (currIndex == 1) {
					animation = new TranslateAnimation(2 * offset + bmpW, 0, 0,0);
				} else if (currIndex == 2) {
					animation = new TranslateAnimation(2 * (2 * offset + bmpW),0, 0, 0);
				}
				break;
			case 1:
				if (currIndex == 0) {
					animation = new TranslateAnimation(0, 2 * offset + bmpW,0, 0);
				} else if (currIndex == 2) {
					animation = new TranslateAnimation(2 * (2 * offset + bmpW),
							2 * offset + bmpW, 0, 0);
				}
				break;
			case 2:
				if (currIndex == 0) {
					animation = new TranslateAnimation(0, 2 * (2 * offset + bmpW),0, 0);
				} else if (currIndex == 1) {
					animation = new TranslateAnimation(2 * offset + bmpW,
							2 * (2 * offset + bmpW), 0, 0);
				}
				break;
			}
			// currIndex is updated only after the animation is chosen, since the start position
			// depends on the previous tab.
			currIndex = arg0;
	        animation.setFillAfter(true);// True:图片停在动画结束位置
	        animation.setDuration(300);
	        cursor.startAnimation(animation);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.all_tab_title_back_layout:
			MyPingJiaActivity.this.finish();
			break;
		case R.id.title_left:
			// MyDataCompactActivity is started and this screen is finished, so pressing back there
			// does not return here.
			Intent intent = new Intent(MyPingJiaActivity.this, MyDataCompactActivity.class);	
			startActivity(intent);
			MyPingJiaActivity.this.finish();
			break;
		}
	}
}
