/*
 * Builds a holdings list for a RecyclerView from per-exchange hold data and binds each row.
 * setExchangeHoldListBeanList flattens the exchanges into one list: one header whose totals sum
 * every exchange that has a stored account bean, then each exchange row, followed by its positions
 * when its account state is 3. getItemViewType reads each row's display type, onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder fills the row and wires clicks that open
 * registration, product or detail screens. The close button sends a close request and, on success,
 * drops the position from the list and posts a refresh event.
 */
package com.valrerel.metal.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valrerel.common.model.ResultDO;
import com.valrerel.metal.R;
import com.valrerel.metal.base.BaseApp;
import com.valrerel.metal.entity.ExchangeHoldListBean;
import com.valrerel.metal.entity.GuoLiUserBean;
import com.valrerel.metal.entity.HoldHeaderBean;
import com.valrerel.metal.entity.KeepGoodBean;
import com.valrerel.metal.entity.UserHoldListBean;
import com.valrerel.metal.event.RefreshEvent;
import com.valrerel.metal.http.ApiClient;
import com.valrerel.metal.ui.glmetal.GLMetalRegistActivity;
import com.valrerel.metal.ui.guoli.GuoLiRegistActivity;
import com.valrerel.metal.ui.trade.HoldAPositionDetailActivity;
import com.valrerel.metal.ui.trade.ProductsDetailActivity;
import com.valrerel.metal.utils.DateUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 持仓列表adapter
 * Display types: 1 header, 2 exchange, 3 position, anything else no data.
 * Account states: 1 not opened, 2 unavailable, 3 logged in.
 */
public class HoldListItemAdapter extends RecyclerView.Adapter {

    /**
     * Holds rows in display order. All of them are UserHoldListBean, so header, exchange and
     * position beans can share one list, and each row's display type picks its layout.
     */
    private List<UserHoldListBean> list;
    private List<ExchangeHoldListBean> exchangeHoldListBeanList;
    /**
     * Used to start activities, read colors and show toasts from click handlers and callbacks; it
     * is assigned after the constructor has built the list, since building needs no context.
     */
    private Context mContext;

    /**
     * Rebuilds list in place. Example: GL has a bean, margin 100.456 and profit -5.5, followed by
     * GLMETAL, which has no bean and margin 50. The header ends at 100.46 and -5.5, and the rows
     * are header, GL, GL's positions if its state is 3, then GLMETAL. An empty input leaves list
     * empty, with no header.
     */
    public void setExchangeHoldListBeanList(List<ExchangeHoldListBean> exchangeHoldListBeanList) {
        this.exchangeHoldListBeanList = exchangeHoldListBeanList;
        if (list == null) {
            list = new ArrayList<>();
        }
        list.clear();
        // A single header object accumulates over every iteration. It is added to list only at i
        // == 0 but keeps changing afterwards, so its totals cover all exchanges.
        HoldHeaderBean holdHeaderBean = new HoldHeaderBean();
        for (int i = 0; i < exchangeHoldListBeanList.size(); i ++) {
            ExchangeHoldListBean exchangeHoldListBean = exchangeHoldListBeanList.get(i);

            // Each amount is rounded half-up to two places before it is summed. new
            // BigDecimal(float) carries the exact binary value, and floatValue turns the rounded
            // figure back into the nearest float.
            float holdMargin = exchangeHoldListBean.getHoldmargin();
            BigDecimal b  = new BigDecimal(holdMargin);
            holdMargin  =  b.setScale(2,BigDecimal.ROUND_HALF_UP).floatValue();

            holdHeaderBean.setHoldmargin(holdHeaderBean.getHoldmargin() + holdMargin);

            float totalProfitMoney = exchangeHoldListBean.getTotalProfitMoney();
            b  = new BigDecimal(totalProfitMoney);
            totalProfitMoney  =  b.setScale(2,BigDecimal.ROUND_HALF_UP).floatValue();

            holdHeaderBean.setTotalProfitMoney(holdHeaderBean.getTotalProfitMoney() + totalProfitMoney);

            // Only the ids GL and GLMETAL map to a stored account bean; any other exchange id
            // leaves it null, so that exchange's amounts are taken back out of the totals.
            GuoLiUserBean guoLiUserBean = null;
            if (exchangeHoldListBean.getExchangeId().equals("GL")) {
                guoLiUserBean = BaseApp.getInstance().getGuoLiUserBean();
            } else if (exchangeHoldListBean.getExchangeId().equals("GLMETAL")) {
                guoLiUserBean = BaseApp.getInstance().getGlMetalUserBean();
            }
            // With no user bean for this exchange, its amounts are taken out of the header totals again.
            if (guoLiUserBean == null) {
                holdHeaderBean.setTotalProfitMoney(holdHeaderBean.getTotalProfitMoney() - totalProfitMoney);
                holdHeaderBean.setHoldmargin(holdHeaderBean.getHoldmargin() - holdMargin);
            }

            // Adding the header before the first exchange row puts it at position 0 whenever the
            // input is non-empty.
            if (i == 0) {
                holdHeaderBean.setDisPlayType(1);
                list.add(holdHeaderBean);
            }

            exchangeHoldListBean.setDisPlayType(2);
            list.add(exchangeHoldListBean);

            // Positions are listed only for state 3; other states show just the exchange row.
            // holdList must be non-null here, because the for-each throws on null.
            if (exchangeHoldListBean.getExAccountState() == 3) {
                List<KeepGoodBean> holdList = exchangeHoldListBean.getHoldList();
                for (KeepGoodBean keep: holdList) {
                    keep.setDisPlayType(3);
                    list.add(keep);
                }
            }
        }
    }

    public HoldListItemAdapter(List<ExchangeHoldListBean> exchangeHoldListBeanList, Context context) {
        setExchangeHoldListBeanList(exchangeHoldListBeanList);
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder;
        if (viewType == 1) {
            // Inflating with a null root drops the layout's own root params, so each branch sets
            // full-width, wrap-height RecyclerView params by hand.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hold_list_header,null);
            RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(layoutParams);
            holder = new HoldListHeaderViewHolder(view);
        } else if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hold_list_exchange_item,null);
            RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(layoutParams);
            holder = new ExchangeItemHolder(view);
        } else if (viewType == 3) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_hold_a_position_item,null);
            RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(layoutParams);
            holder = new ViewHolder(view);
        } else {
            // Any view type other than 1 to 3 gets the no-data layout; getItemViewType maps every
            // unrecognised display type to 4.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_hold_a_position_no_data,null);
            RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(layoutParams);
            holder = new NoDataViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Each cast to a bean or holder class relies on setExchangeHoldListBeanList having given
        // every bean a display type that matches its class.
        if (getItemViewType(position) == 1) {
            HoldHeaderBean holdHeaderBean = (HoldHeaderBean) list.get(position);
            HoldListHeaderViewHolder titleHolder = (HoldListHeaderViewHolder) holder;

            // Header totals are rounded again for display. For example, a float sum of 100.46f
            // prints as 100.46 rather than as its long binary expansion.
            BigDecimal bd = new BigDecimal(holdHeaderBean.getHoldmargin());
            bd = bd.setScale(2,BigDecimal.ROUND_HALF_UP);

            titleHolder.frozenTv.setText(bd.toString());

            BigDecimal totalProfitMoneyBD = new BigDecimal(holdHeaderBean.getTotalProfitMoney());
            totalProfitMoneyBD = totalProfitMoneyBD.setScale(2,BigDecimal.ROUND_HALF_UP);
            titleHolder.profitAndLossTv.setText(totalProfitMoneyBD.toString());


        } else if (getItemViewType(position) == 2) {
            ExchangeItemHolder titleHolder = (ExchangeItemHolder) holder;

            final ExchangeHoldListBean exchangeHoldListBean = (ExchangeHoldListBean) list.get(position);
            titleHolder.titleTv.setText(exchangeHoldListBean.getExchangeName());

            // The account bean is read from BaseApp at bind time, and this same value also drives
            // the click handler below.
            GuoLiUserBean guoLiUserBean = null;
            if (exchangeHoldListBean.getExchangeId().equals("GL")) {
                guoLiUserBean = BaseApp.getInstance().getGuoLiUserBean();
            } else if (exchangeHoldListBean.getExchangeId().equals("GLMETAL")) {
                guoLiUserBean = BaseApp.getInstance().getGlMetalUserBean();
            }

            final List<KeepGoodBean> holdList = exchangeHoldListBean.getHoldList();

            // Branch order matters. An unopened account wins over a null bean, and a null bean
            // wins over holdings, so the margin and profit summary appears only with state 3, a
            // bean and a non-empty holdList.
            if (exchangeHoldListBean.getExAccountState() == 1) {
                titleHolder.contentTv.setText(Html.fromHtml("（未开户，请<font color='red'>\"开户\"</font>体验）"));

            } else if (exchangeHoldListBean.getExAccountState() == 2 ||
                    guoLiUserBean == null) {
                titleHolder.contentTv.setText(Html.fromHtml("（未登录，请<font color='red'>\"登录\"</font>查看）"));
                // As well as showing the login prompt, this clears the stored bean in BaseApp.
                // GLMETAL clears the metal bean and any other id clears the GL bean, so later
                // binds and the next header rebuild treat that exchange as logged out.
                if (exchangeHoldListBean.getExchangeId().equals("GLMETAL")) BaseApp.getInstance().setGlMetalUserBean(null);
                else BaseApp.getInstance().setGuoLiUserBean(null);

            } else if (holdList != null && holdList.size() > 0){
                if (exchangeHoldListBean.getExAccountState() == 3 && guoLiUserBean != null) {
                    BigDecimal bd = new BigDecimal(exchangeHoldListBean.getHoldmargin());
                    bd = bd.setScale(2,BigDecimal.ROUND_HALF_UP);
                    BigDecimal totalProfitMoneyBD = new BigDecimal(exchangeHoldListBean.getTotalProfitMoney());
                    totalProfitMoneyBD = totalProfitMoneyBD.setScale(2,BigDecimal.ROUND_HALF_UP);
                    titleHolder.contentTv.setText("（占用资金：" + bd.toString() + "   盈亏：" + totalProfitMoneyBD.toString() + "）");
                } else {
                    titleHolder.contentTv.setText(Html.fromHtml("（未登录，请<font color='red'>\"登录\"</font>查看）"));
                }
            } else {
                // Reached with no holdings and an account that is neither unopened nor unavailable
                // and has a bean, for example state 3 with an empty holdList.
                titleHolder.contentTv.setText(Html.fromHtml("（还没有交易？赶紧去<font color='red'>\"交易\"</font>）"));

            }

            // A final copy lets the anonymous listener use the bean as it was at bind time.
            final GuoLiUserBean finalGuoLiUserBean = guoLiUserBean;
            titleHolder.contentTv.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // The click follows the label's conditions. Unopened or logged-out accounts
                    // open the GL or GLMETAL registration screen and other exchange ids do
                    // nothing. A logged-in account opens the product screen only when it has no
                    // holdings.
                    if (exchangeHoldListBean.getExAccountState() == 1) {
                        if (exchangeHoldListBean.getExchangeId().equals("GL")) {
                            GuoLiRegistActivity.invoke(mContext);
                        } else if (exchangeHoldListBean.getExchangeId().equals("GLMETAL")) {
                            GLMetalRegistActivity.invoke(mContext);
                        }
                    } else if (exchangeHoldListBean.getExAccountState() == 2 || finalGuoLiUserBean == null) {
                        if (exchangeHoldListBean.getExchangeId().equals("GL")) {
                            GuoLiRegistActivity.invoke(mContext);
                        } else if (exchangeHoldListBean.getExchangeId().equals("GLMETAL")) {
                            GLMetalRegistActivity.invoke(mContext);
                        }
                    } else {
                        if (holdList == null || holdList.size() <= 0) {
                            // The first two arguments are empty strings; only the exchange id is
                            // filled.
                            ProductsDetailActivity.invoke(mContext, "", "", exchangeHoldListBean.getExchangeId());
                        }
                    }
                }
            });
        } else if (getItemViewType(position) == 3) {
            final KeepGoodBean keepGoodBean = (KeepGoodBean) list.get(position);
            ViewHolder viewHolder = (ViewHolder) holder;

            // Tapping a position opens its detail screen with the hold number, the open time
            // converted by DateUtils.switchYYYYMMDD, and the exchange id.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    HoldAPositionDetailActivity.invoke(viewHolder.itemView.getContext(), keepGoodBean.getHoldno(), DateUtils.switchYYYYMMDD(keepGoodBean.getOpentime()), keepGoodBean.getExchangeId());
                }
            });

            // A bsflag of 1 gets the red label; every other value gets the green one.
            if (keepGoodBean.getBsflag() == 1) {
                viewHolder.bsflagTv.setTextColor(mContext.getResources().getColor(R.color.fc2b18));
                viewHolder.bsflagTv.setText("订货单");
            } else {
                viewHolder.bsflagTv.setText("融货单");
                viewHolder.bsflagTv.setTextColor(mContext.getResources().getColor(R.color.g01c850));
            }

            // Calling equals on the "Y" literal keeps a null flag from throwing; the icon shows if
            // either flag is Y.
            if ("Y".equals(keepGoodBean.getTyqflag()) || "Y".equals(keepGoodBean.getTicketflag())) {
                viewHolder.quanIcon.setVisibility(View.VISIBLE);
            } else {
                viewHolder.quanIcon.setVisibility(View.GONE);
            }

            viewHolder.productNameTv.setText(keepGoodBean.getStkname());
            viewHolder.productCountTv.setText(keepGoodBean.getHoldqty() + "手");
            viewHolder.stopProfitTv.setText(keepGoodBean.getProfitpoints());
            viewHolder.stopLossTv.setText(keepGoodBean.getLossppoints());
            viewHolder.productMoneyTv.setText(keepGoodBean.getProfitAmt());
            // profitAmt must parse as a float, or Float.valueOf throws. A positive amount is red,
            // while zero or a loss is green; for example, "0.00" is green.
            Float aFloat = Float.valueOf(keepGoodBean.getProfitAmt());
            if (aFloat > 0) {
                viewHolder.productMoneyTv.setTextColor(mContext.getResources().getColor(R.color.fc2b18));
            } else {
                viewHolder.productMoneyTv.setTextColor(mContext.getResources().getColor(R.color.g01c850));
            }
            viewHolder.timeTv.setText(DateUtils.switchDataMMDDHHMM(keepGoodBean.getOpentime()));

            // The account bean is looked up again at click time instead of using the bind-time
            // value, so a login or logout after binding is respected.
            viewHolder.closeOutBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    GuoLiUserBean guoLiUserBean = null;
                    if (keepGoodBean.getExchangeId().equals("GL")) {
                        guoLiUserBean = BaseApp.getInstance().getGuoLiUserBean();
                    } else if (keepGoodBean.getExchangeId().equals("GLMETAL")) {
                        guoLiUserBean = BaseApp.getInstance().getGlMetalUserBean();
                    }
                    // Without the account bean the exchange's login screen opens instead, as the
                    // exchange row does.
                    if (guoLiUserBean == null) {
                        if (keepGoodBean.getExchangeId().equals("GL")) {
                            GuoLiRegistActivity.invoke(mContext);
                        } else if (keepGoodBean.getExchangeId().equals("GLMETAL")) {
                            GLMetalRegistActivity.invoke(mContext);
                        }
                        return;
                    }
                    // The close request carries the account, the position's order number and its
                    // exchange id. enqueue runs it asynchronously, so the click returns at once.
                    Call<ResultDO<KeepGoodBean>> call = ApiClient.getApiAdapter().close(guoLiUserBean.getAccount(),keepGoodBean.getOrderno(), keepGoodBean.getExchangeId());
                    call.enqueue(new Callback<ResultDO<KeepGoodBean>>() {
                        @Override
                        public void onResponse(Call<ResultDO<KeepGoodBean>> call, Response<ResultDO<KeepGoodBean>> response) {
                            ResultDO<KeepGoodBean> body = response.body();
                            // Success needs both a body and code 200. In Retrofit, a non-2xx HTTP
                            // response has a null body and so falls to the else branch.
                            if (body != null && body.getCode() == 200) {
                                KeepGoodBean data = body.getData();
                                // Removal goes by the bean captured at bind time rather than by
                                // position, so rows that shifted since binding do not matter. The
                                // header and exchange rows keep their old totals until the list is
                                // rebuilt.
                                list.remove(keepGoodBean);
                                notifyDataSetChanged();
                                Toast toast = Toast.makeText(mContext, "平仓成功", Toast.LENGTH_SHORT);
                                VdsAgent.showToast(toast);
                                // Posted on the default EventBus for subscribers of
                                // HOLD_A_POSITION_REFRESH.
                                EventBus.getDefault().post(new RefreshEvent<>(RefreshEvent.Event.HOLD_A_POSITION_REFRESH,""));
                            } else {
                                // Only the HTTP status message is shown, and only when it is
                                // non-empty; the body's own content is not read here.
                                if (!TextUtils.isEmpty(response.message())) {
                                    Toast toast = Toast.makeText(mContext, response.message(), Toast.LENGTH_SHORT);
                                    VdsAgent.showToast(toast);
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<ResultDO<KeepGoodBean>> call, Throwable t) {
                            // A failure can show two toasts: first the throwable's message when it
                            // is non-empty, then the retry prompt in every case.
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
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Display types 1, 2 and 3 pass through unchanged, and any other value becomes 4.
        UserHoldListBean userHoldListBean = list.get(position);
        final int disPlayType = userHoldListBean.getDisPlayType();
        if (disPlayType == 1) {
            return 1;
        }
        if (disPlayType == 2) {
            return 2;
        }
        if (disPlayType == 3) {
            return 3;
        } else {
            return 4;
        }
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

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
     * Holds an exchange row. contentTv is bound to money_tv and shows either a prompt or the
     * margin and profit summary.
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

    /**
     * Holds the header row, where frozenTv shows the summed margin and profitAndLossTv the summed
     * profit.
     */
    class HoldListHeaderViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.frozen_tv)
        TextView frozenTv;
        @Bind(R.id.profit_and_loss_tv)
        TextView profitAndLossTv;

        HoldListHeaderViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holds the no-data layout. It declares no bound views, and onBindViewHolder has no branch for
     * type 4, so nothing is set on it.
     */
    class NoDataViewHolder extends RecyclerView.ViewHolder {
        NoDataViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
