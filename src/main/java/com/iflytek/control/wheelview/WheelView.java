/*
 * A vertical picker wheel. It draws a window of adapter item views from a detached vertical
 * LinearLayout, shifted by scrollOffset, and moves currentItem each time the offset passes half an
 * item. WheelScroller turns touches into onScroll distances. doScroll adds them to scrollOffset,
 * moves currentItem through scrollToItem and keeps only the remainder, and onJustify scrolls the
 * rest back to zero. On each draw, updateItems recycles views outside getItemsRange through
 * ViewRecycler and adds missing ones. onMeasure first fills the layout with visibleItems items
 * around currentItem.
 */
package com.iflytek.control.wheelview;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;

import com.iflytek.colltolistenring.R;
import com.iflytek.control.wheelview.adapter.WheelViewAdapter;

import java.util.LinkedList;
import java.util.List;

public class WheelView extends View {

	/**
	 * Both shadows are created in initResources, which runs during measure, so drawing assumes a
	 * measure pass has already happened.
	 */
	private GradientDrawable topShadow;
	private GradientDrawable bottomShadow;

	/**
	 * Shadows fade from opaque dark to transparent. topShadow runs TOP_BOTTOM, so its darkest edge
	 * is at the top.
	 */
	private int[] shadowColors = { 0xff111111, 0x00aaaaaa, 0x00aaaaaa };

	/**
	 * Source of item views; setViewAdapter moves the data observer to each new adapter.
	 */
	private WheelViewAdapter viewAdapter;


	/**
	 * Never added as a child: it is measured, laid out and drawn by hand into this view's canvas.
	 */
	private LinearLayout itemsLayout;

	/**
	 * Adapter index of itemsLayout's child 0; it may be negative, or wrap in cyclic mode.
	 */
	private int firstItem;

	private WheelScroller scroller;

	/**
	 * Set by the scroller callbacks; while true, onTouchEvent does not report clicks.
	 */
	private boolean isScrolling;
	// Scrolling offset
	private int scrollOffset;

	private int currentItem = 0;

	/**
	 * Sizes the wheel when the height is not exact and sets how many items prepareItems adds.
	 */
	private int visibleItems = 5;

	/**
	 * Item height once known; getItemHeight treats 0 as unknown and looks again.
	 */
	private int itemHeightCache = 0;

	private int wheelBackgroundRes = R.drawable.wheel_bg;

	private int wheelForegroundRes = R.drawable.wheel_val;

	private boolean drawShadows = true;

	// Is cyclic enabled
	boolean cyclic = false;

	// Recycle
	private ViewRecycler recycler = new ViewRecycler(this);

	/**
	 * Highlight drawn over the centre item, 1.2 item heights tall.
	 */
	private Drawable foregroundDrawable;

	private List<OnWheelChangedListener> changedListeners = new LinkedList<OnWheelChangedListener>();
	private List<OnWheelScrollListener> scrollingListeners = new LinkedList<OnWheelScrollListener>();
	private List<OnWheelClickListener> clickListeners = new LinkedList<OnWheelClickListener>();

	public WheelView(Context context) {
		super(context);
		initScroller(context);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initScroller(context);
	}

	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initScroller(context);
	}

	/**
	 * Gets height of wheel
	 * 
	 * @return the height of wheel
	 */
	private int getLayoutHeight(LinearLayout layout) {
		if (layout != null && layout.getChildAt(0) != null) {
			itemHeightCache = layout.getChildAt(0).getMeasuredHeight();
		}
		// The subtracted term is always 0, so the result is itemHeight × visibleItems, e.g. 40 × 5
		// = 200, unless the suggested minimum is larger.
		return Math.max(
				itemHeightCache * visibleItems - (itemHeightCache * 0) / 50,
				getSuggestedMinimumHeight());
	}

	private void initScroller(Context context) {
		scroller = new WheelScroller(this.getContext(), scrollListener);
	}

	/**
	 * Links WheelScroller to the wheel: onScroll moves items, onJustify snaps back any leftover
	 * offset, and onScrollingFinished clears it.
	 */
	WheelScroller.ScrollingListener scrollListener = new WheelScroller.ScrollingListener() {

		public void onScrollingStarted() {
			isScrolling = true;
			notifyScrollingStarted();
		}

		public void onScroll(int distance) {
			doScroll(distance);
			int height = getHeight();
			// Caps the offset at one view height in either direction and stops the motion. The
			// offset can grow this far when doScroll pins a non-cyclic wheel at an end and keeps
			// the excess.
			if (scrollOffset > height) {
				scrollOffset = height;
				scroller.stopScrolling();
			} else if (scrollOffset < -height) {
				scrollOffset = -height;
				scroller.stopScrolling();
			}
		}

		public void onScrollingFinished() {
			if (isScrolling) {
				notifyScrollingFinished();
				isScrolling = false;
			}
			// The offset is zeroed even if no start was recorded.
			scrollOffset = 0;
			invalidate();
		}

		public void onJustify() {
			// An offset of 1 pixel or less is left uncorrected.
			if (Math.abs(scrollOffset) > 1) {
				scroller.scroll(scrollOffset, 0);
			}
		}
	};

	private DataSetObserver dataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			rebuildItems(false);
		}

		@Override
		public void onInvalidated() {
			rebuildItems(true);
		}
	};

	private void drawShadows(Canvas canvas) {
		// Each shadow covers 1.5 items from its edge, e.g. 60 px for 40 px items.
		int height = (int) (1.5 * getItemHeight());
		topShadow.setBounds(0, 0, getWidth(), height);
		topShadow.draw(canvas);

		bottomShadow.setBounds(0, getHeight() - height, getWidth(), getHeight());
		bottomShadow.draw(canvas);
	}

	/**
	 * Converts whole items of offset into a new currentItem. Division truncates toward zero, and a
	 * remainder over half an item moves one item further. Example: itemHeight 40, currentItem 5,
	 * offset 70 gives itemCount 1 and fixPos 30 > 20, so pos becomes 3, itemCount 2, and the
	 * offset left is 70 − 80 = −10.
	 */
	private void doScroll(int delta) {
		scrollOffset += delta;

		int itemHeight = getItemHeight();
		int itemCount = scrollOffset / itemHeight;
		int pos = currentItem - itemCount;
		int adapterCount = viewAdapter.getItemsCount();

		int fixPos = scrollOffset % itemHeight;
		if (Math.abs(fixPos) <= itemHeight / 2) {
			fixPos = 0;
		}
		// Cyclic: pos is wrapped into 0 to adapterCount − 1.
		if (cyclic && adapterCount > 0) {
			if (fixPos > 0) {
				pos--;
				itemCount++;
			} else if (fixPos < 0) {
				pos++;
				itemCount--;
			}
			while (pos < 0) {
				pos += adapterCount;
			}
			pos %= adapterCount;
		} else {
			// Non-cyclic: at an end, pos is pinned and itemCount counts only the items actually
			// moved, so the surplus stays in scrollOffset. For example, currentItem 1, offset 120
			// and item 40 give pos 0, itemCount 1 and 80 left over.
			if (pos < 0) {
				itemCount = currentItem;
				pos = 0;
			} else if (pos >= adapterCount) {
				itemCount = currentItem - adapterCount + 1;
				pos = adapterCount - 1;
			} else if (pos > 0 && fixPos > 0) {
				pos--;
				itemCount++;
			} else if (pos < adapterCount - 1 && fixPos < 0) {
				pos++;
				itemCount--;
			}
		}

		// Saved first because scrollToItem resets scrollOffset to 0 when it changes the item.
		int offset = scrollOffset;
		if (pos != currentItem) {
			scrollToItem(pos, false);
		} else {
			invalidate();
		}

		scrollOffset = offset - itemCount * itemHeight;
		// Offsets beyond the view height are folded into the range from one up to two heights,
		// e.g. 2.5 heights becomes 1.5.
		if (scrollOffset > getHeight()) {
			scrollOffset = scrollOffset % getHeight() + getHeight();
		}
	}

	private void drawItems(Canvas canvas) {
		canvas.save();
		// Places currentItem's view, counted from firstItem, at the vertical centre. Example:
		// current 5, first 3, item 40, height 200 gives top = 80 + (40 − 200) / 2 = 0.
		int top = (currentItem - firstItem) * getItemHeight()
				+ (getItemHeight() - getHeight()) / 2;
		// Matches the 10 pixels that layoutItems takes off the layout's width.
		int paddingLeft = 10;
		canvas.translate(paddingLeft, -top + scrollOffset);
		itemsLayout.draw(canvas);
		canvas.restore();
	}

	/**
	 * Prepends when first is true, else appends. Returns false only when there is no adapter or it
	 * has no items, which stops callers from extending further.
	 */
	private boolean addItem(int index, boolean first) {
		boolean added = false;
		View view = getItemView(index);
		if (view != null) {
			if (first) {
				itemsLayout.addView(view, 0);
			} else {
				itemsLayout.addView(view);
			}
			added = true;
		}
		return added;
	}

	/**
	 * Measures the layout unconstrained for its natural width and adds 20 px, then obeys EXACTLY
	 * or AT_MOST. The layout is measured again, exactly 20 px narrower than the result. For
	 * example, natural 100 under AT_MOST 80 gives 80, with a 60 px layout.
	 */
	private int measureWidth(int widthMeasureSpec, int widthMode) {
		initResources();
		itemsLayout.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		itemsLayout.measure(
				MeasureSpec.makeMeasureSpec(widthMeasureSpec,
						MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));

		int width = itemsLayout.getMeasuredWidth();

		if (widthMode == MeasureSpec.EXACTLY) {
			width = widthMeasureSpec;
		} else {
			width += 20;

			// Check against our minimum width
			width = Math.max(width, getSuggestedMinimumWidth());

			if (widthMode == MeasureSpec.AT_MOST && widthMeasureSpec < width) {
				width = widthMeasureSpec;
			}
		}
		itemsLayout.measure(
				MeasureSpec.makeMeasureSpec(width - 20, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		return width;
	}

	private void drawCenterDrawable(Canvas canvas) {
		int center = getHeight() / 2;
		// Integer halving happens first, e.g. an item of 41 gives 20 × 1.2 = 24 px on each side of
		// the centre.
		int offset = (int) (getItemHeight() / 2 * 1.2);
		foregroundDrawable.setBounds(0, center - offset, getWidth(), center
				+ offset);
		foregroundDrawable.draw(canvas);
	}

	private boolean isItemValid(int itemIndex) {
		// In cyclic mode every index is valid as long as the adapter has items.
		return viewAdapter != null && viewAdapter.getItemsCount() > 0
				&& (cyclic || itemIndex >= 0 && itemIndex < viewAdapter
						.getItemsCount());
	}

	private View getItemView(int index) {
		if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
			return null;
		}
		int count = viewAdapter.getItemsCount();
		View view;
		if (isItemValid(index)) {
			// Negative indices wrap, e.g. −1 with 7 items becomes 6. Invalid non-cyclic indices
			// get the adapter's empty item instead.
			while (index < 0) {
				index = index+count;
			}
			int i = index % count;
			view = viewAdapter.getItem(i,recycler.getCachedView(), itemsLayout);
		} else {
			view = viewAdapter.getEmptyItem(recycler.getTrashView(),
					itemsLayout);
		}
		return view;
	}

	private void initResources() {
		// Shadows and the foreground are created once, but the background resource is set again on
		// every measure.
		if (foregroundDrawable == null) {
			foregroundDrawable = this.getContext().getResources()
					.getDrawable(wheelForegroundRes);
		}

		if (topShadow == null) {
			topShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, shadowColors);
		}

		if (bottomShadow == null) {
			bottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
					shadowColors);
		}

		setBackgroundResource(wheelBackgroundRes);
	}

	/**
	 * Callers pass the width and height, not absolute edges.
	 */
	private void layoutItems(int r, int b) {
		int paddingLeft = 10;
		itemsLayout.layout(0, 0, r - paddingLeft, b);
	}

	/**
	 * Returns true when the set of item views changed, which makes refreshItems measure and lay
	 * out again. It recycles views outside the range, prepends earlier items down to the range
	 * start, then appends until the child count matches the range count.
	 */
	private boolean updateItems() {
		boolean updated;

		ItemFilter range = getItemsRange();

		if (itemsLayout != null) {
			int first = recycler.recycleOutOfRange(itemsLayout, firstItem,
					range);
			updated = firstItem != first;
			firstItem = first;
		} else {
			createItemsLayout();
			updated = true;
		}

		if (!updated) {
			updated = firstItem != range.getFirst()
					|| itemsLayout.getChildCount() != range.getCount();
		}

		// Views can be prepended only while the kept block still overlaps the range; otherwise
		// firstItem restarts at the range start.
		if (firstItem > range.getFirst() && firstItem <= range.getLast()) {
			for (int i = firstItem - 1; i >= range.getFirst(); i--) {
				if (!addItem(i, true)) {
					break;
				}
				firstItem = i;
			}
		} else {
			firstItem = range.getFirst();
		}

		int first = firstItem;
		for (int i = itemsLayout.getChildCount(); i < range.getCount(); i++) {
			// If nothing could be added and the layout stays empty, the start index moves forward
			// instead.
			if (!addItem(firstItem + i, false)	&& itemsLayout.getChildCount() == 0) {
				first++;
			}
		}
		firstItem = first;

		return updated;
	}

	private void refreshItems() {
		// Runs on every draw; measuring and layout are repeated only when the views changed.
		if (updateItems()) {
			measureWidth(getWidth(), MeasureSpec.EXACTLY);
			layoutItems(getWidth(), getHeight());
		}
	}

	private void createItemsLayout() {
		if (itemsLayout == null) {
			itemsLayout = new LinearLayout(getContext());
			itemsLayout.setOrientation(LinearLayout.VERTICAL);
		}
	}

	private int getItemHeight() {
		// Uses the cache, then the first child's laid-out height, then height / visibleItems, e.g.
		// 200 / 5 = 40.
		int height;
		if (itemHeightCache != 0) {
			height = itemHeightCache;
		}else if (itemsLayout != null && itemsLayout.getChildAt(0) != null) {
			itemHeightCache = itemsLayout.getChildAt(0).getHeight();
			height = itemHeightCache;
	    } else {
			height = getHeight() / visibleItems;
		}
		return height;
	}

	private ItemFilter getItemsRange() {
		// Returns null when the item height is 0.
		if (getItemHeight() == 0) {
			return null;
		}

		int first = currentItem;
		int count = 1;

		// Grows by one item on each side until the items fill the height. With height 200 and item
		// 40, count goes 1, 3, 5, so first = current − 2. An offset of 50 then adds the revealed
		// item plus one whole item, giving first = current − 4 and count 7.
		while (count * getItemHeight() < getHeight()) {
			first--;
			count+= 2;
		}

		if (scrollOffset != 0) {
			if (scrollOffset > 0) {
				first--;
			}
			count++;

			// process empty items above the first or below the second
			int emptyItemCount = scrollOffset / getItemHeight();
			first -= emptyItemCount;
			count = (int) (count + Math.abs(emptyItemCount));
		}
		return new ItemFilter(first, count);
	}
	/**
	 * Prepares a set of items
	 */
	private void prepareItems() {
		if (itemsLayout != null) {
			recycler.recycleOutOfRange(itemsLayout, firstItem,new ItemFilter());
		}else {
			createItemsLayout();
		}

		// Walks downward and prepends, so the layout ends up in ascending order. For example,
		// visibleItems 5 and current 3 add items 5 down to 1, and firstItem ends at 1.
		int i = visibleItems / 2;
		for (int j = currentItem + i; j >= currentItem - i; j--) {
			if (addItem(j, true)) {
				firstItem = j;
			}
		}
	}

	protected void notifyScrollingStarted() {
		for (OnWheelScrollListener listener : scrollingListeners) {
			listener.onScrollingStarted(this);
		}
	}

	protected void notifyClicked(int itemIndex) {
		for (OnWheelClickListener listener : clickListeners) {
			listener.onClicked(this, itemIndex);
		}
	}

	protected void notifyChanged(int oldValue, int newValue) {
		for (OnWheelChangedListener listener : changedListeners) {
			listener.onChanged(this, oldValue, newValue);
		}
	}

	public void scrollToItem(int index, boolean animated) {
		if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
			return;
		}

		int itemCount = viewAdapter.getItemsCount();
		// Out-of-range indices wrap when cyclic and are ignored otherwise.
		if (index < 0 || index >= itemCount) {
			if (cyclic) {
				while (index < 0) {
					index += itemCount;
				}
				index %= itemCount;
			} else {
				// wrong item
				return;
			}
		}
		if (index != currentItem) {
			// Animated moves go through the scroller, so currentItem changes later, in doScroll.
			// Cyclic wheels take the shorter way round: with 10 items, 1 to 9 is delta 8, the
			// other way is 10 + 1 − 9 = 2, so delta becomes −2.
			if (animated) {
				int delta = index - currentItem;
				if (cyclic) {
					int i = itemCount + Math.min(index, currentItem)- Math.max(index, currentItem);
					// select closest path
					if (i < Math.abs(delta)) {
						delta = delta < 0 ? i:-i;
					}
				}
				scroll(delta, 0);
			} else {
				// Non-animated moves change the item at once, drop any offset and notify
				// listeners.
				scrollOffset = 0;
				int oldItem = currentItem;
				currentItem = index;

				notifyChanged(oldItem, currentItem);
				invalidate();
			}
		}
	}

	public void rebuildItems(boolean referenceChanged) {

		// True drops all views, cached views and the offset; false only recycles. Either way the
		// next draw rebuilds the items through refreshItems.
		if (referenceChanged) {
			recycler.clearAll();
			if (itemsLayout != null) {
				itemsLayout.removeAllViews();
			}
			scrollOffset = 0;
		} else if (itemsLayout != null) {
			recycler.recycleOutOfRange(itemsLayout, firstItem,new ItemFilter());
		}

		invalidate();
	}

	protected void notifyScrollingFinished() {
		for (OnWheelScrollListener listener : scrollingListeners) {
			listener.onScrollingFinished(this);
		}
	}

	public void scroll(int itemsToScroll, int time) {
		// Items are turned into pixels less the current offset, e.g. 2 items of 40 with an offset
		// of 10 give 70.
		int distance = getItemHeight() * itemsToScroll  - this.scrollOffset;
		scroller.scroll(distance, time);
	}

	public boolean isCyclic() {
		return cyclic;
	}

	public int getCurrentItem() {
		return currentItem;
	}


	public WheelViewAdapter getViewAdapter() {
		return viewAdapter;
	}

	public int getVisibleItems() {
		return visibleItems;
	}

	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Items and the centre highlight need a non-empty adapter; shadows are drawn regardless.
		if (viewAdapter != null && viewAdapter.getItemsCount() > 0) {
			refreshItems();
			drawItems(canvas);
			drawCenterDrawable(canvas);
		}
		if (drawShadows) {
			drawShadows(canvas);
		}
	}

	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		layoutItems(r - l, b - t);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		// Must run before measureWidth and getLayoutHeight, which read the item views it adds.
		prepareItems();

		widthMeasureSpec = measureWidth(widthSize, widthMode);

		// Without an exact height, the wheel asks for visibleItems item heights, capped under
		// AT_MOST.
		if (heightMode != MeasureSpec.EXACTLY) {
			int height = getLayoutHeight(itemsLayout);
			if (heightMode == MeasureSpec.AT_MOST) {
				heightSize = Math.min(height, heightSize);
			} else {
				heightSize = height;
			}
		}

		// widthMeasureSpec now holds the pixel width returned by measureWidth.
		setMeasuredDimension(widthMeasureSpec, heightSize);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		boolean isIntercept = true;
		if (isEnabled() && getViewAdapter() != null) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_UP:

				if (!isScrolling) {
					// Check if item clicked
					int distance = (int) event.getY() - getHeight() / 2;
					if (distance > 0) {
						distance += getItemHeight() / 2;
					} else {
						distance -= getItemHeight() / 2;
					}
					int items = distance / getItemHeight();
					if (items != 0 && isItemValid(currentItem + items)) {
						notifyClicked(currentItem + items);
					}
				}
				break;

			case MotionEvent.ACTION_MOVE:
				if (getParent() != null) {
					// Keeps parent views from taking over the drag.
					getParent().requestDisallowInterceptTouchEvent(true);
				}
				break;
			}
			// Every event, including UP, still goes to the scroller, and its answer is returned. A
			// disabled or adapter-less wheel returns true.
			isIntercept = scroller.onTouchEvent(event);
		}

		return isIntercept;
	}

	public void setCurrentItem(int index) {
		scrollToItem(index, false);
	}

	public void setCyclic(boolean isCyclic) {
		cyclic = isCyclic;
		// Existing views are recycled so the next draw can rebuild them with the new wrapping.
		rebuildItems(false);
	}

	public void setDrawShadows(boolean drawShadows) {
		this.drawShadows = drawShadows;
	}

	public void setInterpolator(Interpolator interpolator) {
		scroller.setInterpolator(interpolator);
	}

	public void setViewAdapter(WheelViewAdapter viewAdapter) {
		if (this.viewAdapter != null) {
			// Moves the observer to the new adapter and drops all views; currentItem is kept as it
			// was.
			this.viewAdapter.unregisterObserver(dataObserver);
		}
		this.viewAdapter = viewAdapter;
		if (this.viewAdapter != null) {
			this.viewAdapter.registerObserver(dataObserver);
		}
		rebuildItems(true);
	}

	public void setVisibleItems(int visibleItems) {
		// Takes effect at the next measure or draw; no new layout is requested here.
		this.visibleItems = visibleItems;
	}

	public void setWheelBackground(int resid) {
		wheelBackgroundRes = resid;
		setBackgroundResource(wheelBackgroundRes);
	}

	public void setWheelForeground(int resid) {
		wheelForegroundRes = resid;
		// Replaces the highlight at once, but the view is not invalidated here.
		foregroundDrawable = getContext().getResources().getDrawable(
				wheelForegroundRes);
	}

}
