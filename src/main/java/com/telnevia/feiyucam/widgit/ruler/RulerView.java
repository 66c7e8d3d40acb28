/*
 * Draws a horizontal strip of text labels that the user drags, flings or taps until one label
 * settles under a fixed center indicator, and reports that label to the popup held by the select
 * listener. A Scroller holds the scroll position. computeScroll turns each change in its X into
 * scrollDelta, and updateLayout shifts every item's centerX by that delta and restyles the items
 * near the center. onTouchEvent either moves the scroller's final X or starts a fling, then posts
 * handler message 1. That message polls until the scroller stops and then snaps the nearest item
 * to the center. buildItems must run before updateLayout or onDraw, since both read items and
 * tickPositions and onDraw reads the first item.
 */
package com.telnevia.feiyucam.widgit.ruler;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.Scroller;

import com.telnevia.feiyucam.view.cameramodule.dialog.VideoIsoEvPopView;

import com.telnevia.feiyucam.R;
import app.camera.popup.VideoIsoRulerChangeListener;
import app.widget.config.TrackingConfig;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class RulerView extends View {
	/** Text for each item */
	public String[] labels = {
			"1/100", "2/200", "3/200", "4/200", "5/200", "6/200", "7/200", "8/200", "9/200", "10/200"
	};

	/** Locations and sizes of texts */
	public List<TrackingConfig> items = new ArrayList<>();


	/**
	 * Focused values apply at the center and unfocused ones at minItemGap or farther away;
	 * updateLayout blends between them by distance. readAttributes may overwrite all of them.
	 */
	public int focusedTextColor = 0xffe6e6e6;
	public int unfocusedTextColor = 0xff5e5e5e;
	public int focusedBackgroundColor = 0x5f5e5e5e;
	public int backgroundColor = 0x5f5e5e5e;
	public int indicatorColor = 0xfff70909;
	public float focusedTextSize = 14f;
	public float unfocusedTextSize = 16f;

	/** Handles scrolling and bouncing */
	public Scroller scroller;
	/** Paint for the item texts */
	public Paint textPaint;
	/** Paint for the item backgrounds */
	public Paint rectPaint;
	/** Paint for the center indicator */
	public Paint indicatorPaint;
	/** Paint for the ticks */
	public Paint tickPaint;
	/** Height of view. Calculated in onMeasure */
	public int height = 400;
	/** Width of view. Calculated in onMeasure */
	public int width = 400;
	/** The center of the view.*/
	public int centerX = 200;
	public int centerY = 200;
	/** Vertical offset for whole view */
	public int verticalOffset = 0;
	/** How much space between each item*/
	public int itemSpacing = 200+40;
	/** The current scrolling state of ruler*/
	public int scrollState = SCROLL_STATE_IDLE;
	/** The minimum velocity (pixels/second) that is interpreted as a fling gesture*/
	public int minFlingVelocity = 150;
	/**
	 * flingScale multiplies the measured fling velocity and dragScale multiplies finger movement,
	 * so at 1.5 a 10 px drag moves the scroller 15 px.
	 */
	public float flingScale = 1.f;
	public float dragScale = 1.5f;
	/** The maximum velocity (pixels/second) that may be perform a fling. */
	public int maxFlingVelocity = 2500;
	/** Where to monitor swipes */
	public VelocityTracker velocityTracker;
	/** Last scrolled x*/
	public int lastScrollX = 0;
	/** How much we scrolled*/
	public int totalScroll = 0;
	/** Scroll change since the last scroll computation */
	public int scrollDelta = 0;
	/** Last x position when moving. */
	public float lastTouchX = 0;
	/**
	 * Touch-down position; ACTION_MOVE compares against it to tell a tap from a drag.
	 */
	public float downX = 0;
	public float downY = 0;

	/** The left scrolling boundary in pixels */
	public int scrollMinX = 0;
	/** The right scrolling boundary in pixels */
	public int scrollMaxX = 0;
	/**
	 * Fling bounds in scroller X, set in buildItems from the last item's right edge with a 35 dp
	 * margin.
	 */
	public int flingMinX;
	public int flingMaxX;

	/**
	 * Set true on ACTION_DOWN; a move away from the down point clears it. ACTION_UP treats true as
	 * a tap and false as a drag or fling.
	 */
	public boolean isDragging;

	/**
	 * Last index reported or set, -1 before that; notifySelect skips any position equal to it.
	 */
	public int selectedIndex = -1;

	public OnSelectListener onSelectListener;
	/**
	 * Smallest gap between neighboring item centers. buildItems only ever lowers it, and it stays
	 * at Integer.MAX_VALUE with fewer than two items.
	 */
	public float minItemGap = Integer.MAX_VALUE;

	/**
	 * Duration in milliseconds of each snap or select scroll started with startScroll.
	 */
	public int scrollDuration = 1000;

	public OnScrollListener onScrollListener;
	public Context context;

	/**
	 * Interface definition for a callback to be invoked when a {@link RulerView}
	 * has been scrolled.
	 */
	public interface OnScrollListener {
	}

	/**
	 * scrollState becomes idle on touch-down, dragging while the finger moves or a snap is
	 * pending, and settling once a fling starts.
	 */
	public static final int SCROLL_STATE_IDLE = 0;

	public static final int SCROLL_STATE_DRAGGING = 1;

	public static final int SCROLL_STATE_SETTLING = 2;

	/**
	 * Interface definition for a callback to be invoked when an item in this
	 * RulerView has been selected.
	 */
	public interface OnSelectListener {
	}


	/**
	 * Finds the item whose center is nearest the view center, reports it through notifySelect and
	 * returns its signed offset. The strict comparison keeps the first of two equally near items.
	 * Example: center 200 with items at 120 and 360 gives -80 and 160, so -80 is returned and the
	 * snap scrolls by +80.
	 */
	private int getMinDistance(){
		int minDistance = Integer.MAX_VALUE;
		String label = "";
		int selectedIndex = 0;
		for(int i=0;i<items.size();i++){
			TrackingConfig item = items.get(i);
			int distance = (int) item.centerX -centerX;
			if(Math.abs(minDistance)>Math.abs(distance)){
				minDistance = distance;
				label = item.text;
				selectedIndex = i;
			}
		}
		notifySelect(selectedIndex,label);
		return minDistance;
	}

	/**
	 * Applies scrollDelta to every item, so it must run once per scroller step; calling it twice
	 * with the same delta would move the items twice.
	 */
	public final void updateLayout() {
		for (int index = 0; index < items.size(); index++) {
			TrackingConfig item = items.get(index);
			item.centerX  += scrollDelta;
			float Xdistance = Math.abs(item.centerX - centerX);
			if (Xdistance < minItemGap) {
				// Example: with minItemGap 240 and distance 60 the factor is 0.75, so unfocused 16
				// and focused 14 give a text size of 16 - 2*0.75 = 14.5.
				float factor = 1 - Xdistance / minItemGap;
				item.textSize = unfocusedTextSize + (focusedTextSize - unfocusedTextSize) * factor;
				item.textColor = blendColor(factor, unfocusedTextColor, focusedTextColor);
				item.backgroundColor = blendColor(factor, backgroundColor, focusedBackgroundColor);
			} else { //Not intersect
				item.textSize = unfocusedTextSize;
				item.textColor = unfocusedTextColor;
				item.backgroundColor = backgroundColor;
			}
		}
		int currentXOfScroller = scroller.getCurrX();
		// Ticks sit 60 px apart and move 60/itemSpacing px per scroller pixel, so they slide
		// slower than the labels. Example: X 0, centerX 200 and itemSpacing 240 give
		// (0-200+120)*60/240 = -20, which puts the ticks at 180, 240, 300 and so on.
		for(int i=0;i<tickPositions.length;i++)tickPositions[i]=(currentXOfScroller-centerX+itemSpacing/2)*60f/itemSpacing+(centerX+60f*i);
	}

	/**
	 * buildItems resizes this to one entry per label and updateLayout fills it.
	 */
	public float[] tickPositions = new float[]{0, 0, 0, 0,0, 0,0,0,0,0};

	/*Colors between*/
	public final int blendColor(float fraction, int from, int to) {
		// Interpolates each ARGB channel linearly: fraction 0 yields from and 1 yields to.
		// Example: channels 0x5e and 0xe6 at 0.5 give 94 + 136*0.5 = 162, which is 0xa2.
		int fromX = (from & 0xff000000) >>> 24;
		int fromR = (from & 0x00ff0000) >>> 16;
		int fromG = (from & 0x0000ff00) >>> 8;
		int fromB = (from & 0x000000ff) >>> 0;
		int toA = (to & 0xff000000) >>> 24;
		int toR = (to & 0x00ff0000) >>> 16;
		int toG = (to & 0x0000ff00) >>> 8;
		int toB = (to & 0x000000ff) >>> 0;
		return (int) ((toA - fromX) * fraction + fromX) << 24
				| (int) ((toR - fromR) * fraction + fromR) << 16
				| (int) ((toG - fromG) * fraction + fromG) << 8
				| (int) ((toB - fromB) * fraction + fromB) << 0;
	}

	public final int dpToPx(Context context, float dp) {
		DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
		// Adding 0.5 before truncating rounds positive values; 10 dp at density 2.75 is 27.5,
		// which becomes 28.
		return (int) (dp * displayMetrics.density + 0.5f);
	}

	/**
	 * Builds one item per label with its text bounds and position, then computes
	 * the smallest item gap and the scroll and fling boundaries.
	 */
	public final void buildItems() {
		items.clear();
		for (int index = 0; index < labels.length; index++) {
			TrackingConfig item = new TrackingConfig();
			item.paddingX = dpToPx(context, 14);
			item.paddingY = dpToPx(context, 8);
			item.text = labels[index];
			if (!TextUtils.isEmpty(item.text)) {
				Rect r = new Rect();
				// Bounds are measured at textPaint's current size, and onDraw changes that size
				// for each item. A rebuild after drawing therefore measures at the size of the
				// last item drawn.
				textPaint.getTextBounds(item.text, 0, item.text.length(), r);
				item.textWidth = r.width();
				item.textHeight = r.height();
			}
			item.centerY = centerY;
			// Item 0 is placed at itemSpacing/2 from the view's left edge, regardless of centerX.
			// Scrolling and snapping then bring one item under the center.
			item.centerX = index * itemSpacing + itemSpacing / 2;
			items.add(item);
		}
		tickPositions = new float[labels.length];
		//Calculate min gap between items, used while animating
		for (int i = 0; i < items.size() - 1; i++) {
			TrackingConfig current = items.get(i);
			TrackingConfig next = items.get(i + 1);
			float spacing = next.centerX - current.centerX;
			if (spacing < minItemGap) minItemGap = spacing;
		}
		// Example: itemSpacing 240, 10 labels and centerX 200 give scrollMinX = -(2400+120)+200 =
		// -2320 and scrollMaxX = 320.
		scrollMinX = -(itemSpacing * labels.length + itemSpacing / 2);
		scrollMaxX = itemSpacing / 2;
		scrollMinX += centerX;
		scrollMaxX += centerX;
		// This reads the last item, so at least one label is required.
		flingMinX = centerX - (int) items.get(items.size()-1).getRight() - AppUtils.dp2px(context,35);
		flingMaxX = (int) (centerX + AppUtils.dp2px(context,35));
	}

	/**
	 * The no-argument Handler constructor ties it to the looper of the thread that builds the
	 * view. Message 1 re-checks every 100 ms until the scroller stops, then snaps. Message 2
	 * replays setSelectIndex with the stored index.
	 */
	@SuppressLint("HandlerLeak")
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1: {
					if (!scroller.isFinished()) {
						if (scrollState == SCROLL_STATE_IDLE)
							setScrollState(SCROLL_STATE_DRAGGING);
						handler.sendEmptyMessageDelayed(1, 100);
					} else {
						if (scrollState == SCROLL_STATE_IDLE)
							setScrollState(SCROLL_STATE_DRAGGING);
						int currentX = scroller.getCurrX();
						// getMinDistance notifies the listener here, so the selection is reported
						// when the snap starts rather than when it ends.
						int minDistance = getMinDistance();
						scroller.startScroll(currentX, 0, -minDistance, 0, scrollDuration);
						postInvalidate();
					}
					break;
				}
				case 2: {
					// setSelectIndex stores the index before calling notifySelect, so this path
					// scrolls without a new callback.
					setSelectIndex(selectedIndex);
				}
			}
		}
	};

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Stops any fling and drops pending snap polls so no snap runs after the view leaves its
		// window.
		stopFling();
		if (handler != null) {
			handler.removeMessages(1);
		}
	}

	@Override
	public void onDraw(Canvas canvas) {
		//Draw item backgrounds
		for (int i = 0; i < items.size(); i++) {
			TrackingConfig item = items.get(i);
			rectPaint.setColor(item.backgroundColor);
			// The box spans from half the text width plus paddingX left of the center to
			// getRight(), and textHeight/2 + paddingY above and below centerY.
			float startX = item.centerX - item.textWidth / 2f - item.paddingX;
			float startY = item.centerY - item.textHeight / 2f - item.paddingY;
			float endX = item.getRight() ; //right
			float endY = item.centerY + item.textHeight / 2f + item.paddingY;
			canvas.drawRect(startX, startY, endX, endY, rectPaint);
		}
		//Draw item texts
		for (int i = 0; i < items.size(); i++) {
			TrackingConfig item = items.get(i);
			textPaint.setTextSize(item.textSize);
			textPaint.setColor(item.textColor);
			Paint.FontMetrics metrics = textPaint.getFontMetrics();
			// Centers the font's top-to-bottom box on centerY. Example: top -20 and bottom 5 give
			// 12.5 - 5 = 7.5, so the baseline sits 7.5 px below centerY.
			float valueInY = item.centerY + ((metrics.bottom - metrics.top) / 2f - metrics.bottom);
			canvas.drawText(item.text, item.centerX, valueInY, textPaint);
		}
		//Draw ticks
		float startTickY = centerY;
		// Ticks start 20 dp below the first item's box and run 10 dp long; this and the indicator
		// read items.get(0), so the list must not be empty.
		float tickStartY = startTickY + items.get(0).textHeight / 2f + items.get(0).paddingY+dpToPx(this.context,20);
		float tickEndY = tickStartY + dpToPx(this.context,10);
		for (int i = 0; i < tickPositions.length; i++){
			float start = tickPositions[i];
			canvas.drawLine(start,tickStartY,start,tickEndY,tickPaint);
		}

		//Draw center indicator
		float startX = centerX;
		float startY = centerY;
		float endX = startX;
		float endY = startY+items.get(0).textHeight/2f+items.get(0).paddingY;
		// The indicator starts at the bottom edge of the item boxes and runs 30 dp down at
		// centerX.
		canvas.drawLine(startX,endY,endX,endY+dpToPx(this.context,30),indicatorPaint);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		width = getMeasuredWidth();
		height = getMeasuredHeight();
		centerX = width / 2;
		centerY = height / 2 - verticalOffset;
		// Rebuilds the items so their positions follow the new center and the current scroll.
		buildItems();
		// buildItems leaves items at unscrolled positions. Copying lastScrollX into scrollDelta
		// makes updateLayout shift them by the scroller's accumulated X, so items and scroller
		// agree again.
		scrollDelta = lastScrollX;
		updateLayout();
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			return false;
		}
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				isDragging = true;
				// Drops a pending snap and halts any fling, so the finger takes over from the
				// current position.
				handler.removeMessages(1);
				lastTouchX = event.getX();
				downX = event.getX();
				downY = event.getY();
				stopFling();
				setScrollState(SCROLL_STATE_IDLE);
				// Keeps parent views from intercepting the rest of this gesture.
				getParent().requestDisallowInterceptTouchEvent(true);
				break;
			}
			case MotionEvent.ACTION_CANCEL: {
				stopFling();
				// A cancelled gesture still snaps, through message 1 right away.
				handler.sendEmptyMessageDelayed(1, 0);
				break;
			}
			case MotionEvent.ACTION_MOVE: {
				// A move with no change from the down point keeps isDragging true; any other move
				// clears it.
				if (Math.abs(event.getX() - downX) < 0.001 && Math.abs(event.getY() - downY) < 0.001) {
					isDragging = true;
				} else {
					isDragging = false; //mark not dragging for future check
					float scrollX = (event.getX() - lastTouchX) * dragScale;
					int destX = scroller.getCurrX() + (int) scrollX;
					// Dragging moves only the scroller's final X by the scaled delta; the items
					// follow through computeScroll.
					scroller.setFinalX(destX);
					invalidate();
				}
				lastTouchX = event.getX();
				setScrollState(SCROLL_STATE_DRAGGING);
				break;
			}
			case MotionEvent.ACTION_UP: {
				// Tap path: hit-tests the boxes drawn in onDraw and scrolls the tapped item to the
				// center. A tap outside every box snaps the nearest item instead.
				if (isDragging) {
					int itemSelectedIndex = -1;
					for (int i = 0; i < items.size(); i++) {
						TrackingConfig item = items.get(i);
						float startX = item.centerX - item.textWidth / 2f - item.paddingX;
						float startY = item.centerY - item.textHeight / 2f - item.paddingY;
						float endX = item.getRight();
						float endY = item.centerY + item.textHeight / 2f + item.paddingY;
						if (event.getX() < endX && event.getX() > startX && event.getY() < endY && event.getY() > startY) {
							itemSelectedIndex = i;
							break;
						}
					}
					if (itemSelectedIndex != -1) {
						TrackingConfig item = items.get(itemSelectedIndex);
						// Reported before the scroll starts, and skipped if this index is already
						// selected.
						notifySelect(itemSelectedIndex,item.text);

						int currentX = scroller.getCurrX();
						int distance = (int)items.get(itemSelectedIndex).centerX - centerX;
						scroller.startScroll(currentX, 0, -distance, 0, scrollDuration);
						postInvalidate();
					} else
						handler.sendEmptyMessageDelayed(1, 0);
					break;
				}
				stopFling();
				final VelocityTracker velocityTracker = this.velocityTracker;
				velocityTracker.computeCurrentVelocity(1000);
				// The 1000 ms unit gives pixels per second. Example: 3000 px/s is clamped to 2500,
				// and speeds up to 150 start no fling.
				int initialVelocity = (int) (velocityTracker.getXVelocity() * flingScale);
				if (Math.abs(initialVelocity) > minFlingVelocity) {
					if (Math.abs(initialVelocity) > maxFlingVelocity) {
						initialVelocity = initialVelocity > 0 ? maxFlingVelocity : -maxFlingVelocity;
					}
					int destX = scroller.getCurrX();
					scroller.fling(destX, 0, initialVelocity, 0, flingMinX, flingMaxX, 0, 0);
					invalidate();
					setScrollState(SCROLL_STATE_SETTLING);
				}
				// Posted whether or not a fling started; message 1 waits for the scroller to stop,
				// then snaps.
				handler.sendEmptyMessageDelayed(1, 0);
				if (this.velocityTracker != null) {
					this.velocityTracker.clear();
					this.velocityTracker.recycle();
					this.velocityTracker = null;
				}
				break;
			}
		}
		return true;
	}

	/**
	 * Scrolls the item at index to the center. selectedIndex is assigned before notifySelect, so
	 * its duplicate check suppresses the callback. An out-of-range index is stored but moves
	 * nothing.
	 */
	public void setSelectIndex(int index) {
		this.selectedIndex = index;
		if (index >= 0 && index < items.size()) {
			notifySelect(index,items.get(index).text);
			int currentX = scroller.getCurrX();
			int distance = (int) items.get(index).centerX -centerX;
			scroller.startScroll(currentX, 0, -distance, 0, scrollDuration);
			postInvalidate();
		}
	}

	public RulerView(Context context) {
		super(context);
		// With no attributes, the sizes stay at their raw defaults in pixels.
		initView(context);
	}

	public RulerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Attributes are read before initView so the paints start with the configured colors and
		// sizes.
		readAttributes(context, attrs);
		initView(context);
	}

	public RulerView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		readAttributes(context, attrs);
		initView(context);
	}

	public final void initView(Context context) {
		this.context = context;
		scroller = new Scroller(getContext());
		textPaint = new Paint();
		textPaint.setColor(focusedTextColor);
		textPaint.setTextSize(focusedTextSize);
		textPaint.setTextAlign(Paint.Align.CENTER);
		rectPaint = new Paint();
		rectPaint.setColor(focusedBackgroundColor);
		rectPaint.setStyle(Paint.Style.FILL);
		indicatorPaint = new Paint();
		indicatorPaint.setColor(indicatorColor);
		indicatorPaint.setStrokeWidth(5);
		indicatorPaint.setStyle(Paint.Style.FILL);
		tickPaint = new Paint();
		tickPaint.setColor(Color.WHITE);
		tickPaint.setStrokeWidth(3);

		// The first build uses the default 400 px size, so positions are provisional until
		// onMeasure rebuilds them.
		buildItems();
		scroller.startScroll(0, 0, 0, 0);
		updateLayout();
		postInvalidate();
	}

	public final void readAttributes(Context context, AttributeSet attrs) {
		if (attrs == null) {
			return;
		}
		// Attributes are read by literal index into the RuleSelectView styleable, so these indexes
		// must follow that array's order.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RuleSelectView);
		focusedTextColor = a.getColor(3, focusedTextColor);
		unfocusedTextColor = a.getColor(8, unfocusedTextColor);
		focusedBackgroundColor = a.getColor(0, focusedBackgroundColor);
		backgroundColor = a.getColor(7, backgroundColor);
		itemSpacing = (int) a.getDimension(5, itemSpacing);
		verticalOffset = (int) a.getDimension(6, verticalOffset);
		// Default sizes are converted: the focused one by density, the unfocused one by
		// scaledDensity with rounding.
		focusedTextSize = a.getDimension(4, dpToPx(context, focusedTextSize));
		unfocusedTextSize = a.getDimension(9, (int) (unfocusedTextSize * context.getResources().getDisplayMetrics().scaledDensity + 0.5f));
		CharSequence[] labels = a.getTextArray(1);
		if (labels != null) {
			this.labels = new String[labels.length];
			for (int i = 0; i < labels.length; i++) {
				this.labels[i] = labels[i].toString();
			}
		}
		a.recycle();
	}

	/**
	 * Fires only when a listener is set and the position differs from selectedIndex. The listener
	 * must be a VideoIsoRulerChangeListener, the select listener that holds the popup.
	 */
	public final void notifySelect(int position, String value) {
		// selectedIndex is updated before the callback, so a repeated report of the same position
		// is dropped. A listener of any other type fails the cast with a ClassCastException.
		if (onSelectListener != null && position != selectedIndex) {
			selectedIndex = position;
			VideoIsoEvPopView popView = ((VideoIsoRulerChangeListener) onSelectListener).popView;
			popView.selectedIndex = position;
			popView.selectListener.onValueSelected(this, popView.valueOffset, position, value);
		}
	}

	public final void stopFling() {
		if (scroller != null && !scroller.isFinished()) {
			// Re-aims the scroller at its current X before aborting, because abortAnimation jumps
			// to the final position; without this an interrupted fling would leap to its end.
			scroller.startScroll(scroller.getCurrX(), 0, 0, 0, 1);
			scroller.abortAnimation();
			postInvalidate();
		}
	}

	public final void setScrollState(int state) {
		if (scrollState == state) {
			return;
		}
		// Only stores the state; nothing is notified.
		scrollState = state;
	}

	@Override
	public void computeScroll() {
		boolean scrolled = scroller.computeScrollOffset();
		if (scrolled) {
			// updateLayout moves items relatively, so the scroller's absolute X becomes a delta
			// since the last frame. Example: lastScrollX 100 and current X 130 give a delta of 30,
			// shifting every item 30 px right.
			scrollDelta = scroller.getCurrX() - lastScrollX;
			totalScroll += scrollDelta;
			lastScrollX = scroller.getCurrX();
			updateLayout();
			// Requesting another draw keeps computeScroll running until the scroller finishes.
			postInvalidate();
		}
	}

	/**
	 * Set data to rulerview
	 */
	public void setData(String[] values) {
		// A fresh scroller starts at X 0, so lastScrollX is zeroed to match and the rebuilt items
		// need no offset.
		scroller = new Scroller(context);
		lastScrollX = 0;
		if (values != null && values.length > 0) {
			this.labels = values;
			buildItems();
			scrollDelta = 0;
			lastScrollX = 0;
			updateLayout();
			postInvalidate();
			// After 50 ms, message 1 snaps the nearest item to the center.
			handler.sendEmptyMessageDelayed(1, 50);
		}
	}

	/**
	 * Stores the selected index without scrolling to it
	 */
	public void setIndex(int index) {
		// This also arms notifySelect's duplicate check, so reaching this index later sends no
		// callback; message 2 would scroll to it.
		this.selectedIndex = index;
		postInvalidate();
	}

	/**
	 * Set scroll listener to rulerview
	 */
	public void setOnScrollListener(OnScrollListener listener) {
		// OnScrollListener declares no methods; the listener is only stored.
		onScrollListener = listener;
	}

	/**
	 * Set select listener to rulerview
	 */
	public void setOnSelectListener(OnSelectListener listener) {
		onSelectListener = listener;
	}


}
