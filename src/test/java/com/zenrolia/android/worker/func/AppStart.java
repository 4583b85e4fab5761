package com.zenrolia.android.worker.func;

import android.app.Activity;
import android.app.TabActivity;

import com.zenrolia.android.worker.func.splash.SplashActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import server.BackendServer;

/**
 * The start: runs the app as Android would, under Robolectric, against the backend stand-in. It
 * launches SplashActivity, follows each activity the app starts, shows each tab of the main
 * screen, and prints each screen's visible texts and writes its picture to target/screens/.
 * Run it with `mvn test -Dtest=AppStart`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	private int shown;

	@Test
	public void start() throws Exception {
		BackendServer.start();
		Activity activity = AppDriver.launch(SplashActivity.class, null);
		while (activity != null) {
			show(activity);
			if (activity instanceof TabActivity) {
				for (int i = 0; i < 4; i++) {
					show(AppDriver.tab((TabActivity) activity, i));
				}
			}
			activity = AppDriver.followNext();
		}
	}

	private void show(Activity activity) throws Exception {
		String name = activity.getClass().getSimpleName();
		File file = new File("target/screens", String.format("%02d-%s.png", ++shown, name));
		AppDriver.screenshot(activity, file);
		System.out.println("== " + name + " (" + file + ")");
		for (String text : AppDriver.texts(activity)) {
			System.out.println("   " + text);
		}
	}
}
