/*
 * Shows the outcome screen after a trade, with three follow-up actions and a strip of ads.
 * onCreate sets the layout, binds the views and starts one ad request; a successful reply is
 * turned into a banner inside the ads container. The click handlers close the screen, open the
 * hold list, or open the hot-activity web page. Tapping the ads container opens that same web
 * page.
 */
package com.valrerel.metal.ui.trade;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valrerel.common.model.ResultDO;
import com.valrerel.metal.R;
import com.valrerel.metal.base.BaseActivity;
import com.valrerel.metal.entity.IndexAds;
import com.valrerel.metal.http.ApiClient;
import com.valrerel.metal.ui.common.WebViewActivity;
import com.valrerel.metal.ui.mine.HoldListActivity;
import com.valrerel.metal.view.HeaderBannerView;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 交易结果页
 */
public class DealResultActivity extends BaseActivity {
    @Bind(R.id.middle_ads)
    LinearLayout middleAds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_deal_result);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        String code = intent.getStringExtra("CODE");
        getMiddleAds();
    }

    public static void invoke(Context context) {
        Intent intent = new Intent(context, DealResultActivity.class);
        context.startActivity(intent);
    }

    /**
     * Same as the plain invoke, but also stores code under the CODE extra, which onCreate reads
     * back.
     */
    public static void invoke(Context context, String code) {
        Intent intent = new Intent(context, DealResultActivity.class);
        intent.putExtra("CODE", code);
        context.startActivity(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Switches on the id of the three bound buttons; an id not listed matches no case and does
     * nothing.
     */
    @OnClick({R.id.open_tv, R.id.review_tv, R.id.go_live_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Finishing returns to whichever screen launched this one.
            case R.id.open_tv:
                // 继续开仓
                finish();
                break;
            case R.id.review_tv:
                //查看持仓单
                HoldListActivity.invoke(this);
                break;
            case R.id.go_live_tv:
                // Builds the page address from the API client's H5 base plus the activity route,
                // with a fixed title.
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("url", ApiClient.H5_URL + "#/activity");
                intent.putExtra("title", "热门活动");
                startActivity(intent);
                break;
        }
    }

    /**
     * Runs once per onCreate; the body must be non-null and its own code, not the HTTP status,
     * must be 200 before the banner is built.
     */
    private void getMiddleAds() {
        Call<ResultDO<List<IndexAds>>> middleCall = ApiClient.getApiAdapter().siteAdv("2");
        middleCall.enqueue(new Callback<ResultDO<List<IndexAds>>>() {
            @Override
            public void onResponse(Call<ResultDO<List<IndexAds>>> call, Response<ResultDO<List<IndexAds>>> response) {
                ResultDO<List<IndexAds>> resultDO = response.body();
                if (resultDO != null && resultDO.getCode() == 200) {
                    initADImg(resultDO.getData());
                }
            }

            @Override
            public void onFailure(Call<ResultDO<List<IndexAds>>> call, Throwable t) {

            }
        });
    }


    /**
     * Passes the list and the ads container to getView of a new HeaderBannerView built with the
     * factor 0.224F.
     */
    public void initADImg(List<IndexAds> adsList) {
        HeaderBannerView headerBannerView = new HeaderBannerView(this,
                0.224F);
        headerBannerView.getView(adsList, middleAds);
    }
    /**
     * Same destination and title as the go_live_tv case, so tapping the ads strip and tapping that
     * button lead to one page.
     */
    @OnClick(R.id.middle_ads)
    public void onViewClicked() {
        //热门活动
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("url", ApiClient.H5_URL + "#/activity");
        intent.putExtra("title", "热门活动");
        startActivity(intent);
    }
}
