/*
 * Overlays an indeterminate-looking progress bar on an activity by adding a background image and
 * an inflated layout to its content view. A worker thread advances the bar by one step every 100
 * ms, wrapping from 100 back to the start, until dismiss() raises isQuick. It then resets both
 * stop flags and, on the UI thread, empties the layout and hides the background. show() adds the
 * views and starts the thread only once per instance, guarded by flag and the thread's alive
 * state.
 */
package com.zenrolia.android.worker.func.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.zenrolia.android.R;

public class YJKProgressBarView
{

	private Activity mActivity;
	private RelativeLayout progressbarview;
	private ProgressBar mProgressBar;

	private Animation anim;
	/**
	 * True until the first successful show(); after that, show() returns immediately for this
	 * instance.
	 */
	private Boolean flag = true;
	private RelativeLayout loading_hicdma;
	private ImageView background;
	/**
	 * Volatile because these flags are written on the UI thread and read by the worker loop.
	 */
	private volatile Boolean isDismiss = false;
	private volatile Boolean isQuick = false;

	private Thread mThread;
	private int progress = 0;

	public YJKProgressBarView(Activity ac)
	{
		background = new ImageView(ac);
		background.setBackgroundResource(R.drawable.pb_bg);

		progressbarview = (RelativeLayout) LayoutInflater.from(ac).inflate(R.layout.progressbarview, null);
		loading_hicdma = (RelativeLayout) progressbarview.findViewById(R.id.loading_hicdma);
		// 拦截点击，避免点击穿透到下层界面
		loading_hicdma.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View arg0)
			{

			}
		});
		anim = AnimationUtils.loadAnimation(ac, R.anim.wave_scale);
		anim.setAnimationListener(new Animation.AnimationListener()
		{

			@Override
			public void onAnimationStart(Animation animation)
			{

			}

			@Override
			public void onAnimationRepeat(Animation animation)
			{

			}

			@Override
			public void onAnimationEnd(Animation animation)
			{
				progressbarview.removeAllViews();
			}
		});

		mProgressBar = (ProgressBar) progressbarview.findViewById(R.id.ProgressBar_hicdma);
		mActivity = ac;
		if (mThread == null)
		{
			mThread = new Thread(new Runnable()
			{
				@Override
				public void run()
				{
					while (!isDismiss && !isQuick)
					{
						mProgressBar.setProgress(progress);
						// Trace: at 100 the counter resets to 0 and is then incremented to 1, so
						// after the first pass the bar cycles 1 to 100, about ten seconds per
						// cycle at 100 ms a step.
						if (progress == 100)
						{
							progress = 0;
						}
						progress = progress + 1;
						try
						{
							Thread.sleep(100);
						}
						catch (InterruptedException e)
						{
							// An interrupt is only printed; the loop keeps running until a stop
							// flag is set.
							e.printStackTrace();
						}
					}
					// Both flags are cleared once the loop ends, so a stop request is not left
					// pending.
					isDismiss = false;
					isQuick = false;
					// View changes are posted to the progress view's UI thread, since the worker
					// thread must not touch the view hierarchy directly.
					progressbarview.post(new Runnable()
					{

						@Override
						public void run()
						{
							// The children are removed and the background hidden, but both views
							// stay attached to the activity's content.
							progressbarview.removeAllViews();
							background.setVisibility(View.GONE);
						}
					});
				}
			});
		}
	}

	public void show()
	{

		if (!flag)
			return;

		if (mThread != null)
		{
			// A Thread can be started only once, so this check together with flag keeps a second
			// call from starting it again or adding the views twice.
			if (!mThread.isAlive())
			{
				// The background is added first, so the progress layout added next sits above it.
				mActivity.addContentView(background, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				mActivity.addContentView(progressbarview, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				mThread.start();
				flag = false;
			}
		}
	}

	public void dismiss()
	{
		// The flag is set from a UI-thread task, so the worker stops after its current sleep, up
		// to 100 ms later.
		mActivity.runOnUiThread(new Runnable()
		{

			@Override
			public void run()
			{
				isQuick = true;
			}
		});
	}

}
