package com.zenrolia.android.worker.func.activity;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.TabActivity;
import android.widget.GridView;

import com.zenrolia.android.R;
import com.zenrolia.android.worker.func.AppDriver;
import com.zenrolia.android.worker.func.main.MainActivity;
import com.zenrolia.android.worker.func.splash.SplashActivity;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;

/** J3: searching nannies from the home tab. */
@RunWith(RobolectricTestRunner.class)
public class SearchAuntTest {

	@BeforeClass
	public static void backend() throws Exception {
		BackendServer.start();
	}

	@Test
	public void explore() throws Exception {
		Activity home = home();
		GridView grid = (GridView) home.findViewById(R.id.ayileixing_gridview);
		grid.performItemClick(grid.getChildAt(0), 0, grid.getItemIdAtPosition(0));
		Activity search = AppDriver.followNext();
		System.out.println("EXPLORE " + search + " " + AppDriver.texts(search.getWindow().getDecorView()));
	}

	/** Splash, then Main (through Welcome on a first launch), then the home tab. */
	private static Activity home() throws Exception {
		AppDriver.launch(SplashActivity.class, null);
		Activity next = AppDriver.followNext();
		if (!(next instanceof MainActivity)) {
			next = AppDriver.followNext();
		}
		return AppDriver.tab((TabActivity) next, 0);
	}
}
