/*
 * Fills each row of an order list from an Order: a cancel button whose label and state follow the
 * status code, a buy or sell icon beside the name, and formatted price, quantity, time and count
 * text. One click listener is shared by every enabled button, and the button's tag tells it which
 * Order was clicked. Rows bound before setOnClickListener is called keep a null listener until
 * they are bound again.
 */
package com.valrerel.metal.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valrerel.common.adapter.CommenAdapter;
import com.valrerel.common.adapter.ViewHolder;
import com.valrerel.metal.R;
import com.valrerel.metal.entity.Order;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;

public class DelegateOrderAdapter extends CommenAdapter<Order> {

    private DecimalFormat df = new DecimalFormat("0.00");
    private View.OnClickListener onClickListener;
    private Drawable sellDrawable;
    private Drawable buyDrawable;


    public DelegateOrderAdapter(Context context, List<Order> mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
        // Both icons are loaded once here and reused for every row, not looked up on each bind.
        sellDrawable = mContext.getResources().getDrawable(R.mipmap.sell_item);
        buyDrawable = mContext.getResources().getDrawable(R.mipmap.buy_item);
    }


    @Override
    public void convert(ViewHolder helper, Order item, int position) {
        TextView button = ButterKnife.findById(helper.getConvertView(), R.id.order_back);

        // Status "D" gives a disabled button labelled as already cancelled; any other status gives
        // an active cancel button.
        if (item.getStatus().equals("D")) {
            button.setText("已撤单");
            button.setEnabled(false);
        } else {
            button.setText("撤单");
            button.setEnabled(true);
            // The tag carries the row's Order so the shared listener can act on the right order.
            button.setTag(item);
            button.setOnClickListener(onClickListener);
        }
        // "B" gets the buy icon at the right of the name; every other value gets the sell icon.
        if (item.getBuyorsale().equals("B")) {
            ((TextView) ButterKnife.findById(helper.getConvertView(), R.id.name)).setCompoundDrawablesWithIntrinsicBounds(null, null, buyDrawable, null);
        } else {
            ((TextView) ButterKnife.findById(helper.getConvertView(), R.id.name)).setCompoundDrawablesWithIntrinsicBounds(null, null, sellDrawable, null);
        }

        helper.setText(R.id.name, item.getName() + item.getSymbol());
        // The price string goes through BigDecimal and is shown with two decimals, e.g. "12.5"
        // becomes "12.50". A non-numeric price throws NumberFormatException.
        helper.setText(R.id.price, df.format(new BigDecimal(item.getPrice())));
        helper.setText(R.id.new_price, item.getNum() + "手");
        helper.setText(R.id.low_price, item.getTime());
        helper.setText(R.id.hands, item.getContnum() + "");
    }

    /**
     * Only rows bound after this call pick up the new listener.
     */
    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
