/*
 * Shows a tabbed page. After inflating and binding, onActivityCreated sets the title according to
 * MyUtils.isMiniVersions, sizes a status-bar spacer to the device status bar height and fills a
 * ViewPager with one DealFragment. The RadioGroup and the pager are kept in step through rbs,
 * whose index i is the page position for radio id rbs[i]. Checking a radio moves the pager, and
 * selecting a page checks the matching radio.
 */
package com.valrerel.metal.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valrerel.common.adapter.MainFragmentPagerAdapter;
import com.valrerel.metal.R;
import com.valrerel.metal.base.BaseFragment;
import com.valrerel.metal.utils.MyUtils;
import com.valrerel.metal.utils.StatusBarUtil;

import java.util.ArrayList;

public class ExchangesFragment extends BaseFragment {

    @Bind(R.id.left_btn)
    ImageView leftBtn;
    @Bind(R.id.title_view)
    TextView titleView;
    @Bind(R.id.tab_radio_group)
    RadioGroup tabRadioGroup;
    @Bind(R.id.tab_content)
    ViewPager viewPager;

    private ArrayList<Fragment>  fragments;
    private DealFragment dealFragment;
    private GuideFragment guideFragment;
    /**
     * rbs maps page positions to radio ids. It needs one entry per fragment added to the pager,
     * because onPageSelected indexes it by position.
     */
    private int rbs[] = { R.id.tab_deal};
    private int checkedId = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_exchanges, null);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mContext = getContext();
        if (MyUtils.isMiniVersions) {
            titleView.setText("行情");
        } else {
            titleView.setText("赚钱");
        }
        leftBtn.setVisibility(View.GONE);
        View status_bar = rootView.findViewById(R.id.status_bar);
        // The spacer height comes from StatusBarUtil at run time, since the status bar height
        // varies by device.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, StatusBarUtil.getStatusBarHeight(mContext));
        status_bar.setLayoutParams(layoutParams);
        status_bar.setBackgroundResource(R.color.colorPrimary);


        fragments = new ArrayList<>();
        dealFragment  = new DealFragment();
        checkedId = R.id.tab_home;

        fragments.add(dealFragment);

        // getChildFragmentManager makes this fragment, not the activity, the owner of the pager's
        // pages.
        viewPager.setAdapter(new MainFragmentPagerAdapter(getChildFragmentManager(), fragments));
        viewPager.setOffscreenPageLimit(1);
        tabRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                VdsAgent.onCheckedChanged(this, group, checkedId);
                // Example: checking R.id.tab_deal matches rbs[0] and moves the pager to page 0,
                // while an id not in rbs leaves the page unchanged.
                for (int i = 0; i < rbs.length; i++) {
                    if (rbs[i] == checkedId) {
                        viewPager.setCurrentItem(i);
                    }
                }
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Checking the radio here fires the checked-change listener above, which asks the
                // pager for the same page again.
                tabRadioGroup.check(rbs[position]);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

}
