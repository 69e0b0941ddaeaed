package com.ralneno.freshcrab.view;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 侧滑删除的列表行
 * <p>
 * Child order: the <b>first child is the menu</b> (e.g. the delete button), laid out against the
 * right edge behind the content; the <b>second child is the content</b>, laid out over the full
 * width. Children are measured as in a FrameLayout; margins and padding are not applied. Dragging
 * the content to the left uncovers the menu; on release it settles open or closed. A tap without
 * a horizontal drag is not intercepted, so the content's own click listeners still work.
 */
public class SwipeListLayout extends FrameLayout {

    public enum Status {
        Open, Close
    }

    private final ViewDragHelper dragHelper;
    private Status status = Status.Close;
    private OnSwipeStatusListener listener;
    /**
     * Current left edge of the content: 0 when closed, -menu width when open.
     */
    private int contentLeft;

    public SwipeListLayout(Context context) {
        this(context, null);
    }

    public SwipeListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Sensitivity 1f keeps ViewDragHelper's normal touch slop.
        dragHelper = ViewDragHelper.create(this, 1f, new DragCallback());
    }

    public void setOnSwipeStatusListener(OnSwipeStatusListener listener) {
        this.listener = listener;
    }

    /**
     * Opens or closes the row, sliding if smooth. The listener hears onStartOpenAnimation or
     * onStartCloseAnimation, then onStatusChanged when the status differs from the current one;
     * both are called right away, before the slide ends.
     */
    public void setStatus(Status newStatus, boolean smooth) {
        Status old = status;
        // Assigned first, so targetLeft below and any call back into this row from the listener
        // see the new status.
        status = newStatus;
        if (listener != null) {
            if (newStatus == Status.Open) {
                listener.onStartOpenAnimation();
            } else {
                listener.onStartCloseAnimation();
            }
            // Setting the current status again still fires the animation callback but not
            // onStatusChanged.
            if (old != newStatus) {
                listener.onStatusChanged(newStatus);
            }
        }
        View content = getContent();
        // With fewer than two children only the status changes and nothing moves.
        if (content == null) {
            return;
        }
        int target = targetLeft();
        // smoothSlideViewTo returns false when the content is already at target. The else branch
        // then just records the position.
        if (smooth && dragHelper.smoothSlideViewTo(content, target, content.getTop())) {
            ViewCompat.postInvalidateOnAnimation(this);
        } else {
            // Stops any slide in progress so it cannot move the content after this jump.
            dragHelper.abort();
            content.offsetLeftAndRight(target - content.getLeft());
            // Kept in step so the next layout does not move the content back.
            contentLeft = target;
        }
    }

    private View getMenu() {
        return getChildCount() > 1 ? getChildAt(0) : null;
    }

    private View getContent() {
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    private int menuWidth() {
        View menu = getMenu();
        return menu == null ? 0 : menu.getMeasuredWidth();
    }

    private int targetLeft() {
        return status == Status.Open ? -menuWidth() : 0;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        View menu = getMenu();
        View content = getContent();
        if (menu == null || content == null) {
            super.onLayout(changed, left, top, right, bottom);
            return;
        }
        int width = right - left;
        // Flush with the right edge at the measured width, e.g. width 1080 and menu 200 give left
        // 880.
        menu.layout(width - menu.getMeasuredWidth(), 0, width, menu.getMeasuredHeight());
        // A drag or slide in progress keeps its position through a layout. Only an idle layout
        // snaps to the status.
        if (dragHelper.getViewDragState() == ViewDragHelper.STATE_IDLE) {
            contentLeft = targetLeft();
        }
        content.layout(contentLeft, 0, contentLeft + content.getMeasuredWidth(), content.getMeasuredHeight());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        // Returns true so the rest of the gesture keeps arriving here.
        return true;
    }

    @Override
    public void computeScroll() {
        // Moves the content one step per frame of a slide started by setStatus or a release.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Only the content is dragged. The menu never moves.
            return child == getContent();
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            // A zero range, when there is no menu, keeps the helper from capturing horizontal
            // drags.
            return menuWidth();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // Keeps left within [-menuWidth, 0], e.g. with menu 200, -250 becomes -200 and 30
            // becomes 0.
            return Math.max(-menuWidth(), Math.min(0, left));
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            // The content keeps its top and never moves vertically.
            return child.getTop();
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            contentLeft = left;
            if (dx != 0 && getParent() != null) {
                // a horizontal drag of this row: the list must not take the gesture over
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            boolean open;
            // A fling faster than the minimum velocity decides by direction: left opens, right
            // closes. A slower release decides by position.
            if (xvel < -dragHelper.getMinVelocity()) {
                open = true;
            } else if (xvel > dragHelper.getMinVelocity()) {
                open = false;
            } else {
                // Opens when more than half the menu shows, e.g. with menu 200, left -101 opens
                // and -100 closes.
                open = contentLeft < -menuWidth() / 2;
            }
            setStatus(open ? Status.Open : Status.Close, true);
        }
    }

    public interface OnSwipeStatusListener {

        /**
         * The row became open or closed.
         */
        void onStatusChanged(Status status);

        void onStartCloseAnimation();

        void onStartOpenAnimation();
    }
}
