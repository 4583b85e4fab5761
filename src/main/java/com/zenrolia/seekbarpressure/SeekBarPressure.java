/*
 * Draws a two-thumb range bar and keeps both thumbs as doubles from 0 to MAX, with stops one step
 * apart (12.5 with 9 stops over 100). A touch picks the nearer thumb on down, moves it freely
 * while keeping at least one step from the other, and on release snaps it through
 * setProgressLowInt or setProgressHighInt. Every change goes through changed, which redraws and
 * reports both raw positions plus each nearest stop index and that stop's position.
 */
package com.zenrolia.seekbarpressure;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A range bar with two thumbs over STOPS evenly spaced stops (index 0 to STOPS - 1). The low thumb
 * stays left of the high one; on release a thumb snaps to the nearest stop. The listener hears
 * every move and every setProgress*Int.
 */
public class SeekBarPressure extends View {

	private static final int STOPS = 9;
	private static final double MAX = 100;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float thumbRadius;
	private double progressLow = 0, progressHigh = MAX; // 0..MAX
	private boolean draggingLow, draggingHigh;
	private OnSeekBarChangeListener listener;

	public SeekBarPressure(Context context) {
		this(context, null);
	}

	public SeekBarPressure(Context context, AttributeSet attrs) {
		super(context, attrs);
		thumbRadius = 12 * context.getResources().getDisplayMetrics().density;
	}

	public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
		this.listener = listener;
	}

	/** 低端游标放到第 index 个刻度 */
	public void setProgressLowInt(int index) {
		// The low thumb stays at least one step below the high one and not under 0; e.g. with high
		// at 50, index 6 (75) clamps to 37.5.
		progressLow = Math.max(0, Math.min(indexToProgress(index), progressHigh - step()));
		changed();
	}

	/** 高端游标放到第 index 个刻度 */
	public void setProgressHighInt(int index) {
		// Mirror of the low rule, e.g. with low at 25, index 1 (12.5) is raised to 37.5.
		progressHigh = Math.min(MAX, Math.max(indexToProgress(index), progressLow + step()));
		changed();
	}

	private double step() {
		return MAX / (STOPS - 1);
	}

	private double indexToProgress(int index) {
		return index * step();
	}

	private int progressToIndex(double progress) {
		// Rounds to the nearest stop: progress 30 is 2.4 steps, index 2; 31.25 is exactly 2.5
		// steps and Math.round gives 3.
		return (int) Math.round(progress / step());
	}

	private float left() {
		return getPaddingLeft() + thumbRadius;
	}

	private float trackWidth() {
		// The track is inset by thumbRadius at both ends, so thumbs at 0 and MAX are drawn fully
		// inside the view.
		return getWidth() - getPaddingRight() - thumbRadius - left();
	}

	private float toX(double progress) {
		return left() + (float) (progress / MAX) * trackWidth();
	}

	private void changed() {
		invalidate();
		if (listener != null) {
			int lowIndex = progressToIndex(progressLow), highIndex = progressToIndex(progressHigh);
			listener.onProgressChanged(this, progressLow, progressHigh, lowIndex, highIndex,
					indexToProgress(lowIndex), indexToProgress(highIndex));
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = (int) (thumbRadius * 2) + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
		float lowX = toX(progressLow), highX = toX(progressHigh);
		paint.setStrokeWidth(thumbRadius / 3);
		// 轨道灰色，选中范围绿色
		paint.setColor(Color.LTGRAY);
		canvas.drawLine(left(), cy, left() + trackWidth(), cy, paint);
		paint.setColor(0xFF4CAF50);
		canvas.drawLine(lowX, cy, highX, cy, paint);
		for (int i = 0; i < STOPS; i++) {
			float x = toX(indexToProgress(i));
			canvas.drawCircle(x, cy, thumbRadius / 5, paint);
		}
		paint.setColor(0xFF2E7D32);
		canvas.drawCircle(lowX, cy, thumbRadius, paint);
		canvas.drawCircle(highX, cy, thumbRadius, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A zero or negative track width, as before layout, maps every touch to 0 instead of
		// dividing by it.
		double progress = trackWidth() <= 0 ? 0 : (event.getX() - left()) / trackWidth() * MAX;
		progress = Math.max(0, Math.min(MAX, progress));
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// 按下时取较近的游标
			draggingLow = Math.abs(progress - progressLow) <= Math.abs(progress - progressHigh);
			draggingHigh = !draggingLow;
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_MOVE:
			if (draggingLow)
				progressLow = Math.min(progress, progressHigh - step());
			else if (draggingHigh)
				progressHigh = Math.max(progress, progressLow + step());
			changed();
			break;
		default:
			// 松开后吸附到最近的刻度
			if (draggingLow)
				setProgressLowInt(progressToIndex(progressLow));
			else if (draggingHigh)
				setProgressHighInt(progressToIndex(progressHigh));
			draggingLow = draggingHigh = false;
			break;
		}
		return true;
	}

	public interface OnSeekBarChangeListener {
		/**
		 * progressLow / progressHigh: thumb positions from 0 to 100; lowIndex / highIndex: the
		 * nearest stops; lowValue / highValue: the positions of those stops.
		 */
		void onProgressChanged(SeekBarPressure seekBar, double progressLow, double progressHigh,
				int lowIndex, int highIndex, double lowValue, double highValue);
	}
}
