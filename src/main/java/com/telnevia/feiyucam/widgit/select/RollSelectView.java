/*
 * Draws a horizontal strip of text items that the user can drag, fling or tap, and snaps the item
 * nearest the view's center into place as the selection. Items come from XML attributes or
 * setData, are measured by buildItemInfos and get positions only from layoutItems, which runs
 * through refresh or a size change in onMeasure. Touch moves and flings drive a Scroller;
 * computeScroll turns each change in its currX into scrollDelta, which shifts and recolors every
 * item. Handler message 1 polls until the scroller stops, then snaps to the nearest item and
 * reports it to the listener 500 ms later.
 */
package com.telnevia.feiyucam.widgit.select;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.Scroller;

import com.telnevia.feiyucam.R;
import app.widget.select.RollSelectListener;
import app.widget.select.SelectStyle;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class RollSelectView extends View {

    public final String className = RollSelectView.class.getName();

    /**
     * Receives every change of scrollState, which takes one of the three SCROLL_STATE_* values;
     * repeated states are filtered out by setScrollState.
     */
    public interface ScrollListener {
        void onScrollStateChanged(RollSelectView view, int scrollState);
    }

    public VelocityTracker velocityTracker;
    public Scroller scroller;
    public Context context;
    public Paint paint;

    public ScrollListener scrollListener;
    public RollSelectListener onSelectListener;

    /**
     * Item texts; each entry has a matching SelectStyle at the same index in itemInfos, rebuilt by
     * buildItemInfos.
     */
    public String[] items = new String[0];
    public List<SelectStyle> itemInfos = new ArrayList<>();

    // 文字大小
    public float textSize = 14.0f;

    public int lastHeight = 0;
    public int lastWidth = 0;
    public int centerX = 0;
    public int centerY = 0;

    public int itemSpacing = 100;
    public int scrollState = SCROLL_STATE_IDLE;
    public float frictionFactor = 0.8f;

    /**
     * Last Scroller x seen by computeScroll; the difference from it gives scrollDelta, the amount
     * every item moves on one frame.
     */
    public int lastScrollX = 0;
    public int scrollDelta = 0;

    public float lastTouchX = 0;
    public float downX = 0;
    public float downY = 0;
    public long downTime = 0;

    public int selectedColor = 0xffe6e6e6;
    public int normalColor = 0xff5e5e5e;

    public int selectedIndex = 0;
    /**
     * Smallest center-to-center distance between neighbouring items. layoutItems only ever lowers
     * it and nothing resets it, so it keeps the smallest gap from any layout; with one item it
     * keeps its huge start value.
     */
    public float minGap = 2.1474836E9f;
    private static final int SCROLL_STATE_IDLE = 0;
    private static final int SCROLL_STATE_TOUCH_SCROLL = 1;
    private static final int SCROLL_STATE_FLING = 2;

    /**
     * Together with canMoveTime, touches arriving within canMoveTime ms after lastSelectTime are
     * ignored.
     */
    public long lastSelectTime = 0L;
    public long canMoveTime = 0L;
    public boolean canMove = true;

    private static final int MSG_RECOVER_TOUCH = 102;
    private static final int MSG_ENABLE_TOUCH = 103;
    private static final int MSG_DISPATCH_SELECT = 105;

    //滚动粘性
    public int minFlingVelocity = 150;
    public float velocityScale = 1.0f;
    public int maxFlingVelocity = 2500;

    //最大滚动距离
    public int minFlingX;
    /**
     * Fling limits in Scroller coordinates, computed by updateScrollBounds relative to currX at
     * that moment.
     */
    public int maxFlingX;

    public int scrollDuration = 1000;

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_ENABLE_TOUCH:
                    enableTouch();
                    break;
                case MSG_RECOVER_TOUCH:
                    setEnableValue(true);
                    break;
                case MSG_DISPATCH_SELECT: // 延迟通知
                    dispatchSelect(msg.arg1, String.valueOf(msg.obj));
                    notifyIdle();
                    break;
                // Snap step: while a drag or fling is still running, it checks again every 100 ms;
                // once the scroller stops, it scrolls the nearest item to centerX, and
                // getMinDistance also queues the delayed selection callback.
                case 1: // 惯性滑动或回弹
                    if (!scroller.isFinished()) {
                        if (scrollState == SCROLL_STATE_IDLE) {
                            setScrollState(SCROLL_STATE_TOUCH_SCROLL);
                        }
                        sendEmptyMessageDelayed(1, 100);
                    } else {
                        if (scrollState == SCROLL_STATE_IDLE) {
                            setScrollState(SCROLL_STATE_TOUCH_SCROLL);
                        }
                        int x = scroller.getCurrX();
                        int dx = getMinDistance();
                        scroller.startScroll(x, 0, -dx, 0, scrollDuration);
                        postInvalidate();
                    }
                    break;
            }
        }
    };

    public RollSelectView(Context context) {
        super(context);
        init(context);
    }

    public RollSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(context, attrs);
        init(context);
    }

    public RollSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadAttributes(context, attrs);
        init(context);
    }

    /**
     * Runs after loadAttributes in the constructors, so the paint uses the loaded textSize and
     * colors, and buildItemInfos measures the loaded items with it.
     */
    public final void init(Context context) {
        this.context = context;
        scroller = new Scroller(context);
        paint = new Paint();
        paint.setColor(selectedColor);
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        buildItemInfos();
    }

    /**
     * Moves every item by the same amount so the selected one lands on centerX; an out-of-range
     * selectedIndex leaves the target at 0 and nothing moves.
     */
    public final void alignSelectedToCenter() {
        float target = 0;
        if (selectedIndex < itemInfos.size()) {
            target = itemInfos.get(selectedIndex).positionX - centerX;
        }
        if (Math.abs(target) > 0.01) {
            for (int i = 0; i < items.length; i++) {
                itemInfos.get(i).positionX -= target;
            }
        }
    }

    /**
     * Places items left to right along centerY with exactly itemSpacing between their edges.
     * Example: centerX 500, widths 40 then 60, spacing 100, so the second center is 500 + 20 + 100
     * + 30 = 650.
     */
    public final void layoutItems() {
        for (int i = 0; i < items.length; i++) {
            SelectStyle item = itemInfos.get(i);
            item.positionY = centerY;
            if (i == 0) {
                item.positionX = centerX;
            } else {
                float prevCenter = itemInfos.get(i - 1).positionX;
                float prevHalf = itemInfos.get(i - 1).itemWidth / 2.0f;
                float margin = itemSpacing;
                float half = item.itemWidth / 2.0f;
                item.positionX = prevCenter + prevHalf + margin + half;
            }
        }
        for (int i = 0; i < itemInfos.size() - 1; i++) {
            SelectStyle current = itemInfos.get(i);
            SelectStyle next = itemInfos.get(i + 1);
            float dist = next.positionX - current.positionX;
            if (dist < minGap) {
                minGap = dist;
            }
        }
    }

    /**
     * Lets the strip move until the last item (fling min) or the first item (fling max) reaches
     * the center and then passes it by half its width plus 35 dp; bias is how far the selected
     * item, now at the center, lies from the first one.
     */
    public void updateScrollBounds() {
        if ((itemInfos != null) && (itemInfos.size() > 0)) {
            SelectStyle last = itemInfos.get(itemInfos.size() - 1);
            SelectStyle first = itemInfos.get(0);
            int total = (int) ((last.positionX - first.positionX) + (last.itemWidth / 2.0f));
            int bias = 0;
            if (selectedIndex < itemInfos.size()) {
                SelectStyle target = itemInfos.get(selectedIndex);
                SelectStyle head = itemInfos.get(0);
                bias = (int) (target.positionX - head.positionX);
            }
            minFlingX = ((-total) - AppUtils.dp2px(context, 35.0f)) + scroller.getCurrX() + bias;
            maxFlingX = AppUtils.dp2px(context, 35.0f) + (int) (first.itemWidth / 2.0f) + scroller.getCurrX() + bias;
        }
    }

    /**
     * Applies scrollDelta to every item, then blends its color from normalColor toward
     * selectedColor as it nears centerX. Example: at half of minGap the blend is 0.5, so each
     * channel becomes 0x5e + (0xe6 - 0x5e) * 0.5 = 0xa2, and the color is 0xffa2a2a2.
     */
    public final void updateItemAnimation() {
        for (int i = 0; i < itemInfos.size(); i++) {
            SelectStyle info = itemInfos.get(i);
            info.positionX += scrollDelta;
            float distance = Math.abs(info.positionX - centerX);
            int color;
            if (distance < minGap) {
                info.targetSize = textSize;
                // Goes from 1 at the center to 0 at minGap; channels are split by shift and mask,
                // interpolated separately and packed back into ARGB.
                float blend = 1.0f - (distance / minGap);
                int from = normalColor;
                int to = selectedColor;
                int ca = (from & 0xff000000) >>> 24;
                int cr = (from & 0x00ff0000) >>> 16;
                int cg = (from & 0x0000ff00) >>> 8;
                int cb = (from & 0x000000ff) >>> 0;
                int ta = (to & 0xff000000) >>> 24;
                int tr = (to & 0x00ff0000) >>> 16;
                int tg = (to & 0x0000ff00) >>> 8;
                int tb = (to & 0x000000ff) >>> 0;
                int ra = (int) (ca + (ta - ca) * blend);
                int rr = (int) (cr + (tr - cr) * blend);
                int rg = (int) (cg + (tg - cg) * blend);
                int rb = (int) (cb + (tb - cb) * blend);
                color = (ra << 24) | (rr << 16) | (rg << 8) | rb;
            } else {
                info.targetSize = textSize;
                color = normalColor;
            }
            info.color = color;
        }
    }

    /**
     * Measures each text with the paint's current size to get the width and height that are used
     * for layout and tap hit-testing; empty texts get no measured size.
     */
    public final void buildItemInfos() {
        itemInfos.clear();
        Rect rect = new Rect();
        for (int i = 0; i < items.length; i++) {
            SelectStyle info = new SelectStyle();
            info.value = items[i];
            String text = items[i];
            if (!TextUtils.isEmpty(text)) {
                paint.getTextBounds(text, 0, text.length(), rect);
                info.itemWidth = rect.width();
                info.itemHeight = rect.height();
            }
            itemInfos.add(info);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        for (int i = 0; i < itemInfos.size(); i++) {
            SelectStyle info = itemInfos.get(i);
            paint.setTextSize(info.targetSize);
            paint.setColor(info.color);
            Paint.FontMetrics metrics = paint.getFontMetrics();
            // Shifts the baseline so the text's vertical middle sits on positionY. Example: top
            // -30 and bottom 8 give 19 - 8 = 11 below positionY.
            float gap = (metrics.bottom - metrics.top) / 2 - metrics.bottom;
            float baseline = info.positionY + gap;
            canvas.drawText(info.value, info.positionX, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch cancels a pending delayed selection, so a new drag replaces the one queued by
        // the last snap.
        if (handler.hasMessages(MSG_DISPATCH_SELECT)) {
            handler.removeMessages(MSG_DISPATCH_SELECT);
        }
        synchronized (this) {
            if (!getCanMove()) {
                return false;
            }
        }
        if (System.currentTimeMillis() - lastSelectTime < canMoveTime) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (onSelectListener != null) {
                    onSelectListener.onCancel();
                }
                downTime = System.currentTimeMillis();
                handler.removeMessages(1);
                lastTouchX = event.getX();
                downX = event.getX();
                downY = event.getY();
                stopScroll();
                setScrollState(SCROLL_STATE_IDLE);
                // Keeps parent scroll containers from taking over the horizontal drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float delta = event.getX() - lastTouchX;
                // The finger's movement, scaled by frictionFactor, is added to the scroller's
                // target; computeScroll then moves the items by the change.
                int finalX = scroller.getCurrX() + (int) (delta * frictionFactor);
                scroller.setFinalX(finalX);
                invalidate();
                lastTouchX = event.getX();
                setScrollState(SCROLL_STATE_TOUCH_SCROLL);
                break;
            case MotionEvent.ACTION_UP:
                // A tap is under 200 ms with under 10 px of travel on both axes; it is hit-tested
                // against each item's measured box padded by borderSpacing.
                boolean isClick = (System.currentTimeMillis() - downTime < 200)
                        && (Math.abs(event.getX() - downX) < 10 && (Math.abs(event.getY() - downY) < 10));
                if (isClick) {
                    int index = -1;
                    for (int i = 0; i < itemInfos.size(); i++) {
                        SelectStyle info = itemInfos.get(i);
                        if (event.getX() < info.positionX + info.itemWidth / 2.0f + info.borderSpacing
                                && event.getX() > info.positionX - info.itemWidth / 2.0f - info.borderSpacing) {
                            if (event.getY() < info.positionY + info.itemHeight / 2.0f + info.borderSpacing
                                    && event.getY() > info.positionY - info.itemHeight / 2.0f - info.borderSpacing) {
                                index = i;
                                break;
                            }
                        }
                    }
                    if (index != -1) {
                        scrollToIndex(index);
                    } else {
                        // A tap outside every item just snaps the strip to the nearest item.
                        handler.sendEmptyMessageDelayed(1, 0);
                    }
                } else {
                    stopScroll();
                    VelocityTracker tracker = velocityTracker;
                    // Velocity is measured in pixels per second, scaled by velocityScale and
                    // clamped to ±maxFlingVelocity; below minFlingVelocity no fling starts, but
                    // the snap message still runs.
                    tracker.computeCurrentVelocity(1000);
                    int velocityX = (int) (tracker.getXVelocity() * velocityScale);
                    if (Math.abs(velocityX) > minFlingVelocity) {
                        int vx = velocityX;
                        if (Math.abs(vx) > maxFlingVelocity) {
                            vx = vx > 0 ? maxFlingVelocity : -maxFlingVelocity;
                        }
                        int currentX = scroller.getCurrX();
                        scroller.fling(currentX, 0, vx, 0, minFlingX, maxFlingX, 0, 0);
                        invalidate();
                        setScrollState(SCROLL_STATE_FLING);
                    }
                    handler.sendEmptyMessageDelayed(1, 0);
                    if (velocityTracker != null) {
                        velocityTracker.clear();
                        velocityTracker.recycle();
                        velocityTracker = null;
                    }
                    // Returns early without notifyIdle; for drags the confirm comes later with the
                    // delayed MSG_DISPATCH_SELECT.
                    return true;
                }
                notifyIdle();
                break;
            case MotionEvent.ACTION_CANCEL:
                stopScroll();
                handler.sendEmptyMessageDelayed(1, 0);
                notifyIdle();
                break;
        }
        return true;
    }

    public final void loadAttributes(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        // Index 1 gives the entries, 2 the start index, 3 and 8 the colors, 4 the text size and 5
        // the spacing. The text-size default converts 14 dp to px, rounded: at density 2 it is
        // (int) 28.5 = 28.
        TypedArray styled = context.obtainStyledAttributes(attrs, R.styleable.RuleSelectView);
        selectedColor = styled.getColor(3, selectedColor);
        normalColor = styled.getColor(8, normalColor);
        itemSpacing = (int) styled.getDimension(5, itemSpacing);
        textSize = styled.getDimension(4,
                (int) (textSize * context.getResources().getDisplayMetrics().density + 0.5f));
        selectedIndex = styled.getInteger(2, 0);
        CharSequence[] entries = styled.getTextArray(1);
        if (entries != null) {
            items = new String[entries.length];
            for (int i = 0; i < entries.length; i++) {
                items[i] = entries[i].toString();
            }
        }
        styled.recycle();
    }

    /**
     * Reports the selection at once, then scrolls so the item's center reaches centerX over
     * scrollDuration ms.
     */
    public final void scrollToIndex(int index) {
        if (index >= 0 && index < itemInfos.size()) {
            dispatchSelect(index, itemInfos.get(index).value);
            int currentX = scroller.getCurrX();
            int offset = (int) itemInfos.get(index).positionX - centerX;
            scroller.startScroll(currentX, 0, -offset, 0, scrollDuration);
            postInvalidate();
        }
    }

    /**
     * Records lastSelectTime, which starts the canMoveTime window. Both selectedIndex and the
     * callback change only when a listener is set and the index differs from the current one.
     */
    public final void dispatchSelect(int index, String value) {
        if (handler.hasMessages(MSG_DISPATCH_SELECT)) {
            handler.removeMessages(MSG_DISPATCH_SELECT);
        }
        lastSelectTime = System.currentTimeMillis();
        if (onSelectListener != null && index != selectedIndex) {
            selectedIndex = index;
            onSelectListener.onSelected(this, index, value);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
    }

    /**
     * Besides blocking touches, disabled views are drawn at 0.3 alpha.
     */
    private void setEnableValue(boolean enable) {
        float alpha;
        synchronized (this) {
            canMove = enable;
            alpha = enable ? 1.0f : 0.3f;
        }
        setAlpha(alpha);
    }

    public final void notifyIdle() {
        if (onSelectListener != null) {
            onSelectListener.onConfirm();
        }
    }

    public final void setScrollState(int state) {
        if (scrollState == state) {
            return;
        }
        scrollState = state;
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(this, state);
        }
    }

    public void setCanMove(boolean canMove) {
        synchronized (this) {
            this.canMove = canMove;
        }
    }

    public void setCanMoveTime(int time) {
        this.canMoveTime = time;
    }

    /**
     * Resets the selection to the first item; positions stay unset until refresh or a size change
     * runs the layout.
     */
    public void setData(List<Integer> list) {
        if ((list != null) && (list.size() > 0)) {
            selectedIndex = 0;
            String[] arr = new String[list.size()];
            for (int i = 0; i < list.size(); i++) {
                arr[i] = String.valueOf(list.get(i));
            }
            items = arr;
            buildItemInfos();
        }
    }

    /**
     * Keeps the passed array itself as items; as with the list version, call refresh to lay the
     * new items out.
     */
    public void setData(String[] list) {
        if ((list != null) && (list.length > 0)) {
            items = list;
            buildItemInfos();
            selectedIndex = 0;
        }
    }

    public void setFrictionMove(float factor) {
        frictionFactor = factor;
    }

    public void setOnScrollListener(ScrollListener listener) {
        scrollListener = listener;
    }

    public void setOnSelectListener(RollSelectListener listener) {
        onSelectListener = listener;
    }

    public void setSelectIndex(int index) {
        selectedIndex = index;
    }

    /**
     * Same layout sequence as onMeasure, for use after data or selection changes when the size has
     * not changed.
     */
    public void refresh() {
        scrollDelta = 0;
        layoutItems();
        alignSelectedToCenter();
        updateItemAnimation();
        updateScrollBounds();
        invalidate();
    }

    /**
     * Any earlier pending re-enable is dropped, so only the latest delay counts.
     */
    public void disableTemporarily(int delay) {
        if (handler.hasMessages(MSG_RECOVER_TOUCH)) {
            handler.removeMessages(MSG_RECOVER_TOUCH);
        }
        setEnableValue(false);
        handler.sendEmptyMessageDelayed(MSG_RECOVER_TOUCH, delay);
    }

    /**
     * Runs each frame while the scroller is active; each redraw it requests triggers the next step
     * until the scroll ends.
     */
    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollDelta = scroller.getCurrX() - lastScrollX;
            lastScrollX = scroller.getCurrX();
            updateItemAnimation();
            postInvalidate();
        }
    }

    /**
     * Also restarts the canMoveTime window, so touches stay ignored for that long after enabling.
     */
    public void enableTouch() {
        lastSelectTime = System.currentTimeMillis();
        setEnableValue(true);
    }

    public void disableTouch() {
        if (handler.hasMessages(MSG_RECOVER_TOUCH)) {
            handler.removeMessages(MSG_RECOVER_TOUCH);
        }
        setEnableValue(false);
    }

    public boolean getCanMove() {
        synchronized (this) {
            return canMove;
        }
    }

    /**
     * Returns an empty string when selectedIndex is past the end of items.
     */
    public String getSelectValue() {
        if (items != null && items.length > selectedIndex) {
            return items[selectedIndex];
        }
        return "";
    }

    @Override
    public boolean isEnabled() {
        return super.isEnabled();
    }

    /**
     * A zero-length scroll first sets the final x to the current x, so abortAnimation, which jumps
     * to the final x, leaves the items where they are.
     */
    public final void stopScroll() {
        if (scroller != null && !scroller.isFinished()) {
            scroller.startScroll(scroller.getCurrX(), 0, 0, 0, 1);
            scroller.abortAnimation();
            postInvalidate();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops queued snaps and delayed selections so none of them runs after the view leaves the
        // window.
        handler.removeMessages(1);
        handler.removeMessages(MSG_DISPATCH_SELECT);
        stopScroll();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w = getMeasuredWidth();
        int h = getMeasuredHeight();
        // Layout is redone only when the measured size changes; then center, positions, colors and
        // fling bounds are all rebuilt.
        if ((w != lastWidth) || (h != lastHeight)) {
            lastWidth = w;
            lastHeight = h;
            centerX = w / 2;
            centerY = h / 2;
            scrollDelta = 0;
            layoutItems();
            alignSelectedToCenter();
            updateItemAnimation();
            updateScrollBounds();
            invalidate();
        }
    }

    /**
     * Finds the item whose center is closest to centerX, keeping the earlier item on ties, queues
     * its selection 500 ms later and returns its signed offset. With no items, it returns
     * Integer.MAX_VALUE and queues index 0 with an empty value.
     */
    private int getMinDistance() {
        int offset = Integer.MAX_VALUE;
        int index = 0;
        String value = "";
        for (int i = 0; i < itemInfos.size(); i++) {
            SelectStyle info = itemInfos.get(i);
            int d = (int) info.positionX - centerX;
            if (Math.abs(offset) > Math.abs(d)) {
                offset = d;
                value = info.value;
                index = i;
            }
        }
        System.currentTimeMillis();
        Message msg = handler.obtainMessage();
        msg.what = MSG_DISPATCH_SELECT;
        msg.arg1 = index;
        msg.obj = value;
        handler.sendMessageDelayed(msg, 500);
        System.currentTimeMillis();
        return offset;
    }

}
