/*
 * Delegates every NestedScrollingChild call to a lazily created NestedScrollingChildHelper and
 * drives it from onTouchEvent, which works on a copy of each event. DOWN starts a vertical nested
 * scroll. MOVE runs the pre-scroll, page-scroll and post-scroll sequence. Every other action ends
 * the nested scroll. lastY and nestedOffsetY carry state from one event to the next within a
 * gesture.
 */
package de.mivevel.core.web;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingChildHelper;
import androidx.core.view.ViewCompat;

/**
 * WebView that takes part in nested scrolling, so a scrolling parent (e.g. a collapsing toolbar in
 * a CoordinatorLayout) moves with the page. Vertical drags are offered to the parent first; what
 * the page does not scroll itself is handed on afterwards.
 */
public class NestedWebView extends WebView implements NestedScrollingChild {

    /**
     * Created on first use, since View's constructor may already call setNestedScrollingEnabled
     * before this class's fields are initialised.
     */
    private NestedScrollingChildHelper childHelper;

    /**
     * Out-parameters reused for every dispatch: index 1 receives the parent's consumed vertical
     * distance and the view's vertical shift in the window.
     */
    private final int[] scrollOffset = new int[2];
    private final int[] scrollConsumed = new int[2];

    /**
     * Raw Y of the previous event, corrected for the view's own movement, from which the next drag
     * delta is computed.
     */
    private int lastY;

    /**
     * Sum of the parent's offsets during this gesture, so the event coordinates stay in the
     * page's frame while the view itself moves.
     */
    private int nestedOffsetY;

    public NestedWebView(Context context) {
        super(context);
        setNestedScrollingEnabled(true);
    }

    public NestedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNestedScrollingEnabled(true);
    }

    public NestedWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setNestedScrollingEnabled(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The event is copied because offsetLocation below would otherwise change the event the
        // caller still holds; the copy is recycled before returning.
        MotionEvent event = MotionEvent.obtain(ev);
        int action = event.getActionMasked();

        if (action == MotionEvent.ACTION_DOWN) {
            nestedOffsetY = 0;
        }

        int eventY = (int) event.getY();
        event.offsetLocation(0, nestedOffsetY);

        boolean result;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastY = eventY;
                startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL);
                result = super.onTouchEvent(event);
                break;
            case MotionEvent.ACTION_MOVE:
                // Positive when the finger moves up: lastY 500 and eventY 470 give deltaY 30, a
                // request to scroll the content down by 30.
                int deltaY = lastY - eventY;

                // If the parent takes part, for example by using all 30 pixels to collapse a
                // toolbar, deltaY drops to 0 and the event is shifted by however far the view
                // moved in the window.
                if (dispatchNestedPreScroll(0, deltaY, scrollConsumed, scrollOffset)) {
                    deltaY -= scrollConsumed[1];
                    event.offsetLocation(0, -scrollOffset[1]);
                    nestedOffsetY += scrollOffset[1];
                }
                // Subtracting the view's shift keeps the next delta from counting that movement as
                // finger travel.
                lastY = eventY - scrollOffset[1];

                int oldScrollY = getScrollY();
                result = super.onTouchEvent(event);
                // The distance the WebView actually scrolled is measured from scrollY, because
                // onTouchEvent does not report it.
                int consumedY = getScrollY() - oldScrollY;

                // The rest of the drag, for example when the page is already at its end, goes to
                // the parent, which may move the view again.
                if (dispatchNestedScroll(0, consumedY, 0, deltaY - consumedY, scrollOffset)) {
                    event.offsetLocation(0, scrollOffset[1]);
                    nestedOffsetY += scrollOffset[1];
                    lastY -= scrollOffset[1];
                }
                break;
            default:
                result = super.onTouchEvent(event);
                // Covers UP, CANCEL and every other action, so the parent's nested scroll ends
                // with the gesture.
                stopNestedScroll();
                break;
        }

        event.recycle();
        return result;
    }

    private NestedScrollingChildHelper helper() {
        if (childHelper == null) {
            childHelper = new NestedScrollingChildHelper(this);
        }

        return childHelper;
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        helper().setNestedScrollingEnabled(enabled);
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return helper().isNestedScrollingEnabled();
    }

    @Override
    public boolean startNestedScroll(int axes) {
        return helper().startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll() {
        helper().stopNestedScroll();
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return helper().hasNestedScrollingParent();
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        return helper().dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return helper().dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return helper().dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return helper().dispatchNestedPreFling(velocityX, velocityY);
    }
}
