/*
 * Hosts two web pay pages in a pager: deposit at index 0 and withdraw at index 1. Each page gets
 * an H5 URL built from the package name, the exId and an optional back URL. Listeners on the pager
 * and the tabs keep the page, the tab and the title in step. onResume picks the page from the
 * intent's "type" extra, and onNewIntent swaps in the new intent so a relaunch can switch pages.
 */
package com.valrerel.metal.ui.glmetal;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valrerel.common.adapter.MainFragmentPagerAdapter;
import com.valrerel.metal.R;
import com.valrerel.metal.base.BaseActivity;
import com.valrerel.metal.http.ApiClient;
import com.valrerel.metal.ui.guoli.WebPayFragment;

import java.util.ArrayList;

public class GLMetalPayActivity extends BaseActivity {

    @Bind(R.id.title_view)
    TextView titleView;

    @Bind(R.id.tabs)
    TabLayout tabs;

    @Bind(R.id.viewpager)
    ViewPager viewPager;

    private ArrayList<Fragment> fragments;

    private WebPayFragment inFragment;

    private WebPayFragment outFragment;

    /**
     * "GLMETAL" is used only when the launching intent carries no exId extra.
     */
    private String exId = "GLMETAL";

    public static void invoke(Context mContext, String type, String exId) {
        Intent intent = new Intent(mContext, GLMetalPayActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("exId", exId);
        mContext.startActivity(intent);
    }

    /**
     * The extra url is passed through as the pages' backUrl query parameter.
     */
    public static void invoke(Context mContext, String type, String exId, String url) {
        Intent intent = new Intent(mContext, GLMetalPayActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("exId", exId);
        intent.putExtra("targetUrl", url);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_guoli_pay);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        fragments = new ArrayList<>();
        setupViewPager();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Intent intent = getIntent();
        String type = intent.getStringExtra("type");
        exId = intent.getStringExtra("exId");
        // "in" selects the deposit page; any other type selects withdraw. Passing false to
        // setCurrentItem jumps straight to the page without animation. This runs on every resume,
        // so the intent's choice is applied again each time the screen returns.
        if (type.equals("in")) {
            viewPager.setCurrentItem(0,false);
            titleView.setText("果礼充值");
        } else {
            titleView.setText("果礼提现");
            tabs.setScrollPosition(0, 1f, true);
            viewPager.setCurrentItem(1,false);
        }
    }

    private void setupViewPager() {
        fragments = new ArrayList<>();
        inFragment = new WebPayFragment();
        Bundle bundle = new Bundle();
        String targetUrl = getIntent().getStringExtra("targetUrl");
        if (getIntent().hasExtra("exId")) {
            exId = getIntent().getStringExtra("exId");
        }
        // Example: with exId "GLMETAL" and targetUrl "a?b=1", the deposit URL becomes H5_URL +
        // "#/payIn?packageName=<pkg>&exId=GLMETAL&backUrl=a%3Fb%3D1". Uri.encode escapes the back
        // URL so its own ? and = cannot split the outer query.
        StringBuffer payInUrl = new StringBuffer(ApiClient.H5_URL + "#/payIn?packageName=" + getPackageName());
        StringBuffer payOutUrl = new StringBuffer(ApiClient.H5_URL + "#/payOut?packageName=" + getPackageName());
        if (!TextUtils.isEmpty(exId)) {
            payInUrl.append("&exId=" + exId);
            payOutUrl.append("&exId=" + exId);
        }
        if (!TextUtils.isEmpty(targetUrl)) {
            payInUrl.append("&backUrl=" + Uri.encode(targetUrl));
            payOutUrl.append("&backUrl=" + Uri.encode(targetUrl));
        }
        bundle.putString("url", payInUrl.toString());
        inFragment.setArguments(bundle);
        // The order in which pages are added fixes their indices (deposit 0, withdraw 1), which
        // the title and tab logic below rely on.
        fragments.add(inFragment);

        outFragment = new WebPayFragment();
        Bundle bundleOut = new Bundle();
        bundleOut.putString("url", payOutUrl.toString());
        outFragment.setArguments(bundleOut);
        fragments.add(outFragment);

        // The two listeners call each other, but the loop stops after one round. Selecting a tab
        // that is already selected fires onTabReselected rather than onTabSelected, and
        // setCurrentItem on the current page does not fire onPageSelected again.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    titleView.setText("果礼充值");
                } else {
                    titleView.setText("果礼提现");
                }
                tabs.getTabAt(position).select();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition() == 0) {
                    titleView.setText("果礼充值");
                } else {
                    titleView.setText("果礼提现");
                }
                viewPager.setCurrentItem(tab.getPosition(),false);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        viewPager.setAdapter(new MainFragmentPagerAdapter(getSupportFragmentManager(), this, fragments, R.array.money));
        // A limit of 2 keeps both web pages alive, so switching tabs does not reload them.
        viewPager.setOffscreenPageLimit(2);
        // Tabs are built from the same array as the adapter, one per entry, and must be in the
        // same order as the pages. The first tab added is selected automatically, which sets the
        // deposit title and page 0 until onResume applies the type.
        String[] arr = mContext.getResources().getStringArray(R.array.money);
        for (int i = 0; i < arr.length; i++) {
            TabLayout.Tab tab = tabs.newTab().setText(arr[i]);
            tabs.addTab(tab);
        }
    }

    @Override
    @Instrumented
    protected void onNewIntent(Intent intent) {
        // Passes the new intent to the GrowingIO agent before normal handling.
        VdsAgent.onNewIntent(this, intent);
        super.onNewIntent(intent);
        // onResume runs after onNewIntent and reads getIntent(), so this makes it use the new
        // type. The page URLs built in onCreate are not rebuilt.
        setIntent(intent);
    }

}
