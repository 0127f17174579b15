/*
 * ViewFlipper that shows one text line per profit record. startWithList clears and rebuilds the
 * lines, wires each click to the listener with its index, and flips only when there are two or
 * more lines. Each new line slides up into place from one height below while the old one slides up
 * out of view, each over 500 ms.
 */
package com.valrerel.metal.view.verticalbannerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.valrerel.metal.entity.ProfileReportBean;

import java.util.List;

/**
 * 首页最新盈利的竖向滚动条：每 3 秒向上换一条
 */
public class HomeMarqueeView extends ViewFlipper {

    private OnItemClickListener onItemClickListener;

    public HomeMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(3000);
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    /**
     * The offsets are fractions of the view's own height: 1 is one full height below its place and
     * -1 one full height above.
     */
    private Animation slide(float fromY, float toY) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(500);
        return animation;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void startWithList(List<ProfileReportBean> list) {
        // Stopping first means that a list of one, or an empty list, leaves the flipper idle
        // instead of still running from an earlier call.
        stopFlipping();
        removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            ProfileReportBean bean = list.get(i);
            TextView textView = new TextView(getContext());
            textView.setText(bean.getNickName() + " 交易" + bean.getProfitName() + " 盈利" + bean.getProfitMoney() + "元");
            textView.setTextColor(0xFF333333);
            textView.setTextSize(13);
            textView.setSingleLine();
            textView.setGravity(Gravity.CENTER_VERTICAL);
            final int position = i;
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so it may be set before or after the
                    // list.
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position, v);
                    }
                }
            });
            addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        if (list.size() > 1) {
            startFlipping();
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View textView);
    }
}
