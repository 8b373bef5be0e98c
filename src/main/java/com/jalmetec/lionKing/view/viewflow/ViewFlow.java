/*
 * Shows Adapter pages one full width apart in a row of at most three children, the current page
 * and its neighbours, and moves between them by scrolling this view horizontally. showPosition is
 * the single place that rebuilds the children and sets currentPosition and firstPosition. snapTo
 * animates scrollX toward an attached page and calls showPosition when the animation ends, which
 * re-centres the window. Each gesture's direction is decided once in checkDirection, a drag moves
 * with scrollTo, and releaseTarget picks the page on release. Scroll changes are turned into an
 * offset within one cycle of real pictures for the FlowIndicator, and a main-looper Handler drives
 * the auto-flow timer.
 */
package com.jalmetec.lionKing.view.viewflow;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.database.DataSetObserver;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Adapter;
import android.widget.AdapterView;

/**
 * 横向滑动的轮播图：由 Adapter 提供每一页，手指左右滑动翻页，也可以每隔 timeSpan 毫秒自动翻到下一页。
 * 同一时间只挂着当前页和左右各一页。Adapter 可以是“无限”的（getCount 很大、按位置取模），
 * 这时用 setmSideBuffer 告诉它真实的图片数，指示器按这个数画圆点。
 * 点按不拦截，会落到每一页自己的点击监听上；认出是横滑才接管手势。
 */
public class ViewFlow extends AdapterView<Adapter> {

    /** 翻到相邻一页的动画时长（毫秒） */
    private static final int SNAP_DURATION = 300;

    /** 当前页换了以后通知 */
    public interface ViewSwitchListener {
        /**
         * 当前页换成了 position
         *
         * @param view     当前页的视图
         * @param position 在 Adapter 里的位置
         */
        void onSwitched(View view, int position);
    }

    /**
     * Because it posts on the main looper, autoFlowRunnable runs on the UI thread alongside the
     * views it changes.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int touchSlop;
    private final int minFlingVelocity;
    private Adapter adapter;
    /** 真实的图片数，0 表示按 Adapter 的 getCount */
    private int sideBuffer;
    private FlowIndicator indicator;
    private long timeSpan = 3000;
    private ViewGroup nestParent;
    /** 当前页在 Adapter 里的位置 */
    private int currentPosition;
    /** 第一个子视图在 Adapter 里的位置 */
    private int firstPosition;
    /**
     * This is non-null while a page turn is animating. The timer, onLayout and the down handler
     * all check it so they don't fight the animation.
     */
    private ValueAnimator snapAnimator;
    private VelocityTracker velocityTracker;
    private boolean autoFlow;
    /**
     * Set on ACTION_DOWN and cleared on UP or CANCEL in dispatchTouchEvent. The timer skips its
     * turn while it is true.
     */
    private boolean touching;
    /** 正在横向拖动 */
    private boolean dragging;
    /** 这次手势认出是竖着拉的，交给父视图 */
    private boolean vertical;
    private float downX;
    private float downY;
    private float lastX;

    private final Runnable autoFlowRunnable = new Runnable() {
        @Override
        public void run() {
            // A skipped turn still reschedules below, so a touch or a running animation only
            // delays the next turn and does not stop the timer.
            if (!touching && snapAnimator == null && adapter != null && adapter.getCount() > 0) {
                if (currentPosition + 1 < adapter.getCount()) {
                    snapTo(currentPosition + 1);
                } else {
                    // At the last Adapter position it jumps back to 0 without animation, because
                    // only neighbouring pages are attached and can be scrolled to.
                    showPosition(0, false);
                }
            }
            handler.postDelayed(this, timeSpan);
        }
    };

    private final DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            // Rebuilds every child from the Adapter at the current position, and showPosition
            // clamps the position if the data shrank.
            showPosition(currentPosition, true);
        }

        @Override
        public void onInvalidated() {
            showPosition(currentPosition, true);
        }
    };

    public ViewFlow(Context context) {
        this(context, null);
    }

    public ViewFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
    }

    @Override
    public Adapter getAdapter() {
        return adapter;
    }

    /** 换一个 Adapter，从第 0 页开始显示 */
    @Override
    public void setAdapter(Adapter adapter) {
        // The old Adapter's observer is removed first so its changes no longer rebuild this view.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataSetObserver);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataSetObserver);
        }
        // It always rebinds, so no child built by the previous Adapter is kept.
        showPosition(0, true);
    }

    /** 设置真实的图片数（Adapter 是“无限”的时候用），指示器画这么多个圆点 */
    public void setmSideBuffer(int sideBuffer) {
        this.sideBuffer = sideBuffer;
        if (indicator != null) {
            // Lets the indicator remeasure for the new dot count.
            indicator.setViewFlow(this);
        }
    }

    /** 设置指示器，之后滚动和翻页都会告诉它 */
    public void setFlowIndicator(FlowIndicator flowIndicator) {
        indicator = flowIndicator;
        if (indicator != null) {
            indicator.setViewFlow(this);
            // Sends the current page right away so a dot is lit before the first switch.
            indicator.onSwitched(getSelectedView(), currentPosition);
        }
    }

    /** 自动翻页的间隔（毫秒） */
    public void setTimeSpan(long timeSpan) {
        this.timeSpan = timeSpan;
    }

    /** 直接显示第 position 页，不做动画 */
    @Override
    public void setSelection(int position) {
        // This uses cancel rather than end, because the end listener skips showPosition after a
        // cancel, so the animation's target cannot override the requested position.
        if (snapAnimator != null) {
            snapAnimator.cancel();
            snapAnimator = null;
        }
        showPosition(position, false);
    }

    /** 开始自动翻页：每隔 timeSpan 毫秒翻到下一页，手指按着时不翻 */
    public void startAutoFlowTimer() {
        autoFlow = true;
        // Removing the pending run first leaves only one in the queue, so a second call restarts
        // the interval instead of doubling the turns.
        handler.removeCallbacks(autoFlowRunnable);
        handler.postDelayed(autoFlowRunnable, timeSpan);
    }

    /** 停止自动翻页 */
    public void stopAutoFlowTimer() {
        autoFlow = false;
        handler.removeCallbacks(autoFlowRunnable);
    }

    /**
     * 设置外层会竖着滚动的父视图（下拉刷新的 ScrollView）。设了以后手指一按下就先不让父视图拦截，
     * 认出是横滑就一直不让，认出是竖拉再交还给它。这个请求沿父链往上传，中间的 ScrollView 也一样。
     */
    public void setNestParent(ViewGroup parent) {
        nestParent = parent;
    }

    @Override
    public View getSelectedView() {
        // The index is relative to the first attached child, and the result is null when no child
        // is attached.
        return getChildAt(currentPosition - firstPosition);
    }

    @Override
    public int getSelectedItemPosition() {
        return adapter == null || adapter.getCount() == 0 ? INVALID_POSITION : currentPosition;
    }

    /** 指示器要画的圆点数 */
    int getRealCount() {
        int count = adapter == null ? 0 : adapter.getCount();
        // With sideBuffer 5 and an Adapter of 10000 this gives 5 dots. A sideBuffer larger than
        // the Adapter is capped to the Adapter's count.
        return sideBuffer > 0 ? Math.min(sideBuffer, count) : count;
    }

    /**
     * 显示第 position 页：子视图换成它和左右各一页，还在窗口里的页原样留下，移出去的页给新页复用。
     * rebind 为 true 时每一页都重新向 Adapter 要（数据变了）。
     */
    private void showPosition(int position, boolean rebind) {
        int count = adapter == null ? 0 : adapter.getCount();
        // With an empty or missing Adapter, all pages are dropped and positions and scroll are
        // reset to 0. The indicator is not notified in this case.
        if (count == 0) {
            removeAllViewsInLayout();
            currentPosition = 0;
            firstPosition = 0;
            scrollTo(0, 0);
            requestLayout();
            return;
        }
        // The window is clamped to the Adapter's range: position 0 of 10 keeps pages 0..1, and
        // position 4 keeps pages 3..5.
        position = Math.max(0, Math.min(count - 1, position));
        int first = Math.max(0, position - 1);
        int last = Math.min(count - 1, position + 1);
        View[] kept = new View[last - first + 1];
        View spare = null;
        int oldFirst = firstPosition;
        int oldCount = getChildCount();
        View[] old = new View[oldCount];
        for (int i = 0; i < oldCount; i++) {
            old[i] = getChildAt(i);
        }
        // All children are detached at once so the kept pages can be reattached in position order
        // without a full remove and re-add.
        detachAllViewsFromParent();
        for (int i = 0; i < oldCount; i++) {
            int p = oldFirst + i;
            // Old index i stands for Adapter position oldFirst+i. Moving from 4 (pages 3..5) to 5
            // keeps pages 4 and 5 in slots 0 and 1 and frees page 3.
            if (!rebind && p >= first && p <= last) {
                kept[p - first] = old[i];
            } else {
                removeDetachedView(old[i], false);
                // Only the last freed view is offered to the Adapter for reuse, and the others are
                // dropped.
                spare = old[i];
            }
        }
        for (int p = first; p <= last; p++) {
            View child = kept[p - first];
            if (child != null) {
                attachViewToParent(child, -1, child.getLayoutParams());
            } else {
                child = adapter.getView(p, spare, this);
                // Once the Adapter has used the spare view, it is not offered again for another
                // page.
                if (child == spare) {
                    spare = null;
                }
                LayoutParams params = child.getLayoutParams();
                addViewInLayout(child, -1, params != null ? params : generateDefaultLayoutParams(), true);
            }
        }
        firstPosition = first;
        currentPosition = position;
        // Lays out right away so the scroll below lands on a placed child before the next layout
        // pass.
        layoutChildren();
        // Scrolls to the current page's slot, which is one width when it has a left neighbour and
        // 0 otherwise.
        scrollTo((position - first) * getWidth(), 0);
        requestLayout();
        invalidate();
        if (indicator != null) {
            indicator.onSwitched(getSelectedView(), position);
        }
    }

    /** 以动画翻到相邻的第 position 页，动画完了它成为当前页 */
    private void snapTo(final int position) {
        // The target is relative to the attached window, so position must be an attached page.
        // With pages 3..5 attached, snapping to 5 scrolls to two widths.
        final int to = (position - firstPosition) * getWidth();
        snapAnimator = ValueAnimator.ofInt(getScrollX(), to);
        snapAnimator.setDuration(SNAP_DURATION);
        snapAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollTo((Integer) animation.getAnimatedValue(), 0);
            }
        });
        snapAnimator.addListener(new AnimatorListenerAdapter() {
            // onAnimationEnd also runs after a cancel, so this flag makes a cancelled snap leave
            // the page state to the code that cancelled it.
            private boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!canceled) {
                    // Cleared before showPosition so that the onLayout it triggers is allowed to
                    // scroll to the new page.
                    snapAnimator = null;
                    showPosition(position, false);
                }
            }
        });
        snapAnimator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            // 高度没定死时取各页里最高的
            int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            int max = 0;
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).measure(childWidthSpec, heightMeasureSpec);
                max = Math.max(max, getChildAt(i).getMeasuredHeight());
            }
            height = resolveSize(Math.max(max, getSuggestedMinimumHeight()), heightMeasureSpec);
        }
        // Width always takes the spec's size, even in AT_MOST or UNSPECIFIED mode. Every page is
        // then measured to exactly this view's size.
        setMeasuredDimension(width, height);
        for (int i = 0; i < getChildCount(); i++) {
            measurePage(getChildAt(i), width, height);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        layoutChildren();
        // During a drag or an animation the scroll belongs to the gesture, so a layout pass must
        // not snap it back.
        if (!dragging && snapAnimator == null) {
            scrollTo((currentPosition - firstPosition) * getWidth(), 0);
        }
    }

    /** 每一页和本视图一样大，第 i 个子视图放在 i 个页宽处 */
    private void layoutChildren() {
        int width = getWidth();
        int height = getHeight();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // A page is remeasured when its size differs from this view, because showPosition lays
            // out new pages before any measure pass has reached them.
            if (child.isLayoutRequested() || child.getMeasuredWidth() != width
                    || child.getMeasuredHeight() != height) {
                measurePage(child, width, height);
            }
            child.layout(i * width, 0, (i + 1) * width, height);
        }
    }

    private void measurePage(View child, int width, int height) {
        child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        int width = getWidth();
        int real = getRealCount();
        if (indicator != null && width > 0 && real > 0) {
            // 告诉指示器在一轮真实图片里滚到了哪（像素）
            long cycle = (long) real * width;
            // base shifts the scroll by where the first child falls in the cycle. With 3 real
            // pictures, width 100 and firstPosition 7, base is 100, so scrollX 100 gives h = 200.
            // That is picture 2, since page 8 mod 3 is 2. The double modulo keeps h in 0..cycle-1.
            long base = (long) (firstPosition % real) * width;
            int h = (int) (((base + l) % cycle + cycle) % cycle);
            int oldh = (int) (((base + oldl) % cycle + cycle) % cycle);
            indicator.onScrolled(h, t, oldh, oldt);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // One tracker is created on first use and reused. Every event is fed to it before the
        // children see it, so the velocity covers the whole gesture even when a child took the
        // down.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        if (action == MotionEvent.ACTION_DOWN) {
            touching = true;
            velocityTracker.clear();
        }
        velocityTracker.addMovement(ev);
        boolean handled = super.dispatchTouchEvent(ev);
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            touching = false;
            // 松手后重新等满一个间隔再自动翻页
            if (autoFlow) {
                startAutoFlowTimer();
            }
        }
        return handled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                lastX = downX;
                dragging = false;
                vertical = false;
                if (snapAnimator != null) {
                    // A press during a page turn finishes the animation at once, so the new page
                    // has settled before a drag starts from it.
                    snapAnimator.end();
                }
                if (nestParent != null) {
                    // With a nest parent set, ancestors are kept from intercepting from the very
                    // first event until checkDirection decides.
                    disallowParentIntercept(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                checkDirection(ev);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
            default:
                break;
        }
        // Takes the gesture from the child only once it is a horizontal drag, so taps stay with
        // the page.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // 没有子视图接手按下（页面不可点），由这里接着收后面的事件
                return adapter != null && getChildCount() > 0;
            case MotionEvent.ACTION_MOVE:
                checkDirection(ev);
                if (dragging) {
                    float x = ev.getX();
                    // The drag is clamped to the attached pages, from the first child's left edge
                    // to the last child's.
                    int max = (getChildCount() - 1) * getWidth();
                    // A finger moving left lowers x and raises scrollX, so the content follows the
                    // finger.
                    int scroll = Math.round(getScrollX() + lastX - x);
                    scrollTo(Math.max(0, Math.min(max, scroll)), 0);
                    lastX = x;
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    // The velocity is in pixels per second, and a negative value means the finger
                    // moved left, towards the next page.
                    velocityTracker.computeCurrentVelocity(1000);
                    snapTo(releaseTarget(velocityTracker.getXVelocity()));
                }
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    // A cancelled drag only snaps back to the current page.
                    snapTo(currentPosition);
                }
                dragging = false;
                return true;
            default:
                return true;
        }
    }

    /** 松手时翻到哪一页：甩得够快按方向翻，否则拖过半页才翻 */
    private int releaseTarget(float velocityX) {
        int width = getWidth();
        // offset is how far the drag has moved from the current page, positive toward the next
        // one. With width 720, a slow drag of 400 turns to the next page. A drag of 100 also turns
        // if velocity is below -minFlingVelocity. Because && binds tighter than ||, a fling counts
        // only when the offset already points its way.
        int offset = getScrollX() - (currentPosition - firstPosition) * width;
        int target = currentPosition;
        if (velocityX < -minFlingVelocity && offset > 0 || offset > width / 2) {
            target = currentPosition + 1;
        } else if (velocityX > minFlingVelocity && offset < 0 || offset < -width / 2) {
            target = currentPosition - 1;
        }
        // The target is clamped to the attached pages so snapTo has a child to scroll to. At
        // position 0, a fling toward the previous page stays on 0.
        return Math.max(firstPosition, Math.min(firstPosition + getChildCount() - 1, target));
    }

    /** 手指走出 touchSlop 后认方向：横的开始拖动，竖的交给父视图 */
    private void checkDirection(MotionEvent ev) {
        // Direction is decided once per gesture, and later moves keep the first verdict until the
        // next down resets it.
        if (dragging || vertical) {
            return;
        }
        float dx = Math.abs(ev.getX() - downX);
        float dy = Math.abs(ev.getY() - downY);
        // Ties go to vertical, because dx must strictly exceed dy to count as horizontal.
        if (dx > touchSlop && dx > dy) {
            dragging = true;
            lastX = ev.getX();
            disallowParentIntercept(true);
        } else if (dy > touchSlop && dy >= dx) {
            vertical = true;
            // Hands the gesture back to the ancestors so an outer vertical scroll can take it.
            disallowParentIntercept(false);
        }
    }

    private void disallowParentIntercept(boolean disallow) {
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(disallow);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoFlow) {
            // Re-posts the timer that onDetachedFromWindow removed.
            startAutoFlowTimer();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // 离开窗口就不再翻页，autoFlow 留着，回到窗口再接着翻
        handler.removeCallbacks(autoFlowRunnable);
    }
}
