/*
 * Application object that starts app-wide services and keeps shared state. onCreate stores the
 * instance for the static getInstance, initializes the map SDK, installs push handlers that build
 * notifications and route clicks to SplashActivity or MainActivity, then reads the debug flag and
 * version name and restores the session and welcome data through SessionService. The rest of the
 * class is accessors: cached session and welcome objects, static lists of LookState entries and
 * registered activities, and helpers that each keep one string in its own SharedPreferences file.
 * getInstance returns null until onCreate has run, and the preference helpers call it, so they
 * need the application created first.
 */
package com.zenrolia.android.worker.func.app;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.RemoteViews;

import com.baidu.mapapi.SDKInitializer;
import com.zenrolia.android.R;
import com.zenrolia.android.worker.func.data.LookState;
import com.zenrolia.android.worker.func.data.Session;
import com.zenrolia.android.worker.func.data.Welcome;
import com.zenrolia.android.worker.func.main.MainActivity;
import com.zenrolia.android.worker.func.service.SessionService;
import com.zenrolia.android.worker.func.splash.SplashActivity;
import com.growingio.android.sdk.collection.GrowingIO;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePalApplication;

public class Baomu51ApplicationCustomer extends LitePalApplication {

	/**
	 * Static and public, so every class shares one list; searchlistlookstatelistnull can swap it
	 * for another.
	 */
	public static ArrayList<LookState> searchlookstates= new ArrayList<LookState>();
	public static boolean loadimgstate=true;
	/**
	 * Filled by addActivity and walked by exitApp, which finishes each non-null entry; entries are
	 * not removed.
	 */
	private static ArrayList<Activity> listActvity = new ArrayList<Activity>();

	private static Baomu51ApplicationCustomer instance;
	private PushAgent mPushAgent;
	/**
	 * Both fields are reassigned by every preference helper, so they only refer to the file last
	 * touched.
	 */
	private SharedPreferences sharedPreferences;
	private SharedPreferences.Editor editor;

	private String versionName;
	private String lastUserId;
	private Session session;
	private Welcome welcome;
	/**
	 * Starts true, but onCreate overwrites it with the manifest meta-data flag "debug", which
	 * reads as false when that key is absent.
	 */
	private boolean debug = true;

	public static Baomu51ApplicationCustomer getInstance() {
		return instance;
	}

	public String getVersionName() {
		return versionName;
	}
	
	public void addActivity(Activity mActivity){
		listActvity.add(mActivity); 
	}

	/**
	 * Returns the field loaded by restoreSession or set by setSession; saveSession does not change
	 * it.
	 */
	public Session getSession() {
		Log.e("ggggg", "这是session");
		return session;
	}

	public Welcome getWelcome(){
		return welcome;
	}

	/**
	 * Persists only: the cached welcome field stays as it was until setWelcome or restoreWelcome.
	 */
	public  void savaWelcome(Welcome welcome) {
		SessionService.saveWelcome(welcome);
	}
	public void saveSession(Session session) {
		SessionService.saveSession(session);
	}
	public void  saveSessioncity(){
		SessionService.saveSessionctiy(getSession());
	}

	/**
	 * Clears both the stored session and the cached one, so getSession returns null afterwards.
	 */
	public void deleteSession() {
		SessionService.deleteSession();
		session = null;
	}

	public boolean isDebug() {
		return debug;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Set before anything else so getInstance, used by the preference helpers, is valid for
		// all later code.
		instance = this;
		SDKInitializer.initialize(this);
		
		mPushAgent = PushAgent.getInstance(this);
		GrowingIO.startTracing(this, "YOUR_GROWINGIO_PROJECT_ID");
		GrowingIO.setScheme("growing.YOUR_GROWINGIO_URL_SCHEME");
		UmengMessageHandler messageHandler = new UmengMessageHandler() {
			@Override
			public void dealWithCustomMessage(final Context context, final UMessage msg) {
				// The tracking call is posted to a handler on the main looper, so it runs on the
				// main thread.
				new Handler(getMainLooper()).post(new Runnable() {

					@Override
					public void run() {
						// 自定义消息统计为点击
						UTrack.getInstance(getApplicationContext()).trackMsgClick(msg);
					}
				});
			}

			@Override
			public Notification getNotification(Context context,
					UMessage message) {
				System.out.println("getNotification===msg.custom==>"+message.custom);
				System.out.println("getNotification===msg.builder_id==>"+message.builder_id);
				// Builder id 1 gets a custom RemoteViews layout filled with the message title,
				// text and large icon; any other id falls back to the handler's default
				// notification.
				switch (message.builder_id) {
					case 1:
						NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
						RemoteViews myNotificationView = new RemoteViews(context.getPackageName(), R.layout.notification_view);
						myNotificationView.setTextViewText(R.id.notification_title, message.title);
						myNotificationView.setTextViewText(R.id.notification_text, message.text);
						myNotificationView.setImageViewBitmap(R.id.notification_large_icon, getLargeIcon(context, message));
						builder.setContent(myNotificationView);
						Notification mNotification = builder.build();
						mNotification.contentView = myNotificationView;
						return mNotification;
					default:
						// 其他builder_id使用默认样式
						return super.getNotification(context, message);
				}
			}
		};
		mPushAgent.setMessageHandler(messageHandler);

		UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler() {
			@Override
			public void dealWithCustomAction(Context context, UMessage msg) {
				// Messages without custom data are ignored; with data, the payload is committed to
				// preferences before any activity starts.
				if(msg.custom!=null){
					String custom=msg.custom;
					System.out.println("dealWithCustomAction===custom===>"+custom);
					setUmengPush(custom);
					boolean type=isBackground(context);
					// SplashActivity receives the payload as the custom extra; intentMain does not
					// attach it, so MainActivity can only get it from the stored UmengPush value.
					if(!type){
						intentSplash(msg.custom);
						System.out.println("dealWithCustomAction===intentSplash====>");
					}else{
						intentMain(msg.custom);
						System.out.println("dealWithCustomAction===intentMain===msg.custom=>"+msg.custom);
					}
				}
			}
			// Runs the default launch first, then also starts SplashActivity.
			@Override
			public void launchApp(Context context, UMessage msg) {
				super.launchApp(context, msg);
				intentSplash();
				System.out.println("launchApp===========>");
			}
			@Override
			public void openActivity(Context context, UMessage msg){
				// SplashActivity is started only when isBackground returns false; the default open
				// action runs afterwards in both cases.
				boolean type=isBackground(context);
				if(!type){
		    		intentSplash();
				}
				System.out.println("openActivity===========>");
				super.openActivity(context, msg);
			}

		};
		mPushAgent.setNotificationClickHandler(notificationClickHandler);
		// Session and welcome are restored only if both package lookups succeed; a
		// NameNotFoundException skips them and is only logged.
		try {
			debug = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData.getBoolean("debug");
			versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;

			restoreSession();
			restoreWelcome();

		} catch (PackageManager.NameNotFoundException e) {
			Log.e("APPLICATION", "应用启动初始化错误", e);
		}
	}
	/**
	 * 判断当前应用程序处于前台还是后台
	 * */
	public static boolean isBackground(Context context) {
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);

		List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
		// Returns true as soon as a running process has this app's package name, whatever its
		// importance, and false when none matches.
		for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
			if (appProcess.processName.equals(context.getPackageName())) {
				if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND) {
					System.out.println("isBackground==========后台"+"========>");
					return true;
				} else {
					System.out.println("isBackground==========前台"+"========>");
					return true;
				}
			}
		}
		return false;
	}
	//自定义消息的意图
	private void intentSplash(String custom) {
		System.out.println("intentSplash方法============="+"custom==>"+custom);
		Intent intent = new Intent();
		intent.setClass(this.getApplicationContext(), SplashActivity.class);
		intent.putExtra("custom",custom);
		// FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the application
		// context, which is not an activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		getApplicationContext().startActivity(intent);
	}

	private void intentMain(String custom) {
		System.out.println("intentMain方法==========="+"custom====>"+custom);
		Intent intent = new Intent();
		intent.setClass(this.getApplicationContext(), MainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		getApplicationContext().startActivity(intent);
	}
	//启动屏的意图
	private void intentSplash() {
		Intent intent = new Intent();
		intent.setClass(this.getApplicationContext(), com.zenrolia.android.worker.func.splash.SplashActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		getApplicationContext().startActivity(intent);
	}

	public void setUmengPush(String money) {
		sharedPreferences=getInstance().getSharedPreferences("UmengPush", Context.MODE_PRIVATE);
		editor = sharedPreferences.edit();
		editor.putString("UmengPush", money);
		// commit writes synchronously, so the value is on disk before the caller goes on to start
		// an activity.
		editor.commit();
	}
	public String getUmengPush(){
		sharedPreferences=getInstance().getSharedPreferences("UmengPush", Context.MODE_PRIVATE);
		return sharedPreferences.getString("UmengPush", null);
	}
	public void saveSearchEmployerGongZiMin(String value) {
		// Each of these helpers keeps one value in a preferences file whose name matches its key,
		// so removing one leaves the others untouched.
		sharedPreferences=getInstance().getSharedPreferences("gongzimin", Context.MODE_PRIVATE);
		editor = sharedPreferences.edit();
		editor.putString("gongzimin", value);
		editor.commit();
	}
	public String getSearchEmployerGongZiMin(){
		sharedPreferences=getInstance().getSharedPreferences("gongzimin", Context.MODE_PRIVATE);
		return sharedPreferences.getString("gongzimin", "北京");
	}
	public void deleteSearchEmployerGongZiMin() {
		sharedPreferences=getInstance().getSharedPreferences("gongzimin", Context.MODE_PRIVATE);
		editor = sharedPreferences.edit();
		editor.remove("gongzimin");
		editor.commit();
	}
	public void saveSearchEmployerGongZiMax(String value) {
		sharedPreferences=getInstance().getSharedPreferences("gongzimax", Context.MODE_PRIVATE);
		editor = sharedPreferences.edit();
		editor.putString("gongzimax", value);
		editor.commit();
	}
	public String getSearchEmployerGongZiMax(){
		sharedPreferences=getInstance().getSharedPreferences("gongzimax", Context.MODE_PRIVATE);
		return sharedPreferences.getString("gongzimax", "北京");
	}
	public void deleteSearchEmployerGongZiMax() {
		sharedPreferences=getInstance().getSharedPreferences("gongzimax", Context.MODE_PRIVATE);
		editor = sharedPreferences.edit();
		editor.remove("gongzimax");
		editor.commit();
	}
	public void saveSearchEmployerSort(String value) {
		sharedPreferences=getInstance().getSharedPreferences("sort", Context.MODE_PRIVATE);
		editor = sharedPreferences.edit();
		editor.putString("sort", value);
		editor.commit();
	}
	public String getSearchEmployerSort(){
		sharedPreferences=getInstance().getSharedPreferences("sort", Context.MODE_PRIVATE);
		return sharedPreferences.getString("sort", "北京");
	}
	public void deleteSearchEmployerSort() {
		sharedPreferences=getInstance().getSharedPreferences("sort", Context.MODE_PRIVATE);
		editor = sharedPreferences.edit();
		editor.remove("sort");
		editor.commit();
	}
	public void saveFaGongZiZhiFuFaShi(String value) {
		sharedPreferences=getInstance().getSharedPreferences("zhifu", Context.MODE_PRIVATE);
		editor = sharedPreferences.edit();
		editor.putString("zhifu", value);
		editor.commit();
	}
	public String getFaGongZiZhiFuFaShi(){
		sharedPreferences=getInstance().getSharedPreferences("zhifu", Context.MODE_PRIVATE);
		return sharedPreferences.getString("zhifu", null);
	}
	public void deleteFaGongZiZhiFuFaShi() {
		sharedPreferences=getInstance().getSharedPreferences("zhifu", Context.MODE_PRIVATE);
		editor = sharedPreferences.edit();
		editor.remove("zhifu");
		editor.commit();
	}

	public void restoreSession(){
		// Replaces the cached session with whatever SessionService reads from storage.
		session=SessionService.restoreFromSharedPreferences();
	}
	public void restoreWelcome(){
		welcome=SessionService.getwelcome();
	}

	public void searchlistlookstatelist(LookState lookState){
		searchlookstates.add(lookState);
	}

	public void searchlistlookstatelistnull(ArrayList<LookState> look_rList){
		// Replaces the shared static list by reference; later adds go into the passed list.
		searchlookstates=look_rList;
	}
	public ArrayList<LookState> getsearchlookstateslist(){
		return searchlookstates;
	}


	public Boolean getseatchlookstate(){
		return loadimgstate;
	}
	public void setsearchlistlookstate(Boolean loadimg){
		// Writes the static flag shared by every caller; a null argument throws when unboxed into
		// the boolean field.
		loadimgstate=loadimg;
	}


	public void setSession(Session session) {
		this.session=session;

	}
	public void setWelcome(Welcome welcome){
		this.welcome=welcome;
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
	}

	public String getLastUserId() {
		// Reads the tmp preferences only while the cached value is null; once found it is served
		// from memory.
		if(lastUserId == null){
			lastUserId = getInstance().getSharedPreferences("tmp",Context.MODE_PRIVATE).getString("lastUserId",null);
		}
		return lastUserId;
	}

	public void setLastUserId(String lastUserId) {
		this.lastUserId = lastUserId;
		// Updates the cache and the file together; a null id removes the stored key, since
		// putString with null acts like remove.
		SharedPreferences.Editor ed =  getInstance().getSharedPreferences("tmp",Context.MODE_PRIVATE).edit();
		ed.putString("lastUserId", lastUserId);
		ed.commit();
	}
	public void exitApp() {
		// Finishes the registered activities in the order they were added; it does not end the
		// process or clear the list.
		for (int i = 0; i < listActvity.size(); i++) {
			if (null != listActvity.get(i)) {
				listActvity.get(i).finish();
			}
		}
	}
}
