/*
 * Feeds a ListView with one row per held position. getView reuses a recycled row through the
 * ViewHolder kept in its tag. An entry without an order number becomes a placeholder row that
 * shows four spacer views. Any other entry fills the flag, name, entry price, current price and
 * profit texts, and its row opens the position detail screen. The list is held by reference, so
 * changes made through setList or through the returned list show only after the caller refreshes
 * the ListView.
 */
package com.valrerel.metal.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valrerel.metal.R;
import com.valrerel.metal.entity.KeepGoodBean;
import com.valrerel.metal.ui.trade.HoldAPositionDetailActivity;
import com.valrerel.metal.utils.DateUtils;

import java.util.List;

public class HomeHoldPositionAdapter extends BaseAdapter {
    private Context context;
    private List<KeepGoodBean> mList;

    public HomeHoldPositionAdapter(Context context,List<KeepGoodBean> mList) {
        this.context = context;
        this.mList=mList;
    }

    public List<KeepGoodBean> getList(){
        return mList;
    }

    /**
     * Swaps the backing list without notifying observers. getCount and getView read mList on every
     * call, so it must not be null.
     */
    public void setList(List<KeepGoodBean> mList){
        this.mList=mList;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public KeepGoodBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        if (null == convertView) {
            convertView= LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_home_hold_a_position_item, null);
            viewHolder =new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Declared final so the click listener below can capture this entry.
        final KeepGoodBean item = mList.get(position);
        // An entry with a null or empty order number renders as a blank placeholder: all four
        // spacers are shown and all five texts are gone.
        if (TextUtils.isEmpty(item.getOrderno())){
            viewHolder.emptyView1.setVisibility(View.VISIBLE);
            viewHolder.emptyView2.setVisibility(View.VISIBLE);
            viewHolder.emptyView3.setVisibility(View.VISIBLE);
            viewHolder.emptyView4.setVisibility(View.VISIBLE);
            viewHolder.bsflagTv.setVisibility(View.GONE);
            viewHolder.productNameTv.setVisibility(View.GONE);
            viewHolder.priceInTv.setVisibility(View.GONE);
            viewHolder.priceNewTv.setVisibility(View.GONE);
            viewHolder.profitTv.setVisibility(View.GONE);
            // Clears any listener left from the row's earlier use, so a placeholder cannot open
            // another entry's detail.
            viewHolder.holdView.setOnClickListener(null);
        }else {
            viewHolder.emptyView1.setVisibility(View.GONE);
            viewHolder.emptyView2.setVisibility(View.GONE);
            viewHolder.emptyView3.setVisibility(View.GONE);
            viewHolder.emptyView4.setVisibility(View.GONE);
            viewHolder.bsflagTv.setVisibility(View.VISIBLE);
            viewHolder.productNameTv.setVisibility(View.VISIBLE);
            viewHolder.priceInTv.setVisibility(View.VISIBLE);
            viewHolder.priceNewTv.setVisibility(View.VISIBLE);
            viewHolder.profitTv.setVisibility(View.VISIBLE);
            viewHolder.holdView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // Passes the hold number, the open time reformatted by DateUtils and the
                    // exchange id to the detail screen.
                    HoldAPositionDetailActivity.invoke(context, item.getHoldno(), DateUtils.switchYYYYMMDD(item.getOpentime()),item.getExchangeId());
                }
            });
            // A flag of exactly 1 gets the first label in the color also used for gains. Any other
            // value, including 0, gets the second label in the other color.
            if (item.getBsflag()==1){
                viewHolder.bsflagTv.setText("订货单");
                viewHolder.bsflagTv.setTextColor(context.getResources().getColor(R.color.fc2b18));
            }else {
                viewHolder.bsflagTv.setText("融货单");
                viewHolder.bsflagTv.setTextColor(context.getResources().getColor(R.color.g01c850));
            }
            viewHolder.priceInTv.setText(item.getHoldprice());
            viewHolder.priceNewTv.setText(item.getCurrentPrice());

            // The profit string must parse as a float, or valueOf throws. Example: "12.5" is above
            // zero, so it shows "+12.5" in the gain color. "0" and "-3.2" are not above zero, so
            // they show unchanged in the other color.
            Float aFloat = Float.valueOf(item.getProfitAmt());
            if (aFloat > 0) {
                viewHolder.profitTv.setTextColor(context.getResources().getColor(R.color.fc2b18));
                viewHolder.profitTv.setText("+"+item.getProfitAmt());
            } else {
                viewHolder.profitTv.setTextColor(context.getResources().getColor(R.color.g01c850));
                viewHolder.profitTv.setText(item.getProfitAmt());
            }

            viewHolder.productNameTv.setText(item.getStkname());
        }
        return convertView;
    }
    /**
     * Holds the views of one row; it is created once per inflated row and kept in that row's tag.
     */
    static
    class ViewHolder {
        @Bind(R.id.bsflag_tv)
        TextView bsflagTv;
        @Bind(R.id.product_name_tv)
        TextView productNameTv;
        @Bind(R.id.price_in_tv)
        TextView priceInTv;
        @Bind(R.id.price_new_tv)
        TextView priceNewTv;
        @Bind(R.id.profit_tv)
        TextView profitTv;
        @Bind(R.id.empty_view1)
        View emptyView1;
        @Bind(R.id.empty_view2)
        View emptyView2;
        @Bind(R.id.empty_view3)
        View emptyView3;
        @Bind(R.id.empty_view4)
        View emptyView4;
        @Bind(R.id.hold_view)
        View holdView;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
