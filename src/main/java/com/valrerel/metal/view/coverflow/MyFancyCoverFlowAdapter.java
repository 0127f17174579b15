/*
 * RecyclerView adapter over a list of GoodBean objects. Each holder looks up its two text views
 * once, and binding fills them from the bean at that position.
 */
package com.valrerel.metal.view.coverflow;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrerel.metal.R;
import com.valrerel.metal.entity.GoodBean;

import java.util.List;

/**
 * 产品详情里的合约轮播：每项显示合约名称、规格和每手定金
 */
public class MyFancyCoverFlowAdapter extends RecyclerView.Adapter<MyFancyCoverFlowAdapter.ViewHolder> {

    private Context context;

    /**
     * Held by reference, and getList returns this same list, so callers that change it must notify
     * the adapter themselves.
     */
    private List<GoodBean> list;

    public MyFancyCoverFlowAdapter(Context context, List<GoodBean> list) {
        this.context = context;
        this.list = list;
    }

    public List<GoodBean> getList() {
        return list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_cover_flow_good, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        GoodBean goodBean = list.get(position);
        // For a bean named X with size 10, the line reads "X  规格10", with two spaces before the
        // size label.
        holder.nameTv.setText(goodBean.getStkname() + "  规格" + goodBean.getPricesize());
        holder.marginTv.setText(goodBean.getMarginrate() + "元/手");
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items.
        return list == null ? 0 : list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView nameTv;
        TextView marginTv;

        ViewHolder(View itemView) {
            super(itemView);
            nameTv = (TextView) itemView.findViewById(R.id.good_name_tv);
            marginTv = (TextView) itemView.findViewById(R.id.good_margin_tv);
        }
    }
}
