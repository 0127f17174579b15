/*
 * Lists vouchers grouped under exchange title rows, choosing the row kind from each TickeBean's
 * display type. Title rows show only the exchange name, and voucher rows show the name, count,
 * expiry and a use button. When exId is set, vouchers from other exchanges get a disabled button
 * and their taps are ignored. A tap on use either posts the voucher on the EventBus, when
 * isFromProductDetailView is set, or opens the product detail screen in buy mode with that
 * voucher.
 */
package com.valrerel.metal.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valrerel.metal.R;
import com.valrerel.metal.entity.TickeBean;
import com.valrerel.metal.event.RefreshEvent;
import com.valrerel.metal.ui.trade.ProductsDetailActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 代金券适配器
 */

public class VoucherAdapter extends RecyclerView.Adapter {

    private List<TickeBean> list;
    private Context mContext;
    /**
     * Decides what a tap on use does; it is read at click time, so changing it later also affects
     * rows that are already bound.
     */
    private boolean isFromProductDetailView;
    /**
     * When non-empty, only vouchers whose exchange id equals this value stay usable; null or empty
     * allows all of them.
     */
    private String exId;

    public boolean isFromProductDetailView() {
        return isFromProductDetailView;
    }

    public void setFromProductDetailView(boolean fromProductDetailView) {
        isFromProductDetailView = fromProductDetailView;
    }

    public String getExId() {
        return exId;
    }

    public void setExId(String exId) {
        this.exId = exId;
    }

    public List<TickeBean> getList() {
        return list;
    }

    /**
     * Replaces only the backing list reference; the caller must notify the adapter for the view to
     * refresh.
     */
    public void setList(List<TickeBean> list) {
        this.list = list;
    }

    public VoucherAdapter(Context context, List<TickeBean> list) {
        mContext = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Both layouts use full width and wrap-content height, set explicitly because inflating
        // with a null parent gives the view no layout params.
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hold_list_exchange_item, null);
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(params);
            holder = new ExchangeItemHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_voucher_item, null);
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(params);
            holder = new ViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == 1) {
            ExchangeItemHolder titleHolder = (ExchangeItemHolder) holder;
            TickeBean bean = list.get(position);
            titleHolder.titleTv.setText(bean.getExName());
            // Title rows hide the money_tv view they share with voucher rows.
            titleHolder.contentTv.setVisibility(View.GONE);
        } else {
            ViewHolder viewHolder = (ViewHolder) holder;
            final TickeBean detail = list.get(position);
            // The enabled state is recomputed on every bind, so a recycled holder does not keep
            // its previous voucher's state.
            if (!TextUtils.isEmpty(exId) && !detail.getExId().equals(exId)) {
                viewHolder.useBtn.setEnabled(false);
            } else {
                viewHolder.useBtn.setEnabled(true);
            }

            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                }
            });
            viewHolder.nameTv.setText(detail.getPzname());
            // The count is shown with the 张 unit suffix, so 3 shows as 3张.
            viewHolder.moneyTv.setText(detail.getExcount() + "张");
            viewHolder.timeTv.setText("有效期至 " + detail.getEnddate());
            viewHolder.useBtn.setVisibility(View.VISIBLE);
            viewHolder.useBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // The exchange check is repeated at click time, so a tap on a voucher from
                    // another exchange does nothing.
                    if (!TextUtils.isEmpty(exId)) {
                        if (!detail.getExId().equals(exId)) {
                            return;
                        }
                    }
                    if (isFromProductDetailView) {
                        // Inside the product detail screen, the chosen voucher is sent back
                        // through a PRODUCT_CHANGE_VOUCHE event; elsewhere, the detail screen
                        // starts with an empty code, buy mode and the voucher.
                        EventBus.getDefault().post(new RefreshEvent<TickeBean>(RefreshEvent.Event.PRODUCT_CHANGE_VOUCHE, detail));
                    } else {
                        ProductsDetailActivity.invoke(mContext, "", "buy", detail);
                    }
                }
            });
        }

    }

    @Override
    public int getItemViewType(int position) {
        int viewType = 0;
        TickeBean bean = list.get(position);
        int disPlayType = bean.getDisPlayType();                //1:标题栏 2：数据栏
        // Any display type other than 1, including unexpected values, renders as a voucher row.
        switch (disPlayType) {
            case 1:
                viewType = 1;
                break;
            case 2:
                viewType = 2;
                break;
            default:
                viewType = 2;
                break;
        }
        return viewType;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so setList(null) shows no rows.
        return list != null ? list.size() : 0;
    }


    /**
     * Voucher row holder whose views are filled by ButterKnife.bind in the constructor.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.time_tv)
        TextView timeTv;
        @Bind(R.id.name_tv)
        TextView nameTv;
        @Bind(R.id.money_tv)
        TextView moneyTv;
        @Bind(R.id.use_btn)
        TextView useBtn;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Exchange title row holder whose two text views are filled by ButterKnife.bind.
     */
    class ExchangeItemHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.title_tv)
        TextView titleTv;
        @Bind(R.id.money_tv)
        TextView contentTv;

        ExchangeItemHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
