package com.zenrolia.android.worker.func;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenrolia.android.R;
import com.zenrolia.android.worker.func.activity.WelcomeActivity;
import com.zenrolia.android.worker.func.splash.SplashActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;

/**
 * Does the host's part for the start and the tests: launches activities as Android would, lets
 * their threads and timers run, follows the activities they start, and reads what a screen shows.
 */
public class AppDriver {

	/**
	 * Runs action with the backend stopped and lets the app run until it shows the network-error
	 * toast (or gives up waiting); the backend comes back only then. Returns action's result.
	 */
	public static <T> T offline(Callable<T> action) throws Exception {
		BackendServer.stop();
		try {
			T result = action.call();
			for (int i = 0; i < 20 && !"网络异常，请检查网络连接".equals(ShadowToast.getTextOfLatestToast()); i++) {
				settle();
			}
			return result;
		} finally {
			BackendServer.start();
		}
	}

	/** Runs the main looper, advancing its clock, while the app's threads talk to the backend. */
	public static void settle() {
		for (int i = 0; i < 40; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			try {
				Thread.sleep(30);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}

	public static <T extends Activity> T launch(Class<T> cls, Intent intent) {
		T activity = Robolectric.buildActivity(cls, intent).setup().get();
		settle();
		return activity;
	}

	/** Splash, then Welcome on a first launch, then the main screen, which is returned. */
	public static TabActivity startMain() throws ClassNotFoundException {
		launch(SplashActivity.class, null);
		Activity main = followNext();
		if (main instanceof WelcomeActivity) {
			main = followNext();
		}
		return (TabActivity) main;
	}

	/** The next activity the app has started, launched; null when it started none. */
	@SuppressWarnings("unchecked")
	public static Activity followNext() throws ClassNotFoundException {
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		if (next == null || next.getComponent() == null) {
			return null;
		}
		Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
		return launch(cls, next);
	}

	/**
	 * Switches a TabActivity to tab i as a tap would, and launches the activity that tab's content
	 * intent names, as the TabHost shows it before its change listener runs (the app tags tab i
	 * with "i").
	 */
	@SuppressWarnings("unchecked")
	public static Activity tab(TabActivity host, int i) throws ClassNotFoundException {
		host.getTabHost().setCurrentTab(i);
		Intent content = shadowOf(shadowOf(host.getTabHost()).getSpecByTag(String.valueOf(i))).getContentAsIntent();
		return launch((Class<? extends Activity>) Class.forName(content.getComponent().getClassName()), content);
	}

	/** Taps the view with this id and follows to the screen it opens, which must be a screen. */
	public static <T extends Activity> T open(Activity from, int id, Class<T> screen) throws ClassNotFoundException {
		return open(from.getWindow().getDecorView(), id, screen);
	}

	/** Taps the view with this id inside from and follows to the screen it opens, which must be a screen. */
	public static <T extends Activity> T open(View from, int id, Class<T> screen) throws ClassNotFoundException {
		from.findViewById(id).performClick();
		Activity next = followNext();
		assertTrue(String.valueOf(next), screen.isInstance(next));
		return screen.cast(next);
	}

	/** The popup window the app showed last. */
	public static PopupWindow latestPopup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/** The texts of the activity's window, as texts(View) reads them. */
	public static List<String> texts(Activity activity) {
		return texts(activity.getWindow().getDecorView());
	}

	/** The texts of the activity's window as one string, as their list prints. */
	public static String text(Activity activity) {
		return texts(activity).toString();
	}

	/** The text the text view with this id shows. */
	public static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The message the form shows in its error line; null while the line is hidden. */
	public static String error(Activity form) {
		TextView error = (TextView) form.findViewById(R.id.toast_error);
		return error.getVisibility() == View.VISIBLE ? error.getText().toString() : null;
	}

	/** The data rows (maps) the list holds, its header and footer left out. */
	public static List<Map<?, ?>> rows(ListView list) {
		List<Map<?, ?>> out = new ArrayList<Map<?, ?>>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (list.getAdapter().getItem(i) instanceof Map) out.add((Map<?, ?>) list.getAdapter().getItem(i));
		}
		return out;
	}

	/** The texts of the visible text views, in tree order. */
	public static List<String> texts(View root) {
		List<String> out = new ArrayList<String>();
		collect(root, out);
		return out;
	}

	private static void collect(View view, List<String> out) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			CharSequence text = view instanceof EditText && ((EditText) view).length() == 0 ? ((EditText) view).getHint() : ((TextView) view).getText();
			if (text != null && text.toString().trim().length() > 0) {
				out.add(text.toString().trim());
			}
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}

	/** Draws the activity's window into a PNG file. */
	public static void screenshot(Activity activity, File file) throws Exception {
		View root = activity.getWindow().getDecorView();
		int width = 720, height = 1280;
		root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, width, height);
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
