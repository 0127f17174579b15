/*
 * Builds a bottom-anchored order dialog that opens a position. The user picks a direction, cash or
 * voucher payment, a lot count and stop-loss and take-profit presets, then the dialog sends an
 * open request. The constructor inflates the layout and runs init, which finds the views and wires
 * the listeners. Callers then chain the setters, and the order matters. setmProduct (which
 * supplies exchangeId) and setProductsBean must come before setGoodBean, because setGoodBean calls
 * initView, which reads both. The click handlers and radio listeners share useTicke, tickeBean,
 * ticketPercentBean, guoLiUserBean and the count text. Each count change re-runs initView to
 * redraw the labels and totals.
 */
package com.valrerel.metal.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;
import com.valrerel.common.model.ResultDO;
import com.valrerel.metal.R;
import com.valrerel.metal.base.BaseActivity;
import com.valrerel.metal.base.BaseApp;
import com.valrerel.metal.entity.GoodBean;
import com.valrerel.metal.entity.GuoLiUserBean;
import com.valrerel.metal.entity.KeepGoodBean;
import com.valrerel.metal.entity.Product;
import com.valrerel.metal.entity.ProductsBean;
import com.valrerel.metal.entity.TickeBean;
import com.valrerel.metal.entity.TicketPercentBean;
import com.valrerel.metal.http.ApiClient;
import com.valrerel.metal.ui.glmetal.GLMetalPayActivity;
import com.valrerel.metal.ui.glmetal.GLMetalRegistActivity;
import com.valrerel.metal.ui.guoli.GuoLiPayActivity;
import com.valrerel.metal.ui.guoli.GuoLiRegistActivity;
import com.valrerel.metal.ui.login.LoginActivity;
import com.valrerel.metal.ui.mine.VoucherActivity;
import com.valrerel.metal.ui.trade.DealResultActivity;
import com.valrerel.metal.utils.SharedPreferencesUtil;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * onClick below dispatches the four views that init registers with this: income_tv, minus_img,
 * add_img and deal_btn.
 */
public class DealDialog implements View.OnClickListener {
    private Context context;
    private Display display;
    private Dialog dialog;

    @Bind(R.id.txt_title)
    TextView txtTitle;
    @Bind(R.id.income_tv)
    TextView incomeTv;
    @Bind(R.id.lLayout_content)
    RelativeLayout lLayoutContent;
    @Bind(R.id.minus_img)
    ImageView minusImg;
    @Bind(R.id.count_tv)
    EditText countTv;
    @Bind(R.id.add_img)
    ImageView addImg;
    @Bind(R.id.stop_profit_radogroup)
    RadioGroup stopProfitRadogroup;
    @Bind(R.id.stop_loss_radogroup)
    RadioGroup stopLossRadogroup;
    @Bind(R.id.deal_btn)
    TextView dealBtn;
    @Bind(R.id.tab_up_rb)
    RadioButton tabUpRb;
    @Bind(R.id.tab_down_rb)
    RadioButton tabDownRb;
    @Bind(R.id.tab_radio_group)
    RadioGroup tabRadioGroup;
    @Bind(R.id.money_deal_rb)
    RadioButton moneyDealRb;
    @Bind(R.id.voucher_deal_rb)
    RadioButton voucherDealRb;
    @Bind(R.id.deal_type_rg)
    RadioGroup dealTypeRg;
    RadioButton[] radioButtonLoss = new RadioButton[6];
    RadioButton[] radioButtonProfit = new RadioButton[6];
    /**
     * Index i in each id list matches index i in the button array of the same kind.
     * onDealBtnClicked turns the group's checked id into an array index with lastIndexOf, then
     * reads that button's tag.
     */
    List<Integer> radioButtonLossIds = Arrays.asList(R.id.radiobutton_loss1, R.id.radiobutton_loss2, R.id.radiobutton_loss3, R.id.radiobutton_loss4, R.id.radiobutton_loss5, R.id.radiobutton_loss6);
    List<Integer> radioButtonProfitIds = Arrays.asList(R.id.radiobutton_profit1, R.id.radiobutton_profit2, R.id.radiobutton_profit3, R.id.radiobutton_profit4, R.id.radiobutton_profit5, R.id.radiobutton_profit6);
    /**
     * Set only through upsOrDowns. When the order is sent, 1 becomes "1" and every other value
     * becomes "2".
     */
    private int bsflag;   //交易方向，1 为买涨，其余为买跌
    private GoodBean goodBean;
    private Product mProduct;
    private TextView defaultLossPercentTv;
    @Bind(R.id.guide_view)
    ImageView guideView;
    private TextView defaultProfitPercentTv;
    private DialogInterface.OnDismissListener disListener;
    private ProductsBean productsBean;
    private GuoLiUserBean guoLiUserBean;
    private String exchangeId;
    private TickeBean tickeBean;
    private List<TickeBean> tickeBeans;
    private TextView bottomTipTv;
    /**
     * Filled asynchronously by ticketPercentSetCall. If voucher mode is chosen before it arrives,
     * the listener in init fills it with 20 and 20.
     */
    private TicketPercentBean ticketPercentBean;
    /**
     * True while voucher payment is selected. It disables the +/- buttons in onClick, skips the
     * balance check in onDealBtnClicked and is sent to the server as "Y".
     */
    private boolean useTicke;

    public DealDialog(Context context) {
        this.context = context;
        //获取Window管理器
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // The screen width read from this display is applied as the content view's minimum width,
        // so the sheet spans the full width.
        display = windowManager.getDefaultDisplay(); //获取屏幕宽、高
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_deal, null);
        // 设置自定义Dialog的宽
        view.setMinimumWidth(display.getWidth());

        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        // 设置Dialog从窗体底部弹出
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.LEFT);
        // 获取窗口属性
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Together with the BOTTOM|LEFT gravity, zero offsets place the window flush in the
        // bottom-left corner.
        lp.x = 0; // 新位置X坐标
        lp.y = 0; // 新位置Y坐标
        dialogWindow.setAttributes(lp);
        // 设置Dialog关闭时的事件
        dialog.setOnDismissListener(disListener);
        // Must run before any setter or show, since every setter touches views that init looks up.
        init(view);
    }

    private DealDialog setTitle(String title) {
        txtTitle.setText(title);
        return this;
    }

    /**
     * Displays the dialog built in the constructor. Callers chain it after the setters, so the
     * labels are already filled when it appears.
     */
    public DealDialog show() {
        if (dialog != null)
            dialog.show();
        return this;
    }

    /**
     * Checking a button fires dealTypeRg's listener, which sets useTicke and enables or locks the
     * stop presets. A non-null ticket selects voucher mode, and null selects cash. initView may
     * later drop the ticket if its price does not match the margin.
     */
    public DealDialog setTicke(TickeBean ticke) {
        tickeBean = ticke;
        if (tickeBean != null) {
            moneyDealRb.setChecked(false);
            voucherDealRb.setChecked(true);
        } else {
            moneyDealRb.setChecked(true);
            voucherDealRb.setChecked(false);
        }
        return this;
    }

    /**
     * Checking tabUpRb or tabDownRb fires tabRadioGroup's listener, which calls this method again
     * with the same flag. On that second pass the button is already checked, and setChecked on an
     * unchanged state raises no event, so the recursion stops after one extra call.
     */
    public DealDialog upsOrDowns(int flag) {
        bsflag = flag;
        int bgResId;
        String msg = "确认下单";
        // Only 1 means buy up. Any other value, such as 0 or 2, selects down and the down button
        // background.
        if (bsflag == 1) {
            bgResId = R.drawable.product_button_maizhang_icon;
            tabUpRb.setChecked(true);
            tabDownRb.setChecked(false);
        } else {
            bgResId = R.drawable.product_button_maidie_icon;
            tabDownRb.setChecked(true);
            tabUpRb.setChecked(false);
        }
        dealBtn.setText(msg);
        dealBtn.setBackgroundResource(bgResId);

        return this;

    }

    /**
     * Looks up every view with findViewById, sets the default selections and attaches all
     * listeners. The constructor calls it once.
     */
    private void init(View view) {
        txtTitle = (TextView) view.findViewById(R.id.txt_title);
        dealBtn = (TextView) view.findViewById(R.id.deal_btn);

        dealTypeRg = (RadioGroup) view.findViewById(R.id.deal_type_rg);
        voucherDealRb = (RadioButton) view.findViewById(R.id.voucher_deal_rb);
        moneyDealRb = (RadioButton) view.findViewById(R.id.money_deal_rb);
        tabRadioGroup = (RadioGroup) view.findViewById(R.id.tab_radio_group);
        tabUpRb = (RadioButton) view.findViewById(R.id.tab_up_rb);
        tabDownRb = (RadioButton) view.findViewById(R.id.tab_down_rb);
        incomeTv = (TextView) view.findViewById(R.id.income_tv);

        defaultProfitPercentTv = (TextView) view.findViewById(R.id.default_profit_percent_tv);
        defaultLossPercentTv = (TextView) view.findViewById(R.id.default_loss_percent_tv);
        minusImg = (ImageView) view.findViewById(R.id.minus_img);
        addImg = (ImageView) view.findViewById(R.id.add_img);
        countTv = (EditText) view.findViewById(R.id.count_tv);
        stopProfitRadogroup = (RadioGroup) view.findViewById(R.id.stop_profit_radogroup);
        stopLossRadogroup = (RadioGroup) view.findViewById(R.id.stop_loss_radogroup);

        radioButtonLoss[0] = (RadioButton) view.findViewById(R.id.radiobutton_loss1);
        radioButtonLoss[1] = (RadioButton) view.findViewById(R.id.radiobutton_loss2);
        radioButtonLoss[2] = (RadioButton) view.findViewById(R.id.radiobutton_loss3);
        radioButtonLoss[3] = (RadioButton) view.findViewById(R.id.radiobutton_loss4);
        radioButtonLoss[4] = (RadioButton) view.findViewById(R.id.radiobutton_loss5);
        radioButtonLoss[5] = (RadioButton) view.findViewById(R.id.radiobutton_loss6);

        radioButtonProfit[0] = (RadioButton) view.findViewById(R.id.radiobutton_profit1);
        radioButtonProfit[1] = (RadioButton) view.findViewById(R.id.radiobutton_profit2);
        radioButtonProfit[2] = (RadioButton) view.findViewById(R.id.radiobutton_profit3);
        radioButtonProfit[3] = (RadioButton) view.findViewById(R.id.radiobutton_profit4);
        radioButtonProfit[4] = (RadioButton) view.findViewById(R.id.radiobutton_profit5);
        radioButtonProfit[5] = (RadioButton) view.findViewById(R.id.radiobutton_profit6);

        dealBtn = (TextView) view.findViewById(R.id.deal_btn);
        bottomTipTv = (TextView) view.findViewById(R.id.bottom_tip);
        guideView = (ImageView) view.findViewById(R.id.guide_view);
        // The guide flag is written as soon as the guide is shown, not when it is tapped away. So
        // the guide appears at most once per stored preference, even if the dialog closes with the
        // guide still visible.
        boolean isShown = SharedPreferencesUtil.getInstance().getBoolean("show_guide_deal_dialog", false);
        if (!isShown) {
            guideView.setVisibility(View.VISIBLE);
            SharedPreferencesUtil.getInstance().putValue("show_guide_deal_dialog", true);
        }
        // The first loss and profit presets start checked. Each group therefore always has a
        // selection, which the lastIndexOf lookup in onDealBtnClicked depends on.
        radioButtonLoss[0].setChecked(true);
        radioButtonProfit[0].setChecked(true);

        addImg.setOnClickListener(this);
        minusImg.setOnClickListener(this);
        incomeTv.setOnClickListener(this);
        dealBtn.setOnClickListener(this);
        //选择交易货币 现金 or 代金券
        dealTypeRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Cash mode unlocks all twelve presets and falls back to the first of each.
                if (checkedId == R.id.money_deal_rb) {  //现金交易类型
                    useTicke = false;
                    for (RadioButton radioButton : radioButtonLoss) {
                        radioButton.setEnabled(true);
                    }
                    for (RadioButton radioButton : radioButtonProfit) {
                        radioButton.setEnabled(true);
                    }
                    radioButtonLoss[0].setChecked(true);
                    radioButtonProfit[0].setChecked(true);
                } else { //代金券交易
                    useTicke = true;
                    if (ticketPercentBean == null) {
                        ticketPercentBean = new TicketPercentBean();
                        ticketPercentBean.setProfilePercent("20");
                        ticketPercentBean.setStopPercent("20");
                    }
                    // Voucher mode locks every preset except those whose label starts with the
                    // ticket percentage. For example, with "20", a button labelled "20%" stays
                    // enabled and checked, and "5%" is disabled. If several labels match, the last
                    // one checked wins, because the group keeps a single selection.
                    for (int i = 0; i < radioButtonLoss.length; i++) {
                        RadioButton button = radioButtonLoss[i];
                        button.setEnabled(false);
                        String text = (String) button.getText();
                        if (text.startsWith(ticketPercentBean.getStopPercent())) {
                            button.setEnabled(true);
                            button.setChecked(true);

                        }
                    }
                    for (int i = 0; i < radioButtonProfit.length; i++) {
                        RadioButton button = radioButtonProfit[i];
                        button.setEnabled(false);
                        String text = (String) button.getText();
                        if (text.startsWith(ticketPercentBean.getProfilePercent())) {
                            button.setEnabled(true);
                            button.setChecked(true);
                        }
                    }
                }
            }
        });

        // Opens the voucher picker for the current exchangeId on every tap. This runs in addition
        // to the check-change listener above.
        voucherDealRb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VoucherActivity.invoke(context, true, exchangeId);
            }
        });

        // Keeps bsflag and the order button in step when the user switches the direction tab.
        tabRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.tab_up_rb) {
                    upsOrDowns(1);
                } else {
                    upsOrDowns(0);
                }
            }
        });
        guideView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                guideView.setVisibility(View.GONE);
            }
        });
    }

    public DealDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public DealDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * 设置Dialog关闭的事件
     *
     * @param onDismissListener
     */
    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        // Stores the listener and registers it on the dialog at once, so it can be set at any time
        // after construction.
        this.disListener = onDismissListener;
        dialog.setOnDismissListener(disListener);
    }


    public GoodBean getGoodBean() {
        return goodBean;
    }

    /**
     * goodBean must be non-null here, because getQtecode runs before initView's null check. The
     * ticket request is sent before the redraw, so its answer always arrives after this initView
     * pass.
     */
    public DealDialog setGoodBean(GoodBean goodBean) {
        this.goodBean = goodBean;
        // 查询 代金券设置的 止损 止盈%
        ticketPercentSetCall(goodBean.getQtecode());
        initView();
        return this;
    }

    /**
     * 请求 代金券设置的 止损 止盈%
     *
     * @param qtecode
     */
    private void ticketPercentSetCall(String qtecode) {
        // An empty qtecode sends nothing. A failure or a code other than 200 leaves
        // ticketPercentBean unchanged, possibly null.
        if (!TextUtils.isEmpty(qtecode)) {
            Call<ResultDO<TicketPercentBean>> ticketPercentSetCall = ApiClient.getApiAdapter().getTicketPercentSet(qtecode);
            ticketPercentSetCall.enqueue(new Callback<ResultDO<TicketPercentBean>>() {
                @Override
                public void onResponse(Call<ResultDO<TicketPercentBean>> call, Response<ResultDO<TicketPercentBean>> response) {
                    if (response != null && response.body() != null) {
                        ResultDO<TicketPercentBean> body = response.body();
                        if (body.getCode() == 200) {
                            ticketPercentBean = body.getData();
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResultDO<TicketPercentBean>> call, Throwable t) {

                }
            });
        }
    }

    /**
     * Redraws every label from goodBean, the exchange user, tickeBean and the current count. It
     * runs from setGoodBean and after each +/- tap. A null goodBean just closes the dialog.
     */
    public void initView() {
        if (goodBean == null) {
            dismiss();
        } else {
            setTitle(goodBean.getStkname());

            // Only "GL" and "GLMETAL" select a user. For any other id, guoLiUserBean keeps
            // whatever value it had before.
            if (exchangeId.equals("GL")) {
                guoLiUserBean = BaseApp.getInstance().getGuoLiUserBean();
            } else if (exchangeId.equals("GLMETAL")) {
                guoLiUserBean = BaseApp.getInstance().getGlMetalUserBean();
            }
            String ticketlist = guoLiUserBean.getTicketlist();
            if (TextUtils.isEmpty(ticketlist)) {
                voucherDealRb.setText("代金券交易(0张)");
                voucherDealRb.setEnabled(false);
                tickeBean = null;
            } else {
                // ticketlist is a JSON array of TickeBean. The label shows the sum of excount over
                // all tickets, so tickets with excount "2" and "3" give 5. An empty list disables
                // voucher mode.
                tickeBeans = JSON.parseArray(ticketlist, TickeBean.class);
                if (tickeBeans != null && tickeBeans.size() > 0) {
                    //有代金券的话 显示代金券张数
                    int count = 0;
                    for (TickeBean tickeBean : tickeBeans) {
                        count = count + Integer.valueOf(tickeBean.getExcount());
                    }
                    voucherDealRb.setText("代金券交易(" + count + "张)");
                    voucherDealRb.setEnabled(true);
                } else {
                    voucherDealRb.setText("代金券交易(0张)");
                    voucherDealRb.setEnabled(false);
                }
            }
            //保证金
            int marginrate = Integer.valueOf(goodBean.getMarginrate());
            // A selected ticket is kept only if its qprice equals the margin per lot, each rounded
            // to 2 decimals. For example, qprice "100" with margin "100" keeps the ticket and sets
            // useTicke. A qprice of "50" drops the ticket and switches useTicke back to false. The
            // radio buttons themselves are not changed here.
            if (tickeBean != null) {
                float qprice = Float.valueOf(tickeBean.getQprice());
                BigDecimal balancePricebd = new BigDecimal(qprice);
                qprice = balancePricebd.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                float marginratetemp = Float.valueOf(goodBean.getMarginrate());
                BigDecimal marginratePricebd = new BigDecimal(marginratetemp);
                marginratetemp = marginratePricebd.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                if (qprice == marginratetemp) {
                    voucherDealRb.setText("代金券交易(" + tickeBean.getPzname() + ")");
                    useTicke = true;
                } else {
                    useTicke = false;
                    tickeBean = null;
                }
                moneyDealRb.setText("现金交易(" + guoLiUserBean.getBalance() + ")");
                voucherDealRb.setEnabled(true);
            } else {
                useTicke = false;
                moneyDealRb.setText("现金交易(" + guoLiUserBean.getBalance() + ")");
            }
            String countParam = countTv.getText().toString();
            // countTv holds a whole number, or nothing once the user clears it; empty counts as 0.
            int count = TextUtils.isEmpty(countParam) ? 0 : Integer.valueOf(countParam);
            // The total is the margin per lot times the count. For example, a margin of 100 with 3
            // lots shows 300. An empty count field shows 0.
            bottomTipTv.setText("总计" + marginrate * count + "元（每手手续费" + goodBean.getClosefeerate() + "平仓时收取）\n市场价"
                    + productsBean.getPrice() + "元");
            String lossPercent = goodBean.getLosspercent();
            String lossPoints = goodBean.getLosspoints();
            // losspercent and losspoints are ";"-separated lists aligned by index, and losspoints
            // needs at least as many entries. At most six are used, one per button. Entry 0's
            // percentage goes to the default label rather than to button 0's text, but button 0
            // still gets its points as the tag.
            String[] arr = lossPercent.split(";");
            String[] arrLossPoints = lossPoints.split(";");
            for (int i = 0; i < arr.length; i++) {
                if (i != 0) {
                    radioButtonLoss[i].setText(arr[i] + "%");
                } else {
                    defaultLossPercentTv.setText(arr[i] + "%");
                }
                radioButtonLoss[i].setTag(arrLossPoints[i]);
            }
            String profitPercent = goodBean.getProfitpercent();
            String profitPoints = goodBean.getProfitpoints();

            String[] profitArr = profitPercent.split(";");
            String[] profitPointArr = profitPoints.split(";");
            // The same scheme as the loss list applies here: profitPercent gives the labels and
            // profitPoints gives the tags sent when the order is placed.
            for (int i = 0; i < profitArr.length; i++) {
                if (i != 0) {
                    radioButtonProfit[i].setText(profitArr[i] + "%");
                } else {
                    defaultProfitPercentTv.setText(profitArr[i] + "%");
                }
                radioButtonProfit[i].setTag(profitPointArr[i]);
            }
        }
    }

    /**
     * Opens the deposit screen for the current exchange. Any exchangeId other than the two shown
     * does nothing.
     */
    public void onIncomeTvClicked() {
        if (exchangeId.equals("GL")) {
            GuoLiPayActivity.invoke(context, "in");
        } else if (exchangeId.equals("GLMETAL")) {
            GLMetalPayActivity.invoke(context, "in", "GLMETAL");
        }
    }

    /**
     * The count never drops below 1. An empty field stays empty, and the totals are redrawn either
     * way.
     */
    public void onMinusImgClicked() {
        String countParam = countTv.getText().toString();
        if (!TextUtils.isEmpty(countParam)) {
            int count = Integer.valueOf(countParam);
            if (count > 1) {
                countTv.setText(String.valueOf(--count));
            }
        }
        initView();
    }

    /**
     * Adds one lot only if the new total fits the balance (rounded to 2 decimals) and stays within
     * the position limit. For example, with a balance of 250, a margin of 100 and a count of 2,
     * the next value 3 needs 300, so the count stays at 2. An empty field is never filled by this
     * button.
     */
    public void onAddImgClicked() {
        String countParam = countTv.getText().toString();
        float balance = Float.valueOf(guoLiUserBean.getBalance());
        balance = new BigDecimal(balance).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
        //限仓手数
        int sumlimitqry = Integer.valueOf(goodBean.getSumlimitqry());
        int marginrate = Integer.valueOf(goodBean.getMarginrate());
        int count = TextUtils.isEmpty(countParam) ? 0 : Integer.valueOf(countParam);
        ++count;
        if (!TextUtils.isEmpty(countParam) && balance >= marginrate * count
                && count <= sumlimitqry) {
            countTv.setText(String.valueOf(count));
        }
        initView();
    }

    /**
     * Checks run in order: app login, then an exchange account, then a count, then balance, and
     * only then the open request.
     */
    public void onDealBtnClicked() {
        // Each failed check opens the screen that resolves it and stops there.
        if (BaseApp.getInstance().getLoginUser() == null) {
            LoginActivity.invoke(context);
        } else if (guoLiUserBean == null && exchangeId.equals("GLMETAL")) {
            GLMetalRegistActivity.invoke(context);
        } else if (guoLiUserBean == null && exchangeId.equals("GL")) {
            GuoLiRegistActivity.invoke(context);
        } else {
            //判断余额是否足够
            String countParam = countTv.getText().toString();
            // An empty count orders nothing.
            if (TextUtils.isEmpty(countParam)) {
                return;
            }
            int marginrate = Integer.valueOf(goodBean.getMarginrate());// 保证金

            // Here the balance is rounded to one decimal, unlike onAddImgClicked. For example,
            // 299.96 becomes 300.0, so 3 lots at a margin of 100 pass.
            int count = Integer.valueOf(countParam);
            float balance = Float.parseFloat(guoLiUserBean.getBalance());
            BigDecimal pricebd = new BigDecimal(balance);
            balance = pricebd.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
            // Voucher trades skip the balance check. A cash order that exceeds the balance opens
            // the deposit screen instead.
            if (marginrate * count > balance && !useTicke) {
                //充值界面
                onIncomeTvClicked();
            } else {
                String flag;
                if (bsflag == 1) {
                    flag = "1";
                } else {
                    flag = "2";
                }
                // Converts the checked id into an array index. The tag read there is the points
                // value that initView stored, not the percentage shown on the button.
                int lossPosition = radioButtonLossIds.lastIndexOf(stopLossRadogroup.getCheckedRadioButtonId());
                String lossTag = (String) radioButtonLoss[lossPosition].getTag();
                int profitPosition = radioButtonProfitIds.lastIndexOf(stopProfitRadogroup.getCheckedRadioButtonId());
                String profitTag = (String) radioButtonProfit[profitPosition].getTag();
                ((BaseActivity) context).showLoadingView();

                // The loss and profit tags go to the server as points. The count goes as the raw
                // field text, and voucher use is sent as "Y" or "N".
                Call<ResultDO<KeepGoodBean>> open = ApiClient.getApiAdapter().open(exchangeId, guoLiUserBean.getAccount(),
                        productsBean.getQtecode(), goodBean.getStkcode(), flag, countParam, lossTag, profitTag, useTicke ? "Y" : "N", "3");

                open.enqueue(new Callback<ResultDO<KeepGoodBean>>() {
                    @Override
                    public void onResponse(Call<ResultDO<KeepGoodBean>> call, Response<ResultDO<KeepGoodBean>> response) {
                        ((BaseActivity) context).hideLoadingView();
                        ResultDO<KeepGoodBean> body = response.body();
                        // The dialog closes on every server response, before the result is
                        // examined.
                        dismiss();
                        if (body != null && body.getCode() == 200) {
                            Toast.makeText(context, "购买成功", Toast.LENGTH_SHORT).show();
                            DealResultActivity.invoke(context);
                        } else if (body != null && body.getCode() == 400 && !TextUtils.isEmpty(body.getMessage()) && body.getMessage().contains("重新登录")) {
                            if (exchangeId.equals("GL")) {
                                GuoLiRegistActivity.invoke(context);
                            } else if (exchangeId.equals("GLMETAL")) {
                                GLMetalRegistActivity.invoke(context);
                            }
                            Toast.makeText(context, body.getMessage(), Toast.LENGTH_SHORT).show();
                        } else {
                            if (body != null && !TextUtils.isEmpty(body.getMessage())) {
                                Toast.makeText(context, body.getMessage(), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(context, "购买失败", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    // A network failure only hides the loading view. The dialog stays open, so the
                    // user can retry.
                    @Override
                    public void onFailure(Call<ResultDO<KeepGoodBean>> call, Throwable t) {
                        ((BaseActivity) context).hideLoadingView();
                    }
                });
            }
        }
    }

    public ProductsBean getProductsBean() {
        return productsBean;
    }

    public DealDialog setProductsBean(ProductsBean productsBean) {
        this.productsBean = productsBean;
        return this;
    }

    /**
     * The +/- taps are ignored while useTicke is true, so in voucher mode the count stays as it
     * is.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.income_tv:
                onIncomeTvClicked();
                break;
            case R.id.minus_img:
                if (!useTicke)
                    onMinusImgClicked();
                break;
            case R.id.add_img:
                if (!useTicke)
                    onAddImgClicked();
                break;
            case R.id.deal_btn:
                onDealBtnClicked();
                break;
        }
    }

    public Product getmProduct() {
        return mProduct;
    }

    /**
     * exchangeId changes only for a non-null product. Call this before setGoodBean, since initView
     * compares exchangeId.
     */
    public DealDialog setmProduct(Product mProduct) {
        this.mProduct = mProduct;
        if (mProduct != null) {
            this.exchangeId = mProduct.getExchangeId();
        }
        return this;
    }

}
