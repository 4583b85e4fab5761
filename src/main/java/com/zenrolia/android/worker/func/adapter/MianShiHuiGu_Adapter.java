/*
 * Builds the pages of a ViewPager that reviews answered questions, one page per DaTiManager in the
 * list. instantiateItem inflates a fresh page every time. It fills in the question type, number,
 * text and four option texts, marks the option whose number matches the stored answer, and picks a
 * satisfaction icon. The page view itself is the key handed back to the pager; it is added to the
 * container there and removed again in destroyItem. The constructor sets up the Universal Image
 * Loader singleton and the display options for this adapter.
 */
package com.zenrolia.android.worker.func.adapter;

import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrolia.android.R;
import com.zenrolia.android.worker.func.activity.MianshiHuiGu_Activity;
import com.zenrolia.android.worker.func.data.DaTiManager;
import com.zenrolia.android.worker.func.util.AnimateFirstDisplayListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

public class MianShiHuiGu_Adapter extends PagerAdapter {
	
	private MianshiHuiGu_Activity mianshiHuiGu_Activity;
	/**
	 * Supplies one page per element; getCount and every lookup in instantiateItem read it.
	 */
	private List<DaTiManager> daTiManagers;
	private ImageLoader imageLoader ;
	private AnimateFirstDisplayListener animateFirstListener  ;
	private DisplayImageOptions options;
	private ViewPager viewPager;
	private String shifoumanyi;
	private String type;
	private Handler handler;
	private String tihao;
	private String p_mianshi_id;
	private String p_timu_id;

	public MianShiHuiGu_Adapter(MianshiHuiGu_Activity mianshiHuiGu_Activity,
			List<DaTiManager> daTiManagers, ImageLoader imageLoader, ViewPager viewPager) {
		super();
		this.mianshiHuiGu_Activity = mianshiHuiGu_Activity;
		this.daTiManagers = daTiManagers;
		this.imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
		this.animateFirstListener  = new AnimateFirstDisplayListener();
		// The singleton is initialised with the library's default configuration built from the
		// activity context.
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(mianshiHuiGu_Activity));
		// Images shown with these options are cached in memory and on disk, rotated per their EXIF
		// data and drawn with corners rounded by a radius of 1.
		options = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
		.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
		.displayer(new RoundedBitmapDisplayer(1)).build();
		this.viewPager = viewPager;
		handler = new Handler();
	}

	@Override
	public int getCount() {
		// Every element is one page, so positions run from 0 to size minus 1.
		return daTiManagers.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself as the key, so an identity comparison is
		// enough.
		return view == object;
	}

	@Override
	public Object instantiateItem( ViewGroup container, int position) {
		// Inflated without a parent; it is attached to the container explicitly near the end of
		// this method.
		View view = LayoutInflater.from(mianshiHuiGu_Activity).inflate(R.layout.datihuigu_item, null);
		My_ChuZhiCa_Holder chuZhiCa_Holder = new My_ChuZhiCa_Holder();
		chuZhiCa_Holder.ceshi_leixing = (TextView) view.findViewById(R.id.ceshi_leixing);
		// Because getCount equals the list size, position % size is the position itself, e.g. 3 %
		// 5 = 3.
		String ceshi_leixing = daTiManagers.get(position%daTiManagers.size()).getCeshi_leixing();
		System.out.println("ceshi_leixing======>"+ ceshi_leixing);
		chuZhiCa_Holder.ceshi_leixing.setText(ceshi_leixing);
		chuZhiCa_Holder.ceshi_tihao = (TextView) view.findViewById(R.id.ceshi_tihao);
		String ceshi_tihao = daTiManagers.get(position%daTiManagers.size()).getCeshi_tihao();
		if (ceshi_tihao != null) {
			// Keeps the text before the first dot, so a number stored as "12.0" shows as "12";
			// text without a dot is kept whole, and null shows as empty.
			ceshi_tihao = ceshi_tihao.split("[.]")[0];
		}else{
			ceshi_tihao = "";
		}
		System.out.println("ceshi_tihao======>"+ ceshi_tihao);
		chuZhiCa_Holder.ceshi_tihao.setText(ceshi_tihao);
		
		chuZhiCa_Holder.ceshi_tumu = (TextView) view.findViewById(R.id.ceshi_tumu);
		String ceshi_tumu = daTiManagers.get(position%daTiManagers.size()).getCeshi_tumu();
		System.out.println("ceshi_tumu======>"+ ceshi_tumu);
		chuZhiCa_Holder.ceshi_tumu.setText(ceshi_tumu);
		String daan =daTiManagers.get(position%daTiManagers.size()).getDaan();
		if (daan != null) {
			// Trimmed the same way, so that, e.g., "2.0" becomes "2" and matches the second
			// option's branch below; null becomes empty and matches no branch.
			daan = daan.split("[.]")[0];
		}else{
			daan = "";
		}
		System.out.println("答案是========daan====》"+daan);
		
		chuZhiCa_Holder.a_tupian = (ImageView) view.findViewById(R.id.a_tupian);
		chuZhiCa_Holder.b_tupian = (ImageView) view.findViewById(R.id.b_tupian);
		chuZhiCa_Holder.c_tupian = (ImageView) view.findViewById(R.id.c_tupian);
		chuZhiCa_Holder.d_tupian = (ImageView) view.findViewById(R.id.d_tupian);
		
		chuZhiCa_Holder.a_beijing = (LinearLayout) view.findViewById(R.id.a_beijing);
		chuZhiCa_Holder.b_beijing = (LinearLayout) view.findViewById(R.id.b_beijing);
		chuZhiCa_Holder.c_beijing = (LinearLayout) view.findViewById(R.id.c_beijing);
		chuZhiCa_Holder.d_beijing = (LinearLayout) view.findViewById(R.id.d_beijing);
		
		chuZhiCa_Holder.a_a = (TextView) view.findViewById(R.id.a_a);
		chuZhiCa_Holder.b_b = (TextView) view.findViewById(R.id.b_b);
		chuZhiCa_Holder.c_c = (TextView) view.findViewById(R.id.c_c);
		chuZhiCa_Holder.d_d = (TextView) view.findViewById(R.id.d_d);
		
		chuZhiCa_Holder.a_layoutxian = (LinearLayout) view.findViewById(R.id.a_layoutxian);
		chuZhiCa_Holder.b_layoutxian = (LinearLayout) view.findViewById(R.id.b_layoutxian);
		chuZhiCa_Holder.c_layoutxian = (LinearLayout) view.findViewById(R.id.c_layoutxian);
		chuZhiCa_Holder.d_layoutxian = (LinearLayout) view.findViewById(R.id.d_layoutxian);
		
		chuZhiCa_Holder.dthg_shifoumanyi = (ImageView)view.findViewById(R.id.dthg_shifoumanyi);
		String shifuomanyi = daTiManagers.get(position%daTiManagers.size()).getShifoumanyi();
		// Null or any value other than the two literals falls to the else branch, which shows the
		// same icon as the first literal.
		if (shifuomanyi != null && shifuomanyi.equals("满意") ) {
			chuZhiCa_Holder.dthg_shifoumanyi.setImageResource(R.drawable.hdmy);
			System.out.println("这个题客户满意=======shifuomanyi===》"+shifuomanyi);
		} else if (shifuomanyi != null && shifuomanyi.equals("不满意")) {
			chuZhiCa_Holder.dthg_shifoumanyi.setImageResource(R.drawable.hdbmy);
			System.out.println("这个题客户不满意=====shifuomanyi=====》"+shifuomanyi);
		}else{
			chuZhiCa_Holder.dthg_shifoumanyi.setImageResource(R.drawable.hdmy);
			System.out.println("=====是否满意,为空的情况默认满意=====》");
		}
		
		// Only the option numbered 1 to 4 that equals the answer is highlighted: its tick image is
		// shown, its background and label colours are set, and its outline drawable is replaced.
		// Any other value leaves all four options as the layout defines them; no reset is needed
		// because every page is freshly inflated.
		if (daan.equals("1")) {
			chuZhiCa_Holder.a_tupian.setVisibility(View.VISIBLE);
			chuZhiCa_Holder.a_beijing.setBackgroundColor(mianshiHuiGu_Activity.getResources().getColor(R.color.before_text_viewbg));	
			chuZhiCa_Holder.a_a.setTextColor(mianshiHuiGu_Activity.getResources().getColor(R.color.app_background));
			chuZhiCa_Holder.a_layoutxian.setBackgroundDrawable(mianshiHuiGu_Activity.getResources().getDrawable(R.drawable.shape_fillet_full_datilv));
		
		}else if (daan.equals("2")) {
			chuZhiCa_Holder.b_tupian.setVisibility(View.VISIBLE);
			chuZhiCa_Holder.b_beijing.setBackgroundColor(mianshiHuiGu_Activity.getResources().getColor(R.color.before_text_viewbg));
			chuZhiCa_Holder.b_b.setTextColor(mianshiHuiGu_Activity.getResources().getColor(R.color.app_background));	
			chuZhiCa_Holder.b_layoutxian.setBackgroundDrawable(mianshiHuiGu_Activity.getResources().getDrawable(R.drawable.shape_fillet_full_datilv));

		}else if (daan.equals("3")) {
			chuZhiCa_Holder.c_tupian.setVisibility(View.VISIBLE);
			chuZhiCa_Holder.c_beijing.setBackgroundColor(mianshiHuiGu_Activity.getResources().getColor(R.color.before_text_viewbg));			
			chuZhiCa_Holder.c_c.setTextColor(mianshiHuiGu_Activity.getResources().getColor(R.color.app_background));
			chuZhiCa_Holder.c_layoutxian.setBackgroundDrawable(mianshiHuiGu_Activity.getResources().getDrawable(R.drawable.shape_fillet_full_datilv));

		}else if (daan.equals("4")) {
			chuZhiCa_Holder.d_tupian.setVisibility(View.VISIBLE);
			chuZhiCa_Holder.d_beijing.setBackgroundColor(mianshiHuiGu_Activity.getResources().getColor(R.color.before_text_viewbg));
			chuZhiCa_Holder.d_d.setTextColor(mianshiHuiGu_Activity.getResources().getColor(R.color.app_background));
			chuZhiCa_Holder.d_layoutxian.setBackgroundDrawable(mianshiHuiGu_Activity.getResources().getDrawable(R.drawable.shape_fillet_full_datilv));

		}
		
		// The four option texts are set as stored, with no trimming or null placeholder.
		chuZhiCa_Holder.a_timu = (TextView) view.findViewById(R.id.a_timu);
		String daan_a = daTiManagers.get(position%daTiManagers.size()).getDaan_a();
		System.out.println("a_timu======>"+ daan_a);
		chuZhiCa_Holder.a_timu.setText(daan_a);
		
		chuZhiCa_Holder.b_timu = (TextView) view.findViewById(R.id.b_timu);
		String daan_b = daTiManagers.get(position%daTiManagers.size()).getDaan_b();
		System.out.println("b_timu======>"+ daan_b);
		chuZhiCa_Holder.b_timu.setText(daan_b);
		
		chuZhiCa_Holder.c_timu = (TextView) view.findViewById(R.id.c_timu);
		String daan_c = daTiManagers.get(position%daTiManagers.size()).getDaan_c();
		System.out.println("c_timu======>"+ daan_c);
		chuZhiCa_Holder.c_timu.setText(daan_c);
		
		chuZhiCa_Holder.d_timu = (TextView) view.findViewById(R.id.d_timu);
		String daan_d = daTiManagers.get(position%daTiManagers.size()).getDaan_d();
		System.out.println("d_timu======>"+ daan_d);
		chuZhiCa_Holder.d_timu.setText(daan_d);

		view.setTag(chuZhiCa_Holder);
		// A PagerAdapter must attach the page itself; the returned view is the object later passed
		// to isViewFromObject and destroyItem.
		container.addView(view);
		
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The cast holds because instantiateItem returned the View it added.
		container.removeView((View) object);
	}

}
