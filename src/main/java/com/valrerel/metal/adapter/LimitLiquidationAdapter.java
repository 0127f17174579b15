/*
 * Renders ProfitLimit entries on top of CommenAdapter, which calls convert once per row with a
 * ViewHolder helper. Each row shows a status, a lot count, upper and lower prices and a set time.
 * Each row also has a cancel button, and its clicks go to one listener shared by all rows.
 */
package com.valrerel.metal.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valrerel.common.adapter.CommenAdapter;
import com.valrerel.common.adapter.ViewHolder;
import com.valrerel.metal.R;
import com.valrerel.metal.entity.ProfitLimit;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;

public class LimitLiquidationAdapter extends CommenAdapter<ProfitLimit> {
    /**
     * Shared by every row's cancel button. It is null until setOnClickListener is called, and rows
     * converted before then keep a null listener.
     */
    private View.OnClickListener onClickListener;
    /**
     * Always gives two decimals: 3.456 becomes "3.46" and 5 becomes "5.00".
     */
    private DecimalFormat df = new DecimalFormat("0.00");

    public LimitLiquidationAdapter(Context context, List<ProfitLimit> mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
    }

    @Override
    public void convert(ViewHolder helper, ProfitLimit item, int position) {
        TextView status = ButterKnife.findById(helper.getConvertView(), R.id.status);
        TextView orderBack = ButterKnife.findById(helper.getConvertView(), R.id.order_back);
        // The status must not be null, since equals() is called on it. Only "N", "Y" and "C" are
        // handled; "N" enables the cancel button and "Y" and "C" disable it.
        if (item.getStatus().equals("N")) {
            status.setText("待发单");
            orderBack.setEnabled(true);
        } else if (item.getStatus().equals("Y")) {
            status.setText("已发单");
            orderBack.setEnabled(false);
        } else if (item.getStatus().equals("C")) {
            status.setText("已撤单");
            orderBack.setEnabled(false);
        }
        // The row position is kept in the button tag so the shared listener can tell which entry
        // was tapped.
        orderBack.setTag(position);
        orderBack.setOnClickListener(onClickListener);
        helper.setText(R.id.delegate_num, item.getNum() + "手");
        // compareTo ignores scale, so both 0 and 0.00 show as "--". A null price would throw here.
        if (item.getUpprice().compareTo(BigDecimal.ZERO) == 0) {
            helper.setText(R.id.high_price, "--");
        } else {
            helper.setText(R.id.high_price, df.format(item.getUpprice()));
        }
        if (item.getDownprice().compareTo(BigDecimal.ZERO) == 0) {
            helper.setText(R.id.low_price, "--");
        } else {
            helper.setText(R.id.low_price, df.format(item.getDownprice()));
        }
        helper.setText(R.id.time, item.getSettime());
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
