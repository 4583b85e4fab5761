/*
 * Supplies the pages of an auto-scrolling banner: each page is an ImageView showing one banner
 * picture through the shared Universal Image Loader, and tapping it opens a screen chosen from
 * that banner's link and title. The page count is Integer.MAX_VALUE and each position is reduced
 * modulo the banner list size, so the pager can keep moving forward while the banners repeat.
 * instantiateItem adds the view to the container and also returns it as the page key, which
 * isViewFromObject and destroyItem rely on.
 */
package com.zenrolia.android.worker.func.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zenrolia.android.worker.func.activity.Cnn_MessAge_Activity;
import com.zenrolia.android.worker.func.activity.FenXiangYouLi_Activity;
import com.zenrolia.android.worker.func.activity.RegActivity;
import com.zenrolia.android.worker.func.app.Baomu51ApplicationCustomer;
import com.zenrolia.android.worker.func.data.CnnManagerImg;
import com.zenrolia.android.worker.func.data.Session;
import com.zenrolia.android.worker.func.main.HomeActivity;
import com.zenrolia.android.worker.func.util.AnimateFirstDisplayListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

/**
 * 自动轮播图 适配器
 */
public class Home_Acc_Manager_Adapter extends PagerAdapter {
	private Context context;
	private List<CnnManagerImg> cnnmanagerimgs;
	private ImageLoader imageLoader = null;
	private DisplayImageOptions options;
	private AnimateFirstDisplayListener animateFirstListener;
	private Session session;

	public Home_Acc_Manager_Adapter(Context context,
			List<CnnManagerImg> cnnmanagerimgs, ImageLoader imageLoader) {
		this.context = context;
		this.cnnmanagerimgs = cnnmanagerimgs;
		this.imageLoader = ImageLoader.getInstance();
		this.animateFirstListener = new AnimateFirstDisplayListener();
		// The loader is initialized with a default configuration before instantiateItem calls
		// displayImage on it.
		ImageLoader.getInstance().init(
				ImageLoaderConfiguration.createDefault(context));
		// Pictures are cached in memory and on disk, EXIF orientation is honoured, and corners are
		// rounded with a radius of 1 pixel.
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.displayer(new RoundedBitmapDisplayer(1)).build();
	}

	@Override
	public int getCount() {
		return Integer.MAX_VALUE;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		ImageView view = new ImageView(context);
		ViewGroup.LayoutParams params = container.getLayoutParams();
		params.width = ViewGroup.LayoutParams.MATCH_PARENT;
		// The page is a fifth of HomeActivity.height tall, for example 384 pixels when that height
		// is 1920.
		params.height = HomeActivity.height / 5;
		view.setLayoutParams(params);

		// With 3 banners, position 7 shows banner 7 % 3 = 1, the second one; the list must not be
		// empty, since a modulo by 0 throws ArithmeticException.
		imageLoader.displayImage(cnnmanagerimgs.get(
				position % cnnmanagerimgs.size()).getSrc_android(), view,
				options, animateFirstListener);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String url = cnnmanagerimgs.get(
						position % cnnmanagerimgs.size()).getLink();
				System.out.println("Home_Acc_Manager_Adapter===url====详情界面========>" + url);
				String name = cnnmanagerimgs.get(
						position % cnnmanagerimgs.size()).getTitle();
				System.out.println("Home_Acc_Manager_Adapter===title============>" + name);
				session = Baomu51ApplicationCustomer.getInstance().getSession();
				// Link and title must be non-null, since equals is called on them; a banner that
				// needs a signed-in user sends anyone without a session, user or user id to
				// RegActivity instead.
				if(url.equals("yaoqingyouli")){
					if (session == null || session.getUserCustomer() ==null || session.getUserCustomer().getId() ==null){
						System.out.println("去登陆====》");
						Intent intent = new Intent(context, RegActivity.class);
						context.startActivity(intent);
					}else{
						Intent intent = new Intent(context, FenXiangYouLi_Activity.class);
						context.startActivity(intent);
					}
				}else if(name.equals("感恩回馈")){
					if (session == null || session.getUserCustomer() ==null || session.getUserCustomer().getId() ==null){
						System.out.println("去登陆====》");
						Intent intent = new Intent(context, RegActivity.class);
						context.startActivity(intent);
					}else{
						// For the thank-you banner the user's phone number is appended to the
						// link, but only one specific draw address uses that extended link, plus a
						// separate fx_url extra; any other link is passed unchanged.
						String cj_url = url+session.getUserCustomer().getProfile().getShoujihao();
					 System.out.println("getShoujihao=====??=====>"+session.getUserCustomer().getProfile().getShoujihao());
					 System.out.println("cj_url=====??=====>"+cj_url);
						Intent intent = new Intent(context, Cnn_MessAge_Activity.class);
						if(url.equals("http://m.app.example/rotateLuckDrawApp/index.html#")){
						 intent.putExtra("fx_url", "http://m.app.example/rotateLuckDraw/index.html");
						 intent.putExtra("url", cj_url);
						}else{
							intent.putExtra("url", url);
						}
						 intent.putExtra("title", name);
						context.startActivity(intent);
					}
				}else{
					// Any other banner opens Cnn_MessAge_Activity with its link and title.
					Intent intent = new Intent(context, Cnn_MessAge_Activity.class);
					System.out.println("url========>" + url);
					intent.putExtra("url", url);
					intent.putExtra("title", name);
					context.startActivity(intent);
				}

			}

		});
		container.addView(view);
		return view;
	}

}
