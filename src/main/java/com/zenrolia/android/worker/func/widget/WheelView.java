/*
 * Draws a vertical wheel of an adapter's items and turns vertical drags into item changes.
 * onTouchEvent adds finger movement to scrollOffset, and each time the offset passes half an item
 * height it moves currentItem one step through setCurrentItem, which clamps, notifies every
 * changing listener and redraws. onDraw paints the items around currentItem shifted by the
 * leftover offset. Lifting the finger resets the offset so the current item settles back in the
 * centre.
 */
package com.zenrolia.android.worker.func.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel showing visibleItems items of its adapter with the current one in the middle.
 * Dragging up or down moves the current item one step per item height.
 */
public class WheelView extends View {

	private NumericWheelAdapter adapter;
	private int currentItem;
	private int visibleItems = 5;
	private List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * One row's height, 40 dp in pixels, fixed at construction; it sizes the view, spaces the
	 * drawn rows and sets the drag threshold.
	 */
	private final int itemHeight;
	private float lastY;
	/**
	 * Pixels the drawn rows are shifted while dragging; each item step removes one item height
	 * from it.
	 */
	private float scrollOffset;

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = context.getResources().getDisplayMetrics().density;
		paint.setTextSize(18 * density);
		paint.setTextAlign(Paint.Align.CENTER);
		itemHeight = (int) (40 * density);
	}

	public void setAdapter(NumericWheelAdapter adapter) {
		this.adapter = adapter;
		requestLayout();
		invalidate();
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		requestLayout();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/** 超出范围的取最近的一项；变化时通知监听 */
	public void setCurrentItem(int index) {
		int count = adapter == null ? 0 : adapter.getItemsCount();
		// With no adapter the count is 0 and any index clamps to 0. Example: with 30 items, index
		// 40 becomes 29.
		index = Math.max(0, Math.min(index, count - 1));
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			for (OnWheelChangedListener listener : changingListeners)
				listener.onChanged(this, old, index);
			invalidate();
		}
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = 0;
		for (int i = 0; adapter != null && i < adapter.getItemsCount(); i++)
			width = Math.max(width, (int) paint.measureText(adapter.getItem(i)));
		// itemHeight is added as horizontal room beside the widest item text.
		width += itemHeight + getPaddingLeft() + getPaddingRight();
		int height = itemHeight * visibleItems + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (adapter == null)
			return;
		int centerTop = (getHeight() - itemHeight) / 2;
		// 当前项底色
		paint.setColor(0xFFE8F5E9);
		canvas.drawRect(0, centerTop, getWidth(), centerTop + itemHeight, paint);
		Paint.FontMetrics fm = paint.getFontMetrics();
		float baseline = centerTop + (itemHeight - fm.ascent - fm.descent) / 2 + scrollOffset;
		// One row beyond half the visible count is drawn on each side, so rows sliding in during a
		// drag are already painted; with 3 visible, rows current-2 to current+2 are drawn.
		int half = visibleItems / 2 + 1;
		for (int i = currentItem - half; i <= currentItem + half; i++) {
			if (i < 0 || i >= adapter.getItemsCount())
				continue;
			paint.setColor(i == currentItem ? Color.BLACK : Color.GRAY);
			canvas.drawText(adapter.getItem(i), getWidth() / 2f, baseline + (i - currentItem) * itemHeight, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_MOVE:
			scrollOffset += event.getY() - lastY;
			lastY = event.getY();
			// 下拉显示前面的项，上拉显示后面的项
			while (scrollOffset > itemHeight / 2f && currentItem > 0) {
				scrollOffset -= itemHeight;
				setCurrentItem(currentItem - 1);
			}
			while (scrollOffset < -itemHeight / 2f && currentItem < adapter.getItemsCount() - 1) {
				scrollOffset += itemHeight;
				setCurrentItem(currentItem + 1);
			}
			invalidate();
			break;
		default:
			scrollOffset = 0;
			invalidate();
			break;
		}
		return adapter != null;
	}
}
