/*
 * Drives one RecyclerView from a single list of KeepGoodBean rows, where each row's display type
 * picks its layout: account header, positions title, history title, open position, history entry
 * or an empty placeholder. getItemViewType reads the type from the row, onCreateViewHolder
 * inflates the matching layout and ButterKnife holder, and onBindViewHolder fills it from the same
 * row. The header and the close action both choose an account bean from BaseApp by the row's
 * exchange id. A successful close removes the row from the shared list, refreshes the view and
 * posts a refresh event on EventBus.
 */
package com.valrerel.metal.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valrerel.common.model.ResultDO;
import com.valrerel.metal.R;
import com.valrerel.metal.base.BaseApp;
import com.valrerel.metal.entity.GuoLiUserBean;
import com.valrerel.metal.entity.KeepGoodBean;
import com.valrerel.metal.event.RefreshEvent;
import com.valrerel.metal.http.ApiClient;
import com.valrerel.metal.ui.trade.DealDetailActivity;
import com.valrerel.metal.ui.trade.HoldAPositionDetailActivity;
import com.valrerel.metal.ui.trade.MoneyDetailActivity;
import com.valrerel.metal.ui.trade.ProductsDetailActivity;
import com.valrerel.metal.utils.DateUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HoldAPositionItemAdapter extends RecyclerView.Adapter {
    /**
     * This is the caller's list object itself, not a copy, so removals made after a close also
     * show up for whoever passed it in.
     */
    private List<KeepGoodBean> list;
    private Context mContext;
    /**
     * The total shown on the positions title row; when it isn't empty it must parse as a float for
     * that row to bind.
     */
    private String total;

    public String getTotal() {

        return total;
    }

    /**
     * This only stores the value; the title row shows it the next time it is bound.
     */
    public void setTotal(String total) {
        this.total = total;
    }

    public List<KeepGoodBean> getList() {
        return list;
    }

    /**
     * This swaps the reference without notifying the RecyclerView, so the caller has to trigger a
     * refresh itself.
     */
    public void setList(List<KeepGoodBean> list) {
        this.list = list;
    }

    public HoldAPositionItemAdapter(List<KeepGoodBean> list, Context context) {
        this.list = list;
        this.mContext = context;
    }

    /**
     * The view type is the value returned by getItemViewType; 2 and 3 share a layout and holder
     * class, and any value outside 1 to 5 gets the no-data layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == 1) {
            // Inflating with a null root drops the layout root's own layout params, so explicit
            // full-width, wrap-height params are set on each inflated view.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.guoli_user_info_header, null);
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(params);
            holder = new UserInfoViewHolder(view);

        } else if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_hold_a_position_title, null);
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(params);
            holder = new TitleViewHolder(view);
        } else if (viewType == 3) {
            // The history title reuses the positions title layout; only the binding differs, with
            // a different label and the amount hidden.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_hold_a_position_title, null);
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(params);
            holder = new TitleViewHolder(view);
        } else if (viewType == 4) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_hold_a_position_item, null);
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(params);
            holder = new ViewHolder(view);
        } else if (viewType == 5) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_hold_a_position_history_item, null);
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(params);
            holder = new HistoryViewHolder(view);
        } else {
            // This branch catches type 6, which getItemViewType returns for any unknown display
            // type.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_hold_a_position_no_data, null);
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(params);
            holder = new NoDataViewHolder(view);
        }

        return holder;
    }

    /**
     * The type is read again from the row at this position, and the holder is cast to the class
     * that onCreateViewHolder made for it; type 6 rows bind nothing.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (getItemViewType(position) == 1) {
            final UserInfoViewHolder userInfoHolder = (UserInfoViewHolder) holder;
            final KeepGoodBean keepGoodBean = list.get(position);
            final GuoLiUserBean guoLiUserBean;

            // The exchange id chooses the account: "GLMETAL" uses the metal user bean and "GL" the
            // other one. The id must be non-null because equals is called on it.
            final String exchangeId = keepGoodBean.getExchangeId();
            if (exchangeId.equals("GLMETAL")) {
                guoLiUserBean = BaseApp.getInstance().getGlMetalUserBean();
            } else if (exchangeId.equals("GL")) {
                guoLiUserBean = BaseApp.getInstance().getGuoLiUserBean();
            } else {
                guoLiUserBean = null;
            }
            // Balance and held margin are read from the bean chosen above, so this needs a bean
            // for that exchange.
            userInfoHolder.money.setText(guoLiUserBean.getBalance());
            userInfoHolder.frozenTv.setText(guoLiUserBean.getHoldmargin());
            // Checking the box masks both amounts with a placeholder, and unchecking restores them
            // from the bean captured at this bind. Setting the listener again on rebind replaces
            // the old one.
            userInfoHolder.eyeImg.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                @Instrumented
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    VdsAgent.onCheckedChanged(this, buttonView, isChecked);
                    if (isChecked) {
                        userInfoHolder.money.setText("****.**");
                        userInfoHolder.frozenTv.setText("****.**");
                    } else {
                        userInfoHolder.money.setText(guoLiUserBean.getBalance());
                        userInfoHolder.frozenTv.setText(guoLiUserBean.getHoldmargin());
                    }
                }
            });

            // Opens the money detail screen for the exchange of this header row.
            userInfoHolder.moneyDetailView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    MoneyDetailActivity.invoke(mContext, exchangeId);
                }
            });

        } else if (getItemViewType(position) == 2) {
            TitleViewHolder titleHolder = (TitleViewHolder) holder;
            // A total of "12.5" is shown in fc2b18, "-3" in g01c850, and "0.00" parses to 0, which
            // swaps in the prompt text; a null or empty total hides the amount.
            if (!TextUtils.isEmpty(total)) {
                Float aFloat = Float.valueOf(total);

                titleHolder.moneyTv.setText(total);
                titleHolder.moneyTv.setVisibility(View.VISIBLE);
                if (aFloat > 0) {
                    titleHolder.moneyTv.setTextColor(mContext.getResources().getColor(R.color.fc2b18));
                } else if(aFloat == 0) {
                    titleHolder.moneyTv.setVisibility(View.VISIBLE);
                    titleHolder.moneyTv.setText("马上去赚钱");
                    titleHolder.moneyTv.setTextSize(14);
                    // This is the bean of the title row itself, used only for its exchange id.
                    final KeepGoodBean keepGoodBean = list.get(position);
                    titleHolder.moneyTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            ProductsDetailActivity.invoke(mContext,"","buy",keepGoodBean.getExchangeId());
                        }
                    });
                }else{
                    titleHolder.moneyTv.setTextColor(mContext.getResources().getColor(R.color.g01c850));
                }
            } else {
                titleHolder.moneyTv.setVisibility(View.GONE);
            }

            titleHolder.titleTv.setText("持仓列表");
        } else if (getItemViewType(position) == 3) {
            TitleViewHolder titleHolder = (TitleViewHolder) holder;
            titleHolder.titleTv.setText("交易历史");
            titleHolder.moneyTv.setVisibility(View.GONE);
        } else if (getItemViewType(position) == 4) {
            // The bean is captured final so that the click listeners below act on the row bound
            // here.
            final KeepGoodBean keepGoodBean = list.get(position);
            final ViewHolder viewHolder = (ViewHolder) holder;

            // The detail screen is keyed by hold number and a date converted from the open time,
            // together with the exchange id.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    HoldAPositionDetailActivity.invoke(viewHolder.itemView.getContext(), keepGoodBean.getHoldno(), DateUtils.switchYYYYMMDD(keepGoodBean.getOpentime()), keepGoodBean.getExchangeId());
                }
            });
            // Open positions use bsflag 1 for the fc2b18 label, while history rows test for 2 to
            // get that same label.
            if (keepGoodBean.getBsflag() == 1) {
                viewHolder.bsflagTv.setTextColor(mContext.getResources().getColor(R.color.fc2b18));
                viewHolder.bsflagTv.setText("订货单");
            } else {
                viewHolder.bsflagTv.setText("融货单");
                viewHolder.bsflagTv.setTextColor(mContext.getResources().getColor(R.color.g01c850));
            }
            viewHolder.productNameTv.setText(keepGoodBean.getStkname());
            // Quantity is shown with the 手 unit appended.
            viewHolder.productCountTv.setText(keepGoodBean.getHoldqty() + "手");
            viewHolder.stopProfitTv.setText(keepGoodBean.getProfitpoints());
            viewHolder.stopLossTv.setText(keepGoodBean.getLossppoints());

            viewHolder.productMoneyTv.setText(keepGoodBean.getProfitAmt());
            // The profit amount must parse as a float; only values above zero get fc2b18, so zero
            // and losses share g01c850.
            Float aFloat = Float.valueOf(keepGoodBean.getProfitAmt());
            if (aFloat > 0) {
                viewHolder.productMoneyTv.setTextColor(mContext.getResources().getColor(R.color.fc2b18));
            } else {
                viewHolder.productMoneyTv.setTextColor(mContext.getResources().getColor(R.color.g01c850));
            }
            // Comparing from the literal side means a null flag just counts as not set; either
            // flag set to "Y" shows the icon.
            if ("Y".equals(keepGoodBean.getTyqflag()) || "Y".equals(keepGoodBean.getTicketflag())) {
                viewHolder.quanIcon.setVisibility(View.VISIBLE);
            } else {
                viewHolder.quanIcon.setVisibility(View.GONE);
            }

            viewHolder.timeTv.setText(DateUtils.switchDataMMDDHHMM(keepGoodBean.getOpentime()));

            // The close request uses the row's order number, and on success the row disappears
            // without being rebound.
            viewHolder.closeOutBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // The account is looked up on click, not at bind, so it reflects the user bean
                    // current at that moment; without one (not logged in there) a tap does nothing.
                    final String exchangeId = keepGoodBean.getExchangeId();
                    final GuoLiUserBean guoLiUserBean;
                    if (exchangeId.equals("GLMETAL")) {
                        guoLiUserBean = BaseApp.getInstance().getGlMetalUserBean();
                    } else if (exchangeId.equals("GL")) {
                        guoLiUserBean = BaseApp.getInstance().getGuoLiUserBean();
                    } else {
                        guoLiUserBean = null;
                    }
                    if (guoLiUserBean == null) {
                        return;
                    }
                    Call<ResultDO<KeepGoodBean>> call = ApiClient.getApiAdapter().close(guoLiUserBean.getAccount(), keepGoodBean.getOrderno(), exchangeId);
                    call.enqueue(new Callback<ResultDO<KeepGoodBean>>() {

                        @Override
                        public void onResponse(Call<ResultDO<KeepGoodBean>> call, Response<ResultDO<KeepGoodBean>> response) {
                            ResultDO<KeepGoodBean> body = response.body();
                            // Success needs both a parsed body and code 200; any other outcome
                            // falls through to the HTTP status message.
                            if (body != null && body.getCode() == 200) {
                                KeepGoodBean data = body.getData();
                                // The bean is removed by identity or equals rather than by
                                // position, because positions may have shifted since bind.
                                // notifyDataSetChanged then rebinds every row.
                                list.remove(keepGoodBean);
                                HoldAPositionItemAdapter.this.notifyDataSetChanged();
                                Toast toast = Toast.makeText(mContext, "平仓成功", Toast.LENGTH_SHORT);
                                VdsAgent.showToast(toast);

                                // The refresh event carries an empty payload; only its event type
                                // identifies what to reload.
                                EventBus.getDefault().post(new RefreshEvent<String>(RefreshEvent.Event.HOLD_A_POSITION_REFRESH, ""));
                            } else {
                                // An empty HTTP status message shows nothing, so a non-200 body
                                // can fail without any toast.
                                if (!TextUtils.isEmpty(response.message())) {
                                    Toast toast = Toast.makeText(mContext, response.message(), Toast.LENGTH_SHORT);
                                    VdsAgent.showToast(toast);
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<ResultDO<KeepGoodBean>> call, Throwable t) {
                            // The exception's message, if any, is shown first, then the retry
                            // prompt is shown in every case, so a failure can produce two toasts.
                            if (!TextUtils.isEmpty(t.getMessage())) {
                                Toast toast = Toast.makeText(mContext, t.getMessage(), Toast.LENGTH_SHORT);
                                VdsAgent.showToast(toast);
                            }
                            Toast toast = Toast.makeText(mContext, "请稍后重试", Toast.LENGTH_SHORT);
                            VdsAgent.showToast(toast);
                        }
                    });
                }
            });
        } else if (getItemViewType(position) == 5) {
            final HistoryViewHolder viewHolder = (HistoryViewHolder) holder;
            final KeepGoodBean keepGoodBean = list.get(position);

            // History rows show the fc2b18 label when bsflag is 2; every other value gets the
            // g01c850 label.
            if (keepGoodBean.getBsflag() == 2) {
                viewHolder.bsflagTv.setTextColor(mContext.getResources().getColor(R.color.fc2b18));
                viewHolder.bsflagTv.setText("订货单");
            } else {
                viewHolder.bsflagTv.setText("融货单");
                viewHolder.bsflagTv.setTextColor(mContext.getResources().getColor(R.color.g01c850));
            }
            // History reads getProfitamt, not getProfitAmt; it must parse as a float, and only
            // positive values are colored fc2b18.
            Float aFloat = Float.valueOf(keepGoodBean.getProfitamt());
            if (aFloat > 0) {
                viewHolder.productMoneyTv.setTextColor(mContext.getResources().getColor(R.color.fc2b18));
            } else {
                viewHolder.productMoneyTv.setTextColor(mContext.getResources().getColor(R.color.g01c850));
            }
            if ("Y".equals(keepGoodBean.getTyqflag()) || "Y".equals(keepGoodBean.getTicketflag())) {
                viewHolder.quanIcon.setVisibility(View.VISIBLE);
            } else {
                viewHolder.quanIcon.setVisibility(View.GONE);
            }
            viewHolder.productNameTv.setText(keepGoodBean.getStkname());
            // History shows the order quantity, while open positions show the held quantity.
            viewHolder.productCountTv.setText(keepGoodBean.getOrderqty() + "手");

            viewHolder.productMoneyTv.setText(keepGoodBean.getProfitamt());

            // History formats its open time with switchData, while open positions use
            // switchDataMMDDHHMM.
            viewHolder.timeTv.setText(DateUtils.switchData(keepGoodBean.getOpentime()));
            // The deal detail screen is keyed by order number, index date and exchange id.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    DealDetailActivity.invoke(viewHolder.itemView.getContext(), keepGoodBean.getOrderno(), keepGoodBean.getIndexdate(), keepGoodBean.getExchangeId());
                }
            });
        }
    }

    /**
     * Display types 1 to 5 map to themselves and anything else maps to 6; for example 0 or 7 both
     * give 6, the no-data layout. The row at that position must exist and be non-null.
     */
    @Override
    public int getItemViewType(int position) {
        int disPlayType = list.get(position).getDisPlayType();
        return disPlayType == 1 ? 1 : disPlayType == 2 ? 2 :
                disPlayType == 3 ? 3 : disPlayType == 4 ? 4 :
                        disPlayType == 5 ? 5 : disPlayType == 6 ? 6 : 6;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so no position lookups run while it is null.
        return list != null ? list.size() : 0;
    }

    /**
     * Holder for an open position row; ButterKnife fills its fields, including the close button,
     * when it is constructed.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.bsflag_tv)
        TextView bsflagTv;
        @Bind(R.id.product_name_tv)
        TextView productNameTv;
        @Bind(R.id.product_count_tv)
        TextView productCountTv;
        @Bind(R.id.product_money_tv)
        TextView productMoneyTv;
        @Bind(R.id.close_out_btn)
        TextView closeOutBtn;
        @Bind(R.id.stop_profit_tv)
        TextView stopProfitTv;
        @Bind(R.id.stop_loss_tv)
        TextView stopLossTv;
        @Bind(R.id.time_tv)
        TextView timeTv;
        @Bind(R.id.quan_icon)
        ImageView quanIcon;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * One holder class serves both the positions title and the history title; left is kept as a
     * plain View.
     */
    static class TitleViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.left)
        View left;
        @Bind(R.id.title_tv)
        TextView titleTv;
        @Bind(R.id.money_tv)
        TextView moneyTv;

        public TitleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for a history entry; the arrow view is bound but never touched during binding.
     */
    class HistoryViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.time_tv)
        TextView timeTv;
        @Bind(R.id.bsflag_tv)
        TextView bsflagTv;
        @Bind(R.id.product_name_tv)
        TextView productNameTv;
        @Bind(R.id.product_count_tv)
        TextView productCountTv;
        @Bind(R.id.product_money_tv)
        TextView productMoneyTv;
        @Bind(R.id.arraw_right)
        ImageView arrawRight;
        @Bind(R.id.quan_icon)
        ImageView quanIcon;

        public HistoryViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * This holder has no bound fields, so binding it only attaches the inflated view.
     */
    class NoDataViewHolder extends RecyclerView.ViewHolder {

        NoDataViewHolder(View view) {
            super(view);

            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for the account header; eyeImg is a CheckBox so that its checked state can toggle the
     * masking of the amounts.
     */
    class UserInfoViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.money_title)
        TextView moneyTitle;
        @Bind(R.id.eye_img)
        CheckBox eyeImg;
        @Bind(R.id.money)
        TextView money;
        @Bind(R.id.frozen_tv)
        TextView frozenTv;
        @Bind(R.id.money_detail_view)
        LinearLayout moneyDetailView;

        UserInfoViewHolder(View view) {
            super(view);

            ButterKnife.bind(this, view);
        }
    }
}
