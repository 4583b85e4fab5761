/*
 * Robolectric tests that put a scan result in the "scan.result" system property, open the scanner,
 * and check which screen follows the result screen. The scan opens either from the home tab's scan
 * button or, in the payment test, by launching CaptureActivity directly with the "mydatactivity"
 * extra. The property is set before the scanner opens and cleared after every test, so no test
 * sees another's result.
 */
package com.zf.myzxing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.zenrolia.android.R;
import com.zenrolia.android.worker.func.AppDriver;
import com.zenrolia.android.worker.func.activity.OtherAuntDetailActivity;
import com.zenrolia.android.worker.func.activity.SaoMiaoZhiFuActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.BackendServer;

/** The home tab's scan opens what the scanned code names. */
@RunWith(RobolectricTestRunner.class)
public class ScanTest {

	@BeforeClass
	public static void backend() throws Exception {
		// Static and run once for the whole class, so all tests share one backend.
		BackendServer.start();
	}

	@After
	public void noScan() {
		// Without this a result set by one test would still be there when the next test opens the
		// scanner.
		System.clearProperty("scan.result");
	}

	/**
	 * Sets the result first, opens the main screen on tab 0, clicks the scan button, asserts the
	 * scanner opened, and returns the screen started after it.
	 */
	private static Activity scanFromHome(String text) throws Exception {
		System.setProperty("scan.result", text);
		Activity home = AppDriver.tab(AppDriver.startMain(), 0);
		home.findViewById(R.id.home_layout_smzay).performClick();
		assertTrue(AppDriver.followNext() instanceof CaptureActivity);
		return AppDriver.followNext();
	}

	@Test
	public void scannedNannyCodeOpensHerDetail() throws Exception {
		Activity show = scanFromHome("http://m.app.example/ayi?id=3");
		assertTrue(show instanceof ShowActivity);
		Activity detail = AppDriver.followNext();
		assertTrue(detail instanceof OtherAuntDetailActivity);
		// The id=3 from the URL must come through as the int extra "dizhis"; the default 0 makes a
		// missing extra fail the check.
		assertEquals(3, detail.getIntent().getIntExtra("dizhis", 0));
	}

	@Test
	public void scannedTextWithoutIdStaysOnTheResultPage() throws Exception {
		Activity show = scanFromHome("http://m.app.example/");
		assertTrue(show instanceof ShowActivity);
		// A URL with no id starts nothing after the result screen, and that screen stays open.
		assertTrue(AppDriver.followNext() == null);
		assertTrue(!show.isFinishing());
	}

	@Test
	public void scannedNannyCodeWithMoreParametersPaysThatNanny() throws Exception {
		System.setProperty("scan.result", "http://m.app.example/ayi?id=3&from=qr");
		// Started straight from the scanner with the "mydatactivity" extra, not from the home tab,
		// and this is what makes the result lead to payment.
		AppDriver.launch(CaptureActivity.class, new Intent(RuntimeEnvironment.getApplication(), CaptureActivity.class).putExtra("mydatactivity", "mydatactivity"));
		assertTrue(AppDriver.followNext() instanceof ShowActivity);
		Intent pay = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(SaoMiaoZhiFuActivity.class.getName(), pay.getComponent().getClassName());
		// Here the id arrives as a String, not an int, and it is "3" alone: the "&from=qr" after
		// it is not part of the id.
		assertEquals("3", pay.getStringExtra("dizhis"));
	}
}
