/** Stand-in for the ScrollLayout library: a plain bottom-sheet container that moves its content at once (no drag, no animation) between OPENED (maxOffset px shown), CLOSED (minOffset px) and EXIT (exitOffset px). */
package com.yinglan.scrolllayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ScrollLayout extends FrameLayout {

	public enum Status {
		EXIT, OPENED, CLOSED
	}

	public interface OnScrollChangedListener {
		/** 0 when opened, 1 at the exit position. */
		void onScrollProgressChanged(float progress);

		void onScrollFinished(Status currentStatus);

		/**
		 * This stub never calls it, while the library calls it as the inner scrolling content
		 * moves.
		 */
		void onChildScroll(int top);
	}

	private int minOffset;
	private int maxOffset;
	private int exitOffset;
	private boolean supportExit;
	private boolean allowHorizontalScroll;
	private Status status = Status.OPENED;
	private OnScrollChangedListener listener;

	public ScrollLayout(Context context) {
		super(context);
	}

	public ScrollLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setMinOffset(int minOffset) {
		this.minOffset = minOffset;
	}

	public void setMaxOffset(int maxOffset) {
		this.maxOffset = maxOffset;
	}

	public void setExitOffset(int exitOffset) {
		this.exitOffset = exitOffset;
	}

	public void setIsSupportExit(boolean supportExit) {
		this.supportExit = supportExit;
	}

	public void setAllowHorizontalScroll(boolean allowHorizontalScroll) {
		this.allowHorizontalScroll = allowHorizontalScroll;
	}

	public void setOnScrollChangedListener(OnScrollChangedListener listener) {
		this.listener = listener;
	}

	public Status getCurrentStatus() {
		return status;
	}

	public void setToOpen() {
		moveTo(Status.OPENED);
	}

	public void setToExit() {
		if (supportExit) {
			moveTo(Status.EXIT);
		}
	}

	/**
	 * The library animates the sheet to the exit position, but this stub jumps there at once, so
	 * the listener gets one progress value and then onScrollFinished.
	 */
	public void scrollToExit() {
		setToExit();
	}

	private void moveTo(Status target) {
		status = target;
		applyOffset();
		if (listener != null) {
			int shown = shown();
			float range = maxOffset - exitOffset;
			float progress = range > 0 ? (maxOffset - shown) / range : (target == Status.EXIT ? 1 : 0);
			listener.onScrollProgressChanged(Math.max(0, Math.min(1, progress)));
			listener.onScrollFinished(status);
		}
	}

	/** Pixels of the sheet shown in the current status. */
	private int shown() {
		return status == Status.OPENED ? maxOffset : status == Status.CLOSED ? minOffset : exitOffset;
	}

	private void applyOffset() {
		if (getHeight() > 0) {
			scrollTo(0, -Math.max(0, getHeight() - shown()));
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		applyOffset();
	}
}
