/*
 * The position is held as currentItem plus scrollingOffset. doScroll adds a touch or scroller
 * delta to the offset, moves currentItem by whole item heights and notifies listeners, and onDraw
 * places rows relative to both. Drags go from the GestureDetector straight to doScroll; flings and
 * snap-backs run the Scroller, whose progress computeScroll feeds to doScroll frame by frame. When
 * the scroller ends, or a non-cyclic wheel hits an end, snap animates the leftover offset back to
 * zero so the current item sits in the centre band.
 */
package com.fenrevex.hermione.ui.selector.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel picker. Draws its adapter's items around a centre band, scrolls and flings with
 * touch, snaps to the nearest item and tells its listeners whenever the current item changes.
 */
public class WheelView extends View {
	private static final int SNAP_DURATION = 300;
	private static final int ITEM_COLOR = 0xFF999999;
	private static final int CURRENT_ITEM_COLOR = 0xFF333333;

	private WheelAdapter adapter;
	private int currentItem = 0;
	private int visibleItems = 5;
	private boolean cyclic = false;
	/**
	 * Listeners run in the order added; one added twice is told twice.
	 */
	private final List<WheelChangeListener> changingListeners = new ArrayList<WheelChangeListener>();

	private Paint textPaint;
	private Paint linePaint;
	private float textSize;
	private int itemHeight;
	/** Pixels the items are moved down from their rest position, within half an item. */
	private float scrollingOffset;
	private GestureDetector gestureDetector;
	private Scroller scroller;
	/**
	 * Last Scroller Y seen by computeScroll; reset to 0 before each fling or snap because both
	 * start the scroller at 0, so doScroll gets only the step since the previous frame.
	 */
	private int lastScrollY;

	public WheelView(Context context) {
		super(context);
		init(context);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics());
		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setTextSize(textSize);
		linePaint = new Paint();
		linePaint.setColor(0xFFCCCCCC);
		linePaint.setStrokeWidth(Math.max(1f, textSize / 18));
		// Example: 18sp at density 2 gives textSize 36px and itemHeight 79px (36 × 2.2 = 79.2,
		// truncated).
		itemHeight = (int) (textSize * 2.2f);
		scroller = new Scroller(context);
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// A new touch stops any fling or snap so the finger takes over from the current
				// position.
				scroller.forceFinished(true);
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// distanceY is the old position minus the new one, so it is negated: dragging down
				// gives a positive delta and moves the items down.
				doScroll(-distanceY);
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				lastScrollY = 0;
				// The bounds are effectively unlimited; a non-cyclic wheel is stopped by doScroll
				// returning false in computeScroll.
				scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
				invalidate();
				return true;
			}
		});
	}

	/**
	 * May be called again with the same adapter after its data changed: the wheel is measured and
	 * drawn again.
	 */
	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		scrollingOffset = 0;
		// A still-valid index is kept; otherwise it resets to 0 without telling listeners, since
		// changeItem is not called.
		if (currentItem >= adapter.getItemsCount()) {
			currentItem = 0;
		}
		requestLayout();
		invalidate();
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
		invalidate();
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		requestLayout();
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * An index out of range wraps on a cyclic wheel and is ignored otherwise. Listeners are told
	 * even when the index stays the same, so they also get the first value.
	 */
	public void setCurrentItem(int index) {
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		int count = adapter.getItemsCount();
		if (index < 0 || index >= count) {
			if (!cyclic) {
				return;
			}
			// Wraps into range: with 5 items, -1 gives (-1 % 5 + 5) % 5 = 4 and 7 gives 2.
			index = (index % count + count) % count;
		}
		// Stops a running fling or snap so it cannot move the wheel off the new item.
		scroller.forceFinished(true);
		scrollingOffset = 0;
		changeItem(index);
		invalidate();
	}

	public void addChangingListener(WheelChangeListener listener) {
		changingListeners.add(listener);
	}

	public String getCurrentItemValue() {
		return adapter.getItemName(currentItem);
	}

	public String getCurrentItemId() {
		return adapter.getItemId(currentItem);
	}

	private void changeItem(int index) {
		int oldValue = currentItem;
		currentItem = index;
		for (WheelChangeListener listener : changingListeners) {
			listener.onChanged(this, oldValue, index);
		}
	}

	/**
	 * Moves the items by delta pixels (down towards earlier items when positive). Returns false
	 * when a non-cyclic wheel is pulled past its first or last item.
	 */
	private boolean doScroll(float delta) {
		if (adapter == null || adapter.getItemsCount() == 0) {
			return false;
		}
		int count = adapter.getItemsCount();
		scrollingOffset += delta;
		// Example with itemHeight 80: offset 130 gives round(1.625) = 2, so pos = currentItem - 2
		// and the offset becomes 130 - 160 = -30, back within half an item.
		int shift = Math.round(scrollingOffset / itemHeight);
		int pos = currentItem - shift;
		boolean inside = true;
		if (cyclic) {
			pos = (pos % count + count) % count;
		} else if (pos < 0 || pos >= count) {
			pos = pos < 0 ? 0 : count - 1;
			// Shift is recomputed so the offset loses only the rows actually moved; at item 0 with
			// offset 130, shift becomes 0 and the clamp below leaves 40.
			shift = currentItem - pos;
			inside = false;
		}
		scrollingOffset -= shift * itemHeight;
		if (!inside) {
			// Past an end the items stop half an item away and snap back on release.
			scrollingOffset = Math.max(-itemHeight / 2f, Math.min(itemHeight / 2f, scrollingOffset));
		}
		// Listeners hear only of an actual index change here.
		if (pos != currentItem) {
			changeItem(pos);
		}
		invalidate();
		return inside;
	}

	private void snap() {
		// Less than half a pixel away counts as settled and is zeroed without animation.
		int distance = Math.round(scrollingOffset);
		if (distance == 0) {
			scrollingOffset = 0;
			invalidate();
			return;
		}
		lastScrollY = 0;
		// The scroller runs from 0 to -distance, so computeScroll's steps add up to -distance and
		// bring the offset to zero; offset -30 scrolls by +30.
		scroller.startScroll(0, 0, 0, -distance, SNAP_DURATION);
		invalidate();
	}

	@Override
	public void computeScroll() {
		if (!scroller.computeScrollOffset()) {
			return;
		}
		int y = scroller.getCurrY();
		// At a non-cyclic end the fling is stopped, which makes isFinished true and starts the
		// snap back at once.
		if (!doScroll(y - lastScrollY)) {
			scroller.forceFinished(true);
		}
		lastScrollY = y;
		// snap with zero distance starts no scroll, so the next computeScroll returns early and
		// the loop ends.
		if (scroller.isFinished()) {
			snap();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Without an adapter the touch is consumed and ignored.
		if (adapter == null) {
			return true;
		}
		int action = event.getActionMasked();
		// A release the detector turns into a fling returns true and leaves the snap to
		// computeScroll; any other release or cancel snaps here.
		if (!gestureDetector.onTouchEvent(event)
				&& (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
			snap();
		}
		return true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = (int) (textSize * 3);
		if (adapter != null) {
			if (adapter.getLabelWidth() > 0) {
				// getLabelWidth counts characters, so it is scaled by the text size in pixels.
				width = (int) (adapter.getLabelWidth() * textSize);
			} else {
				for (int i = 0; i < adapter.getItemsCount(); i++) {
					width = Math.max(width, (int) textPaint.measureText(adapter.getItemName(i)));
				}
			}
		}
		// Half an item height is added as side margin around the widest label.
		width += getPaddingLeft() + getPaddingRight() + itemHeight / 2;
		// Example: 5 visible items of 79px need 395px plus vertical padding; resolveSize lets an
		// exact or at-most spec from the parent override both sizes.
		int height = itemHeight * visibleItems + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		int count = adapter.getItemsCount();
		float left = getPaddingLeft();
		float right = getWidth() - getPaddingRight();
		float centerX = (left + right) / 2;
		float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
		canvas.drawLine(left, centerY - itemHeight / 2f, right, centerY - itemHeight / 2f, linePaint);
		canvas.drawLine(left, centerY + itemHeight / 2f, right, centerY + itemHeight / 2f, linePaint);

		// One extra row on each side is drawn so rows sliding in during a scroll are already
		// there; 5 visible items draw rows -3 to 3.
		int half = visibleItems / 2 + 1;
		for (int i = -half; i <= half; i++) {
			int index = currentItem + i;
			if (cyclic) {
				index = (index % count + count) % count;
			} else if (index < 0 || index >= count) {
				continue;
			}
			String text = adapter.getItemName(index);
			// Shrinks a label that is wider than the wheel.
			textPaint.setTextSize(textSize);
			float textWidth = textPaint.measureText(text);
			if (textWidth > right - left) {
				// Example: a 300px label in a 200px wheel is drawn at two thirds of the text size;
				// the size is reset for every row first.
				textPaint.setTextSize(textSize * (right - left) / textWidth);
			}
			// Only row 0 takes the current colour, even while it is offset mid-scroll.
			textPaint.setColor(i == 0 ? CURRENT_ITEM_COLOR : ITEM_COLOR);
			float y = centerY + i * itemHeight + scrollingOffset;
			// ascent is negative, so subtracting half of descent plus ascent moves the baseline
			// down and centres the glyphs vertically on y.
			canvas.drawText(text, centerX, y - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
		}
	}
}
