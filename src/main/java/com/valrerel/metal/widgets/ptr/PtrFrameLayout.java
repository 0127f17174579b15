/*
 * dispatchTouchEvent tracks a pull by adding the scaled finger distance to offset on each move. On
 * let-go, release decides whether to start a refresh or a load, and scrollTo animates offset
 * through setOffset. setOffset updates the bar texts and requests a layout, and onLayout then
 * places the header above, the footer below and the content at offset. While refreshing is set,
 * touches go straight to the content until refreshComplete clears the flag and animates offset
 * back to 0.
 */
package com.valrerel.metal.widgets.ptr;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 包住一个内容视图的下拉刷新布局。内容在顶部（checkCanDoRefresh）时下拉超过头部高度 × ratio 松手，
 * 调 onRefreshBegin；处理器是 PtrDefaultHandler2 且内容在底部（checkCanDoLoadMore）时上拉同样距离，
 * 调 onLoadMoreBegin。refreshComplete 收起头部或底部。拉动的距离是手指移动距离 / resistance。
 */
public class PtrFrameLayout extends ViewGroup {

    private final TextView header;
    private final TextView footer;
    /**
     * Each bar is 60dp tall in pixels: at density 2 that is 120 px, and the default trigger
     * distance is 120 × 1.2 = 144 px.
     */
    private final int barHeight;
    private View content;
    private PtrHandler ptrHandler;

    /**
     * With a resistance of 1.7, a 170 px finger move shifts offset by 100 px.
     */
    private float resistance = 1.7f;
    private float ratioOfHeaderHeightToRefresh = 1.2f;
    /**
     * This duration is used for every offset animation, both opening to a bar's height and
     * closing.
     */
    private int durationToClose = 200;
    /**
     * When set, the content stays in place and only the bars move.
     */
    private boolean pinContent;

    /**
     * 大于 0 露出头部，小于 0 露出底部
     */
    private float offset;
    private float lastY;
    /**
     * 1 下拉，-1 上拉，0 没有拉动
     */
    private int pullMode;
    private boolean refreshing;
    private ValueAnimator animator;

    public PtrFrameLayout(Context context) {
        this(context, null);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        barHeight = (int) (60 * getResources().getDisplayMetrics().density);
        header = bar(context);
        footer = bar(context);
        // Sets the starting texts. A subclass's headerText already runs here, before that
        // subclass's own fields are set.
        updateHeader();
    }

    private TextView bar(Context context) {
        TextView bar = new TextView(context);
        bar.setGravity(Gravity.CENTER);
        bar.setTextColor(0xFF999999);
        addView(bar);
        return bar;
    }

    public void setPtrHandler(PtrHandler ptrHandler) {
        this.ptrHandler = ptrHandler;
    }

    public void setResistance(float resistance) {
        this.resistance = resistance;
    }

    public void setRatioOfHeaderHeightToRefresh(float ratio) {
        this.ratioOfHeaderHeightToRefresh = ratio;
    }

    public void setDurationToClose(int duration) {
        this.durationToClose = duration;
    }

    public void setPinContent(boolean pinContent) {
        this.pinContent = pinContent;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /**
     * 刷新或加载结束，收起
     */
    public void refreshComplete() {
        // The flag is cleared before the close starts, so the bars show their idle text as they
        // slide away.
        refreshing = false;
        scrollTo(0);
    }

    /**
     * 头部文字，子类可以再加内容
     */
    protected String headerText(String state) {
        return state;
    }

    protected void updateHeader() {
        boolean over = Math.abs(offset) >= barHeight * ratioOfHeaderHeightToRefresh;
        header.setText(headerText(refreshing ? "正在刷新..." : over ? "释放立即刷新" : "下拉刷新"));
        footer.setText(refreshing ? "正在加载..." : over ? "释放立即加载" : "上拉加载更多");
    }

    private View content() {
        // The content view is found once and cached; if several children qualify, the last one
        // that is neither bar wins.
        if (content == null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child != header && child != footer) content = child;
            }
        }
        return content;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        // With no handler, no content, or a refresh in progress, the layout stays out of the
        // gesture.
        if (ptrHandler == null || content() == null || refreshing) {
            return super.dispatchTouchEvent(e);
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = e.getY();
                pullMode = 0;
                if (animator != null) animator.end(); // 手指按下时回弹结束，新的拉动从 0 算起
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = (e.getY() - lastY) / resistance;
                // lastY is updated on every move, so each event adds only its own distance.
                lastY = e.getY();
                // The direction is chosen on the first move that can start a pull; until then,
                // each move tries again.
                if (pullMode == 0) {
                    if (dy > 0 && ptrHandler.checkCanDoRefresh(this, content, header)) {
                        pullMode = 1;
                    } else if (dy < 0 && ptrHandler instanceof PtrDefaultHandler2
                            && ((PtrDefaultHandler2) ptrHandler).checkCanDoLoadMore(this, content, footer)) {
                        pullMode = -1;
                    }
                    if (pullMode != 0) {
                        // 拉动开始，内容不再收到这次手势
                        MotionEvent cancel = MotionEvent.obtain(e);
                        // The copy carries the cancel, so the original event stays unchanged, and
                        // the copy is recycled afterwards.
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    }
                }
                if (pullMode != 0) {
                    // Offset is clamped at 0 on the side where the pull began. For example,
                    // pulling down 80 px and back up 120 px leaves offset at 0, not -40, so a pull
                    // never turns into the other kind.
                    setOffset(pullMode > 0 ? Math.max(offset + dy, 0) : Math.min(offset + dy, 0));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pullMode != 0) {
                    release();
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(e);
    }

    private void release() {
        // This is the same threshold as in updateHeader, so the outcome matches the text shown at
        // let-go.
        boolean over = Math.abs(offset) >= barHeight * ratioOfHeaderHeightToRefresh;
        int mode = pullMode;
        // pullMode is reset so the next gesture starts clean, while mode keeps the direction for
        // the rest of this method.
        pullMode = 0;
        if (!over) {
            scrollTo(0);
            return;
        }
        refreshing = true;
        // Settles at exactly one bar's height: +barHeight for the header or -barHeight for the
        // footer.
        scrollTo(mode * barHeight);
        // pullMode is -1 only when the handler is a PtrDefaultHandler2, so the cast in the else
        // branch holds.
        if (mode > 0) {
            ptrHandler.onRefreshBegin(this);
        } else {
            ((PtrDefaultHandler2) ptrHandler).onLoadMoreBegin(this);
        }
    }

    private void scrollTo(float target) {
        // Any running animation is cancelled so that two animations never write offset at once.
        if (animator != null) animator.cancel();
        animator = ValueAnimator.ofFloat(offset, target).setDuration(durationToClose);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Float) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    private void setOffset(float offset) {
        this.offset = offset;
        updateHeader();
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The bars are barHeight tall, and the content gets the layout's full height.
            int height = child == header || child == footer ? barHeight : getMeasuredHeight();
            child.measure(width, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l, height = b - t, top = Math.round(offset);
        // With offset at 0, the header ends at the top edge and the footer starts at the bottom
        // edge, so both are out of view.
        header.layout(0, top - barHeight, width, top);
        footer.layout(0, height + top, width, height + top + barHeight);
        if (content() != null) {
            int contentTop = pinContent ? 0 : top;
            content.layout(0, contentTop, width, contentTop + height);
        }
    }
}
