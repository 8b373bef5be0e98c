/*
 * Stand-in for PullToRefreshBase of NetEase's IM UIKit (com.netease.nim.uikit.common.ui.ptr, the
 * UIKit's copy of Chris Banes' Android-PullToRefresh); the UIKit is not served by any registry.
 * A small working widget: a vertical layout around the refreshable view, with a pull-down
 * indicator above it and a pull-up indicator below it (a subclass may put them elsewhere).
 * Pulling the view down at its start, or up at its end, as far as the indicator's height and
 * letting go starts a refresh and calls OnRefreshListener2's onPullDownToRefresh or
 * onPullUpToRefresh, as the Mode allows. As in the library, setRefreshing() starts a refresh from
 * code at the current end (the start after setMode(BOTH), otherwise the end last pulled or set)
 * and calls the listener on the next turn of the main loop; onRefreshComplete() ends a refresh.
 * While refreshing, no new pull starts. Only the members the app uses are here.
 */
package com.netease.nim.uikit.common.ui.ptr;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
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

    /** Which ends of the view can be pulled to refresh. */
    public enum Mode {
        DISABLED,
        PULL_FROM_START,
        PULL_FROM_END,
        BOTH;

        boolean permitsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsPullFromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    /** Told which end was pulled (or set refreshing). */
    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /** The finger moves this many times as far as the indicator grows. */
    private static final float FRICTION = 2.0f;
    private static final int INDICATOR_HEIGHT_DP = 56;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final LoadingLayout headerLayout;
    private final LoadingLayout footerLayout;
    private final T refreshableView;
    private final int touchSlop;
    private final int indicatorHeight;
    private Mode mode = Mode.PULL_FROM_START;
    /** The end that a refresh started by setRefreshing() belongs to. */
    private Mode currentMode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> listener;
    private boolean refreshing;
    private boolean beingDragged;
    private float initialY;
    private int pullDistance;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        indicatorHeight = (int) (INDICATOR_HEIGHT_DP * getResources().getDisplayMetrics().density);
        headerLayout = new LoadingLayout(context, "下拉刷新", "松开刷新", "正在刷新…");
        footerLayout = new LoadingLayout(context, "上拉加载更多", "松开加载更多", "正在加载…");
        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        if (headerLayout.getParent() == null) {
            addView(headerLayout, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        }
        if (footerLayout.getParent() == null) {
            addView(footerLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        }
    }

    /** Makes the view that is pulled; called from the constructor. */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Whether the view shows its very start, so that pulling down refreshes. */
    protected abstract boolean isReadyForPullStart();

    /** Whether the view shows its very end, so that pulling up loads more. */
    protected abstract boolean isReadyForPullEnd();

    /** Called while the pull-up indicator shows, so that a subclass can keep its end in sight. */
    protected void onFooterShown() {
    }

    /** The pull-down indicator, for a subclass to place in its view before the constructor does. */
    protected final View getHeaderLayout() {
        return headerLayout;
    }

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final void setMode(Mode mode) {
        if (mode != this.mode) {
            this.mode = mode;
            currentMode = mode == Mode.BOTH ? Mode.PULL_FROM_START : mode;
        }
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.listener = listener;
    }

    /** Shows the indicator of the current end as refreshing and then calls the listener. */
    public final void setRefreshing() {
        if (refreshing) {
            return;
        }
        startRefreshing();
        // Posted to the main loop. The library calls the listener only once its scroll to the
        // indicator has finished.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (refreshing) {
                    callRefreshListener();
                }
            }
        });
    }

    /** Ends the refresh and hides the indicators. */
    public final void onRefreshComplete() {
        if (refreshing) {
            refreshing = false;
            // The indicators vanish at once. The library scrolls them away with an animation
            // before it resets.
            headerLayout.hide();
            footerLayout.hide();
        }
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
                return isReadyForPullStart() || isReadyForPullEnd();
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
        return mode != Mode.DISABLED && !refreshing;
    }

    /** Starts a pull once the finger has moved past the touch slop towards an end that is shown. */
    private void checkStartDrag(float y) {
        float dy = y - initialY;
        if (Math.abs(dy) <= touchSlop) {
            return;
        }
        if (dy > 0 && mode.permitsPullFromStart() && isReadyForPullStart()) {
            currentMode = Mode.PULL_FROM_START;
            beingDragged = true;
        } else if (dy < 0 && mode.permitsPullFromEnd() && isReadyForPullEnd()) {
            currentMode = Mode.PULL_FROM_END;
            beingDragged = true;
        }
    }

    private void pull(float y) {
        boolean fromStart = currentMode == Mode.PULL_FROM_START;
        float dy = fromStart ? y - initialY : initialY - y;
        pullDistance = Math.max(0, Math.round(dy / FRICTION));
        LoadingLayout layout = fromStart ? headerLayout : footerLayout;
        // Resizes the indicator to match the pull. The library instead scrolls the whole widget by
        // the pull with scrollTo, so there the refreshable view keeps its height.
        layout.pulled(pullDistance, pullDistance >= indicatorHeight);
        if (!fromStart) {
            onFooterShown();
        }
    }

    private void release() {
        if (pullDistance >= indicatorHeight) {
            startRefreshing();
            callRefreshListener();
        } else {
            headerLayout.hide();
            footerLayout.hide();
        }
        pullDistance = 0;
    }

    private void startRefreshing() {
        refreshing = true;
        if (currentMode == Mode.PULL_FROM_START) {
            headerLayout.refreshing(indicatorHeight);
        } else if (currentMode == Mode.PULL_FROM_END) {
            footerLayout.refreshing(indicatorHeight);
            onFooterShown();
        }
    }

    private void callRefreshListener() {
        if (listener == null) {
            return;
        }
        if (currentMode == Mode.PULL_FROM_START) {
            listener.onPullDownToRefresh(this);
        } else if (currentMode == Mode.PULL_FROM_END) {
            listener.onPullUpToRefresh(this);
        }
    }

    /** A row with a spinner and a hint, as tall as the pull. */
    private static final class LoadingLayout extends LinearLayout {
        private final ProgressBar progress;
        private final TextView label;
        private final String pullText;
        private final String releaseText;
        private final String refreshingText;

        LoadingLayout(Context context, String pullText, String releaseText, String refreshingText) {
            super(context);
            this.pullText = pullText;
            this.releaseText = releaseText;
            this.refreshingText = refreshingText;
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
            label.setText(ready ? releaseText : pullText);
            setHeight(height);
        }

        void refreshing(int height) {
            progress.setVisibility(VISIBLE);
            label.setText(refreshingText);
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
