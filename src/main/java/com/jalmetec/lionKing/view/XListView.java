/*
 * A ListView with a pull-to-refresh header and a load-more footer. onTouchEvent resizes the header
 * container by changing its layout-param height, and on release either starts a refresh or
 * animates the header shut. onScroll and onScrollStateChanged call checkLoadMore to start a load
 * when the footer shows during an upward scroll. The list listens to its own scroll events and
 * forwards them to any listener given to setOnScrollListener. The caller must end each refresh
 * with stopRefresh and each load with stopLoadMore, or no further ones start.
 */
package com.jalmetec.lionKing.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalmetec.lionKing.R;

/**
 * 带下拉刷新头和加载更多尾的 ListView。
 * 头部是列表的第一个 header（所以数据行的 position 要减 1），尾部在 setAdapter 时加在最后。
 * 下拉超过头部高度松手时回调 onRefresh；滑到尾部或点击尾部时回调 onLoadMore。
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {
    /**
     * Finger movement is divided by this, so a 90-pixel drag opens the header by 50 pixels.
     */
    private static final float PULL_RATIO = 1.8f;
    private static final int STATE_NORMAL = 0;
    private static final int STATE_READY = 1;
    private static final int STATE_REFRESHING = 2;

    private IXListViewListener listener;
    private OnScrollListener userScrollListener;
    /**
     * -1 means no finger position yet, so the next ACTION_MOVE starts from its own position
     * instead of jumping.
     */
    private float lastY = -1;

    private View headerView;
    private View headerContainer;
    private TextView headerHint;
    private ProgressBar headerProgress;
    /**
     * Fixed height of the header content; pulling past it arms a refresh, and while refreshing the
     * header rests at this height.
     */
    private int headerHeight;
    private ValueAnimator headerAnimator;
    private boolean pullRefreshEnabled = true;
    private boolean refreshing;

    private View footerView;
    private View footerContent;
    private TextView footerHint;
    private ProgressBar footerProgress;
    private boolean pullLoadEnabled;
    private boolean loading;
    private boolean footerAdded;
    private int scrollState = SCROLL_STATE_IDLE;
    /** 一次滑动只触发一次加载更多，停下后才能再触发 */
    private boolean loadTriggeredInScroll;
    /** 最近一次手指是往上推（看下面的内容），下拉刷新时不触发加载更多 */
    private boolean pushingUp;

    public XListView(Context context) {
        super(context);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // Registers with the superclass directly, because this class's setOnScrollListener only
        // stores the caller's listener.
        super.setOnScrollListener(this);
        LayoutInflater inflater = LayoutInflater.from(context);

        headerView = inflater.inflate(R.layout.xlistview_header, null);
        headerContainer = headerView.findViewById(R.id.xlistview_header_container);
        headerHint = (TextView) headerView.findViewById(R.id.xlistview_header_hint_textview);
        headerProgress = (ProgressBar) headerView.findViewById(R.id.xlistview_header_progressbar);
        headerHeight = headerView.findViewById(R.id.xlistview_header_content).getLayoutParams().height;
        // The header is not selectable and occupies list position 0, so data rows start at 1.
        addHeaderView(headerView, null, false);

        footerView = inflater.inflate(R.layout.xlistview_footer, null);
        footerContent = footerView.findViewById(R.id.xlistview_footer_content);
        footerHint = (TextView) footerView.findViewById(R.id.xlistview_footer_hint_textview);
        footerProgress = (ProgressBar) footerView.findViewById(R.id.xlistview_footer_progressbar);
        footerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        // Starts with the footer content hidden and load-more off until the caller enables it.
        setPullLoadEnable(false);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // 尾部只加一次，并且放在调用者自己加的尾部之后
        if (!footerAdded) {
            footerAdded = true;
            addFooterView(footerView, null, false);
        }
        super.setAdapter(adapter);
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    /** 是否可以下拉刷新 */
    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnabled = enable;
        // INVISIBLE hides the hint and progress; when disabling, the visible height is also set to
        // 0 so the header takes no room.
        headerContainer.setVisibility(enable ? VISIBLE : INVISIBLE);
        if (!enable) {
            setHeaderVisibleHeight(0);
        }
    }

    /** 是否显示尾部并可以加载更多 */
    public void setPullLoadEnable(boolean enable) {
        pullLoadEnabled = enable;
        footerContent.setVisibility(enable ? VISIBLE : GONE);
        if (!enable) {
            loading = false;
        }
        // Re-applies the footer text and progress, so disabling during a load resets the footer to
        // its normal hint.
        setFooterState(loading);
    }

    /** 刷新完成，收起头部 */
    public void stopRefresh() {
        if (refreshing) {
            refreshing = false;
            // With refreshing now false, resetHeaderHeight animates the header to 0.
            resetHeaderHeight();
        }
        setHeaderState(STATE_NORMAL);
    }

    /** 加载完成，尾部恢复成“查看更多” */
    public void stopLoadMore() {
        loading = false;
        setFooterState(false);
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        userScrollListener = l;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // After an UP or CANCEL reset, the first move only records its position, giving a
                // delta of 0.
                if (lastY == -1) {
                    lastY = ev.getRawY();
                }
                float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                if (deltaY != 0) {
                    pushingUp = deltaY < 0;
                }
                // Pulling works only with the header row at the top and either the header already
                // open, so pushing up can shrink it, or the finger moving down.
                if (pullRefreshEnabled && getFirstVisiblePosition() == 0
                        && (getHeaderVisibleHeight() > 0 || deltaY > 0)) {
                    pullHeader(deltaY / PULL_RATIO);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastY = -1;
                if (pullRefreshEnabled && getHeaderVisibleHeight() > 0) {
                    // 只有往下拉过头部高度后松手才刷新
                    if (!refreshing && !pushingUp && getHeaderVisibleHeight() > headerHeight) {
                        refreshing = true;
                        setHeaderState(STATE_REFRESHING);
                        if (listener != null) {
                            listener.onRefresh();
                        }
                    }
                    resetHeaderHeight();
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int state) {
        scrollState = state;
        if (state == SCROLL_STATE_IDLE) {
            // Reaching idle re-arms load-more for the next scroll.
            loadTriggeredInScroll = false;
        } else {
            checkLoadMore();
        }
        if (userScrollListener != null) {
            userScrollListener.onScrollStateChanged(view, state);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        checkLoadMore();
        if (userScrollListener != null) {
            userScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    /** 用户往上滑动中且最后一项（尾部）露出来时加载更多；列表里没有数据行时不加载 */
    private void checkLoadMore() {
        if (!pullLoadEnabled || loading || loadTriggeredInScroll || !pushingUp
                || scrollState == SCROLL_STATE_IDLE) {
            return;
        }
        int total = getCount();
        // E.g. with one header, one footer and no data rows, total is 2, which is not above 2, so
        // nothing loads; with 10 data rows total is 12 and loading starts once position 11 is
        // visible.
        if (total > getHeaderViewsCount() + getFooterViewsCount()
                && getLastVisiblePosition() >= total - 1) {
            loadTriggeredInScroll = true;
            startLoadMore();
        }
    }

    private void startLoadMore() {
        // Shared by footer clicks and scrolling; the loading flag makes any second trigger a no-op
        // until stopLoadMore.
        if (!pullLoadEnabled || loading) {
            return;
        }
        loading = true;
        setFooterState(true);
        if (listener != null) {
            listener.onLoadMore();
        }
    }

    private void pullHeader(float delta) {
        if (headerAnimator != null) {
            headerAnimator.cancel();
        }
        // A negative delta shrinks the header, and setHeaderVisibleHeight stops it at 0.
        setHeaderVisibleHeight((int) (getHeaderVisibleHeight() + delta));
        if (!refreshing) {
            // While refreshing, the hint stays on the refreshing text.
            setHeaderState(getHeaderVisibleHeight() > headerHeight ? STATE_READY : STATE_NORMAL);
        }
        // Keeps the list pinned to its top so the growing header pushes rows down instead of
        // scrolling away.
        setSelection(0);
    }

    /** 刷新中停在头部高度，否则收起 */
    private void resetHeaderHeight() {
        int from = getHeaderVisibleHeight();
        // A refreshing header that was pushed shorter than headerHeight stays at its current
        // height instead of growing back.
        int to = refreshing && pullRefreshEnabled ? Math.min(from, headerHeight) : 0;
        // Any running animation is cancelled first, even when no new one is needed.
        if (headerAnimator != null) {
            headerAnimator.cancel();
        }
        if (from == to) {
            return;
        }
        headerAnimator = ValueAnimator.ofInt(from, to);
        headerAnimator.setDuration(250);
        headerAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setHeaderVisibleHeight((Integer) animation.getAnimatedValue());
            }
        });
        headerAnimator.start();
    }

    private int getHeaderVisibleHeight() {
        // The visible height lives in the container's layout params, not its measured size, so
        // this reads back exactly what setHeaderVisibleHeight wrote.
        return headerContainer.getLayoutParams().height;
    }

    private void setHeaderVisibleHeight(int height) {
        ViewGroup.LayoutParams params = headerContainer.getLayoutParams();
        params.height = Math.max(0, height);
        headerContainer.setLayoutParams(params);
    }

    private void setHeaderState(int state) {
        headerProgress.setVisibility(state == STATE_REFRESHING ? VISIBLE : GONE);
        if (state == STATE_REFRESHING) {
            headerHint.setText(R.string.xlistview_header_hint_loading);
        } else if (state == STATE_READY) {
            headerHint.setText(R.string.xlistview_header_hint_ready);
        } else {
            headerHint.setText(R.string.xlistview_header_hint_normal);
        }
    }

    private void setFooterState(boolean isLoading) {
        footerProgress.setVisibility(isLoading ? VISIBLE : GONE);
        footerHint.setText(isLoading ? R.string.xlistview_footer_hint_loading
                : R.string.xlistview_footer_hint_normal);
    }

    /** 下拉刷新和加载更多的回调 */
    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }
}
