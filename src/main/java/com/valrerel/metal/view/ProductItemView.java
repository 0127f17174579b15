/*
 * One page of product quotes. render fills each child column from the list in order and hides
 * columns past the end of the list. It colors the price and change red for a ratio of zero or more
 * and green for a negative ratio.
 */
package com.valrerel.metal.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrerel.metal.R;
import com.valrerel.metal.entity.ProductsBean;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;

/**
 * 产品价格轮播的一页：最多三个产品的名称、价格、涨跌（涨为红，跌为绿）
 */
public class ProductItemView extends LinearLayout {

    private DecimalFormat df = new DecimalFormat("######0.0");

    public ProductItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static ProductItemView build(Context context) {
        // The cast requires the root of view_product_item to be a ProductItemView.
        return (ProductItemView) LayoutInflater.from(context).inflate(R.layout.view_product_item, null);
    }

    public void render(List<ProductsBean> list) {
        for (int i = 0; i < getChildCount(); i++) {
            View column = getChildAt(i);
            if (i >= list.size()) {
                // INVISIBLE rather than GONE, so the filled columns keep their place in the row.
                column.setVisibility(INVISIBLE);
                continue;
            }
            column.setVisibility(VISIBLE);
            ProductsBean bean = list.get(i);
            int color = getResources().getColor(bean.getAdr() < 0 ? R.color.color_std_green : R.color.red);
            ((TextView) column.findViewById(R.id.product_name_tv)).setText(bean.getName());
            TextView price = (TextView) column.findViewById(R.id.product_price_tv);
            // The price string must parse as a number. For example, "1234.56" displays as
            // "1234.6": at least one integer digit and exactly one decimal.
            price.setText(df.format(Double.parseDouble(bean.getPrice())));
            price.setTextColor(color);
            // adr 是小数，显示为百分比，例如 0.0123 显示 +1.23%
            float adr = new BigDecimal(bean.getAdr() * 100.0f).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
            TextView change = (TextView) column.findViewById(R.id.product_change_tv);
            // Both plus signs follow the rounded ratio, so the drift value gets a "+" only when
            // adr is positive. A ratio of 0.012 prints "+1.2%" because the float drops the
            // trailing zero, and -0.005 prints "-0.5%".
            change.setText((adr > 0 ? "+" : "") + bean.getDriftValue() + "  " + (adr > 0 ? "+" : "") + adr + "%");
            change.setTextColor(color);
        }
    }
}
