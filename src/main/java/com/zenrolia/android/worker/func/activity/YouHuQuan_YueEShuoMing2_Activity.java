/*
 * Shows two explanation pages in a ViewPager, paired with a two-button RadioGroup, and slides a
 * cursor image under the selected tab. onCreate reads the screen width before InitImageView sizes
 * the cursor to half of it, so that order matters. Checking a radio button moves the pager, and
 * selecting a page checks the matching button and animates the cursor from its previous tab
 * position, which is tracked in currIndex.
 */
package com.zenrolia.android.worker.func.activity;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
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

public class YouHuQuan_YueEShuoMing2_Activity extends BaseActivity implements ViewPager.OnPageChangeListener,RadioGroup.OnCheckedChangeListener, View.OnClickListener {
	private RelativeLayout all_tab_title_back_layout;//返回 按钮
	private TextView title_text;
	private ViewPager viewPager;
	private RadioGroup group;
	
	private List<Fragment> fragments;
	private MyPingJiaAdapter mypingjia_adapter;
	 int width, height;
		private ImageView cursor;// 动画图片
		private int cursorOffset, bmpWidth;
		private int offset = 0;// 动画图片偏移量
		/**
		 * Page the cursor currently sits under; onPageSelected uses it as the start of the slide,
		 * then updates it.
		 */
		private int currIndex = 0;// 当前页卡编号
		
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_youhuquan_yue_shuoming2);
			all_tab_title_back_layout=(RelativeLayout) findViewById(R.id.all_tab_title_back_layout);
			all_tab_title_back_layout.setOnClickListener(this);
			
			title_text=(TextView) this.findViewById(R.id.title_text);
			title_text.setText("说明");
			
			this.viewPager = (ViewPager) this.findViewById(R.id.youhuiquan_yue_viewpager);
			this.group = (RadioGroup) this.findViewById(R.id.youhuquan_yue_rgp);
			
			WindowManager wm= (WindowManager) this.getSystemService(Context.WINDOW_SERVICE) ;   
			DisplayMetrics dm = new DisplayMetrics() ;   
			wm.getDefaultDisplay().getMetrics(dm);    
			width = dm.widthPixels;
				System.out.println("屏幕宽度===》"+width);
			
			InitImageView();
			
			this.initList();
			this.initView();
		}
		/*
		 * 初始化下面一横线
		 */
		private void  InitImageView(){
			
			// 获取单选框的跨度，并设置imageView的宽度，使imageView的宽度等于单选框的宽度
			cursor = (ImageView) findViewById(R.id.cursor);
			
			// 获取px的值
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) cursor.getLayoutParams();
			// Makes the cursor view one tab wide, assuming two tabs that split the screen evenly.
			layoutParams.width = width / 2;
			// 给imageView设置值
			cursor.setLayoutParams(layoutParams);
			
			
			bmpWidth = BitmapFactory.decodeResource(getResources(), R.drawable.a).getWidth();// 获取图片宽度
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			int screenW = dm.widthPixels;// 获取分辨率宽度
			// Centres the bitmap in one tab. For example, a screen 1080 wide with a 100-wide
			// bitmap gives (540 - 100) / 2 = 220.
			offset = (screenW / 2 - bmpWidth) / 2;// 计算偏移量
			Matrix matrix = new Matrix();
			matrix.postTranslate(offset, 0);
			cursor.setImageMatrix(matrix);// 设置动画初始位置
			
			
		}
		
		public void initList() {
			this.fragments = new ArrayList<Fragment>();
			
			// The order of the fragments fixes which radio button index maps to which page.
			this.fragments.add(new InstructionsActivity());//第1个
			
			this.fragments.add(new CzkInstructionsActivity());//第2个
			
		}
		public void initView() {
			((RadioButton) this.group.getChildAt(0)).setChecked(true);// 设置默认某个checkBox被选中
			this.group.setOnCheckedChangeListener(this);
			this.viewPager.setOnPageChangeListener(this);
			
			mypingjia_adapter = new MyPingJiaAdapter(this.getSupportFragmentManager(), this.fragments);
			this.viewPager.setAdapter(this.mypingjia_adapter);
		}
		@Override
		public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
			// Finds the index of the checked button by its id and shows the page at that same
			// index.
			for (int i = 0; i < radioGroup.getChildCount(); i++) {
				if (radioGroup.getChildAt(i).getId() == checkId) {
					viewPager.setCurrentItem(i);
					
				}
			}
		}
		
		@Override
		 public void onPageScrollStateChanged(int state) {
			
		}
		@Override
		 public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			
		}
		@Override
		 public void onPageSelected(int position) {
			((RadioButton) this.group.getChildAt(position)).setChecked(true);
			
			//动画变量
			 Animation animation = null;
			 
			 //一个页卡的平移距离
			cursorOffset=offset*2+bmpWidth;
			//平移2倍的距离
			cursorOffset=cursorOffset*2;
			switch (position) {
			// 默认  第一个页面
			case 0:
				if (currIndex == 1) {
					// 参数依次为起点和终点的横坐标
					animation = new TranslateAnimation(cursorOffset/2,0, 0, 0); // 平移
																			
				} else if (currIndex == 2) {
					animation = new TranslateAnimation(cursorOffset, 0, 0, 0);// 平移
				}
				break;
			case 1:
				if (currIndex == 0) {
					animation = new TranslateAnimation(0, cursorOffset/2, 0, 0);// 平移
				} else if (currIndex == 2) {
					animation = new TranslateAnimation(cursorOffset, cursorOffset/2, 0, 0);// 平移
				}
				break;	
			case 2: 
				if (currIndex == 0) {
					animation = new TranslateAnimation(0, cursorOffset, 0, 0);// 平移
				} else if (currIndex == 1) {
					animation = new TranslateAnimation(cursorOffset/2, cursorOffset, 0, 0);// 平移
				}
				break;	
			default:
				break;
			}
			// Updated before the animation starts, so the next selection animates from this page.
			currIndex = position;
			// Fill-after keeps the cursor at the end position; without it the image would snap
			// back to its matrix origin.
			animation.setFillAfter(true);// true:图片停在动画结束位置
			animation.setDuration(300);
			cursor.startAnimation(animation);
		}
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			//返回
			case R.id.all_tab_title_back_layout:
				finish();
				break;
				

			default:
				break;
			}
		}
}
