/*
 * Stand-in for PullToRefreshBase of Chris Banes' Android-PullToRefresh
 * (com.handmark.pulltorefresh.library). The library is served only as an old apklib, which Maven
 * puts on no class path, and there smoothScrollTo(int, long) is private while the app calls it.
 * A small working widget: a vertical layout with a pull-down indicator above the refreshable view.
 * Views declared inside it in a layout go into the refreshable view, as in the library. Pulling
 * the view down at its start as far as the indicator's height and letting go starts a refresh and
 * calls OnRefreshListener.onRefresh (Mode PULL_FROM_START, the library's default; DISABLED turns
 * pulling off); onRefreshComplete() ends it. While refreshing, no new pull starts.
 * smoothScrollTo(y, duration) is public here and scrolls the refreshable view to y within duration
 * milliseconds (the app calls it to go back to the top; the library's private method moved the
 * pull indicator instead). Only the members the app uses are here.
 */
package com.handmark.pulltorefresh.library;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** Whether the view can be pulled to refresh. */
    public enum Mode {
        DISABLED,
        PULL_FROM_START
    }

    /** Told when a pull starts a refresh. */
    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    /** The finger moves this many times as far as the indicator grows. */
    private static final float FRICTION = 2.0f;
    private static final int INDICATOR_HEIGHT_DP = 56;

    private final LoadingLayout headerLayout;
    private final T refreshableView;
    private final int touchSlop;
    private final int indicatorHeight;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> listener;
    private ValueAnimator scrollAnimator;
    private boolean refreshing;
    private boolean beingDragged;
    private float initialY;
    private int pullDistance;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    /**
     * The layout's ptr attributes, such as ptrMode, are not read here as they are by the library,
     * so the mode always starts as PULL_FROM_START until setMode changes it.
     */
    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        indicatorHeight = (int) (INDICATOR_HEIGHT_DP * getResources().getDisplayMetrics().density);
        headerLayout = new LoadingLayout(context);
        super.addView(headerLayout, -1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        refreshableView = createRefreshableView(context, attrs);
        super.addView(refreshableView, -1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
    }

    /** Makes the view that is pulled; called from the constructor. */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Whether the view shows its very start, so that pulling down refreshes. */
    protected abstract boolean isReadyForPullStart();

    protected final T getRefreshableView() {
        return refreshableView;
    }

    /** Children given to this widget (from a layout) go into the refreshable view. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (refreshableView instanceof ViewGroup) {
            ((ViewGroup) refreshableView).addView(child, index, params);
        } else {
            throw new UnsupportedOperationException("Refreshable View is not a ViewGroup");
        }
    }

    public final void setMode(Mode mode) {
        this.mode = mode;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        this.listener = listener;
    }

    /** Ends the refresh and hides the indicator. */
    public final void onRefreshComplete() {
        if (refreshing) {
            refreshing = false;
            // The indicator vanishes at once, whereas the library scrolls it smoothly back out of
            // sight.
            headerLayout.hide();
        }
    }

    /** Scrolls the refreshable view to y, taking duration milliseconds. */
    public final void smoothScrollTo(int y, long duration) {
        if (scrollAnimator != null) {
            scrollAnimator.cancel();
        }
        scrollAnimator = ValueAnimator.ofInt(refreshableView.getScrollY(), y);
        scrollAnimator.setDuration(Math.max(0L, duration));
        scrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                refreshableView.scrollTo(refreshableView.getScrollX(),
                        (Integer) animation.getAnimatedValue());
            }
        });
        scrollAnimator.start();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (!isPullEnabled() || action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            beingDragged = false;
            return false;
        }
        if (action == MotionEvent.ACTION_DOWN) {
            initialY = event.getY();
            beingDragged = false;
        } else if (action == MotionEvent.ACTION_MOVE && !beingDragged) {
            checkStartDrag(event.getY());
        }
        return beingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isPullEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialY = event.getY();
                return isReadyForPullStart();
            case MotionEvent.ACTION_MOVE:
                if (!beingDragged) {
                    checkStartDrag(event.getY());
                }
                if (beingDragged) {
                    pull(event.getY());
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (beingDragged) {
                    beingDragged = false;
                    release();
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    private boolean isPullEnabled() {
        return mode == Mode.PULL_FROM_START && !refreshing;
    }

    /** Starts a pull once the finger has moved down past the touch slop with the start shown. */
    private void checkStartDrag(float y) {
        if (y - initialY > touchSlop && isReadyForPullStart()) {
            beingDragged = true;
        }
    }

    private void pull(float y) {
        pullDistance = Math.max(0, Math.round((y - initialY) / FRICTION));
        headerLayout.pulled(pullDistance, pullDistance >= indicatorHeight);
    }

    private void release() {
        if (pullDistance >= indicatorHeight) {
            refreshing = true;
            headerLayout.refreshing(indicatorHeight);
            if (listener != null) {
                // The listener is called at once, inside the touch event, whereas the library
                // calls it only after the indicator has scrolled into its refreshing position.
                listener.onRefresh(this);
            }
        } else {
            // A pull that was too short drops the indicator at once, whereas the library animates
            // it back.
            headerLayout.hide();
        }
        pullDistance = 0;
    }

    /** A row with a spinner and a hint, as tall as the pull. */
    private static final class LoadingLayout extends LinearLayout {
        private final ProgressBar progress;
        private final TextView label;

        LoadingLayout(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            setGravity(Gravity.CENTER);
            progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
            progress.setVisibility(GONE);
            addView(progress);
            label = new TextView(context);
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            label.setPadding((int) (8 * getResources().getDisplayMetrics().density), 0, 0, 0);
            addView(label);
            setVisibility(GONE);
        }

        void pulled(int height, boolean ready) {
            progress.setVisibility(GONE);
            label.setText(ready ? "松开刷新" : "下拉刷新");
            setHeight(height);
        }

        void refreshing(int height) {
            progress.setVisibility(VISIBLE);
            label.setText("正在刷新…");
            setHeight(height);
        }

        void hide() {
            setHeight(0);
        }

        private void setHeight(int height) {
            ViewGroup.LayoutParams params = getLayoutParams();
            if (params != null) {
                params.height = height;
                setLayoutParams(params);
            }
            setVisibility(height > 0 ? VISIBLE : GONE);
        }
    }
}
