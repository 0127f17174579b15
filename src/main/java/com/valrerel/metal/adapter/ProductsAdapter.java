/*
 * Shows a RecyclerView list of products in which each ProductsBean is either an exchange header or
 * a quote row, chosen by its type field in getItemViewType. onCreateViewHolder inflates a
 * fixed-height layout for each view type, and onBindViewHolder fills it. Headers show the exchange
 * name, status, a slogan and a register button that is hidden once the app holds a user bean for
 * that exchange. Rows show a price, a red or green percent change and an icon. Each row stores its
 * adapter position as a view tag, so the row click listener can open the detail screen for that
 * product.
 */
package com.valrerel.metal.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.squareup.picasso.Picasso;
import com.valrerel.common.utils.PixUtils;
import com.valrerel.metal.R;
import com.valrerel.metal.base.BaseApp;
import com.valrerel.metal.entity.GuoLiUserBean;
import com.valrerel.metal.entity.ProductsBean;
import com.valrerel.metal.entity.User;
import com.valrerel.metal.ui.glmetal.GLMetalRegistActivity;
import com.valrerel.metal.ui.guoli.GuoLiRegistActivity;
import com.valrerel.metal.ui.login.LoginActivity;
import com.valrerel.metal.ui.trade.ProductsDetailActivity;
import com.valrerel.metal.utils.MyUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;

/**
 * 商品列表适配器
 */

public class ProductsAdapter extends RecyclerView.Adapter {

    /**
     * Used to resolve colors, to load icons with Picasso and to start the login, register and
     * detail screens.
     */
    private Context mContext;
    private List<ProductsBean> list;
    /**
     * The pattern ######0.0 prints at least one integer digit and exactly one decimal, so a price
     * of 1234.56 shows as 1234.6.
     */
    private DecimalFormat df;
    private int colorGreen;
    private int colorRed;

    public ProductsAdapter(Context context, List<ProductsBean> data) {
        list = data;
        mContext = context;
        // The colors are resolved once here so that each bind reuses them; red marks a rising or
        // unchanged price and green marks a falling one.
        colorGreen=mContext.getResources().getColor(R.color.color_std_green);
        colorRed=mContext.getResources().getColor(R.color.red);
        df=new DecimalFormat("######0.0");
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder=null;


         // Type 1 gives a 70dp header, type 2 a 60dp product row, and any other type the 35dp
         // footer layout. The height is forced through LayoutParams because inflating with a null
         // parent leaves the view without any.
         if(viewType==1){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_product_head, null);
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, PixUtils.dip2px(mContext, 70));
            view.setLayoutParams(params);
            holder = new HeaderHolder(view);
        }else if (viewType==2){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_product_item, null);
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, PixUtils.dip2px(mContext, 60));
            view.setLayoutParams(params);
            holder = new ViewHolder(view);
        }else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_opinion_foot, null);
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, PixUtils.dip2px(mContext, 35));
            view.setLayoutParams(params);
            holder = new FooterHolder(view);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) ==1) {
                        final HeaderHolder viewHolder = (HeaderHolder) holder;
                        final User user =  BaseApp.getInstance().getLoginUser();
                        final ProductsBean item = list.get(position);
                        GuoLiUserBean bean = null;
                        // The exchange id picks which stored user bean applies; for any id other
                        // than GLMETAL or GL the bean stays null, so the register button is shown.
                        if(item.getExchangeId().equals("GLMETAL")){
                            bean =  BaseApp.getInstance().getGlMetalUserBean();
                        }else if(item.getExchangeId().equals("GL")){
                            bean = BaseApp.getInstance().getGuoLiUserBean();
                        }
                        //取得用户信息，并且设置是否显示注册按钮。如果取得的用户信息为null,则显示注册按钮。
                        final GuoLiUserBean finalGuoLiUserBean = bean;
                        if (finalGuoLiUserBean != null){                                 //有数据
                            viewHolder.rightTv.setVisibility(View.GONE);
                        }else {                                  //无数据
                            viewHolder.rightTv.setVisibility(View.VISIBLE);
                        }
                        viewHolder.nameTv.setText(item.getExchangeName());
                        viewHolder.statusTv.setText(item.getStatus());
                        if(item.getExchangeId().equals("GLMETAL")){
                            viewHolder.msg.setText("持续持仓，盈利无上限");
                        }else if (item.getExchangeId().equals("GL")){
                            viewHolder.msg.setText("赚钱利器，每天几十波行情");
                        }
                        // Login is opened when no user is logged in; separately, the exchange's
                        // register screen is opened when no exchange bean was found at bind time.
                        viewHolder.rightTv.setOnClickListener(new View.OnClickListener() {      //跳转注册界面
                            @Override
                            @Instrumented
                            public void onClick(View v) {
                                VdsAgent.onClick(this, v);
                                if (user == null) {
                                    LoginActivity.invoke(mContext);
                                }
                                if (finalGuoLiUserBean == null){
                                    if(item.getExchangeId().equals("GLMETAL")){
                                        GLMetalRegistActivity.invoke(mContext);
                                    }else if (item.getExchangeId().equals("GL")){
                                        GuoLiRegistActivity.invoke(mContext);
                                    }
                                }
                            }
                        });
                        // In mini versions the register button is hidden whatever the bean check
                        // above decided, which is why this step runs last.
                        if (MyUtils.isMiniVersions) {
                            viewHolder.rightTv.setVisibility(View.GONE);
                        }
                    }else if (getItemViewType(position) ==2) {
                        final ViewHolder viewHolder = (ViewHolder) holder;
                        ProductsBean item = list.get(position);

                        viewHolder.name.setText(item.getName());
                        // adr is the fractional change; its sign picks the text color and
                        // background, and zero is drawn like a rise.
                        float colEnd = item.getAdr();
                        if(colEnd>0){
                            viewHolder.price.setTextColor(colorRed);
                            viewHolder.content.setBackgroundResource(R.drawable.shape_red_bg);
                        }else if(colEnd<0){
                            viewHolder.price.setTextColor(colorGreen);
                            viewHolder.content.setBackgroundResource(R.drawable.shape_green_bg);
                        }else{
                            viewHolder.price.setTextColor(colorRed);
                            viewHolder.content.setBackgroundResource(R.drawable.shape_red_bg);
                        }

                        // The price arrives as a string and is parsed as a double before
                        // formatting, so a non-numeric price throws NumberFormatException.
                        viewHolder.price.setText(df.format(Double.parseDouble(item.getPrice())));
                        // The float fraction is scaled to percent and rounded half-up to two
                        // places; for example, 0.01234 becomes 1.234, then 1.23, and shows as
                        // 1.23%.
                        BigDecimal b = new BigDecimal(colEnd * 100.0f);
                        float adr = b.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                        viewHolder.content.setText(adr +"%");
                        Picasso.with(mContext).load(item.getIcon()).into(viewHolder.icon);
                        // ViewHolder.onClick reads this tag to find the clicked product; it is
                        // reset on every bind, so a recycled row reports its current item.
                        viewHolder.itemView.setTag(R.id.cb_item_tag,position);
                    }
                }


    @Override
    public int getItemViewType(int position) {
        // The view type comes from the bean itself: type 1 means a header, and anything else means
        // a content row.
        ProductsBean product = list.get(position);
        int type = product.getType();
        int viewType = 0;
        if (type == 1) {
            viewType = 1;                      //头部
        } else {
         if (position == list.size() + 1){
             viewType =3;
         }else{
             viewType = 2;                     //内容
            }
        }
        return viewType;
    }

    @Override
    public int getItemCount() {
        // Headers are list entries too, so adapter positions are used directly as list indices.
        return list.size();
    }

    /**
     * Holds the header row's text views; ButterKnife.bind fills them through the matching view
     * binder in the constructor.
     */
    public class HeaderHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.name_tv)
        TextView nameTv;
        @Bind(R.id.status_tv)
        TextView statusTv;
        @Bind(R.id.right_tv)
        TextView rightTv;
        @Bind(R.id.msg)
        TextView msg;

        public HeaderHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Product row holder that is also its own item click listener, attached once when the holder
     * is created.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @Bind(R.id.name)
        TextView name;
        @Bind(R.id.value)
        TextView price;
        @Bind(R.id.content)
        TextView content;
        @Bind(R.id.icon)
        ImageView icon;


        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
            v.setOnClickListener(this);
        }

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            // The position comes from the tag set in onBindViewHolder, and that list entry's quote
            // code is passed to the detail screen.
            int position = (int) v.getTag(R.id.cb_item_tag);
            if (position > 0) {
                ProductsDetailActivity.invoke(mContext,list.get(position).getQtecode());
            }
        }
    }

    /**
     * Plain holder for the footer layout; nothing is bound into it.
     */
    public class FooterHolder extends RecyclerView.ViewHolder {

        public FooterHolder(View itemView) {
            super(itemView);
        }
    }

}
