/*
 * Runs a one-time swipeable intro. On create it records in SharedPreferences that the intro has
 * been shown, then shows a ViewPager whose page changes update a "start" button through refreshUI.
 * The button only appears and pulses on page index 2. The guide closes with RESULT_OK when that
 * button is tapped, when the user swipes left on page 2, or when Back is pressed.
 */
package com.valrerel.metal.ui.guide;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valrerel.metal.R;

public class GuideActivity extends Activity implements ViewPager.OnPageChangeListener,
        View.OnClickListener {
    /**
     * SharedPreferences的文件名
     */
    public static final String XML_FILE = "yilvs_config";
    /**
     * 引导页显示标记的key
     */
    public static final String IS_SHOW_LOGO = "isShowLogo";

    /**
     * Written and read only on the UI thread by the touch listener, so the ACTION_DOWN position is
     * still there when ACTION_UP arrives.
     */
    ViewPager pager;
    private ShowPagerAdapter showPagerAdapter;
    SharedPreferences sp;
    /**
     * The down point is kept in startX/startY and the up point in endX/endY, so a swipe is
     * measured across the two events.
     */
    float startX = 0, endX = 0, startY = 0, endY = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置沉浸式状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
        }
        setContentView(R.layout.activity_guide);

        // The flag is committed before any page is shown, so leaving the guide early still counts
        // as having shown it.
        sp = this.getSharedPreferences(XML_FILE, Context.MODE_PRIVATE);
        //记录引导页已显示
        sp.edit().putBoolean(IS_SHOW_LOGO, true).commit();

        pager = (ViewPager) findViewById(R.id.viewPager);

        pager.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_DOWN) {

                    startX = event.getX();

                    startY = event.getY();

                }

                if (event.getAction() == MotionEvent.ACTION_UP) {

                    int i = pager.getCurrentItem();

                    endX = event.getX();

                    endY = event.getY();

                    // 在最后一页向左滑动时结束引导
                    if ((startX - endX) > 20) {
                        // Index 2 is taken as the final page here and in refreshUI. For example,
                        // startX 300 and endX 250 give 50 px, which is over the 20 px threshold,
                        // so on page 2 the guide closes.
                        if (i == 2) {

                            setResult(Activity.RESULT_OK);

                            finish();
                        }

                    }

                }

                // Returning false leaves the event to the ViewPager, so normal paging still works
                // under this listener.
                return false;
            }
        });

        showPagerAdapter = new ShowPagerAdapter(this);
        pager.setAdapter(showPagerAdapter);
        pager.setOnPageChangeListener(this);
        btn_tiyan = (ImageView) findViewById(R.id.btn_tiyan);
        btn_tiyan.setOnClickListener(this);
        refreshUI();
    }



    /**
     * FLAG_TRANSLUCENT_STATUS exists from KitKat onward, which is why the caller checks the SDK
     * level first; passing false clears the bit instead.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    protected void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // Only btn_tiyan is handled; it finishes the guide the same way as the last-page swipe.
        switch (view.getId()) {
            case R.id.btn_tiyan:
                setResult(Activity.RESULT_OK);
                finish();
                break;

        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The result is set before the default key handling finishes the activity, so backing out
        // also reports RESULT_OK.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(Activity.RESULT_OK);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        refreshUI();
    }

    private ImageView btn_tiyan;

    /**
     * Called once from onCreate and again on every onPageSelected, so the button's state always
     * follows the current page.
     */
    private void refreshUI() {

        int i = pager.getCurrentItem();

        if (i == 2) {

            // The button moves 30 px right over 500 ms and back again (REVERSE), repeating with no
            // practical end.
            TranslateAnimation ani = new TranslateAnimation(0, 30, 0, 0);

            ani.setDuration(500);

            ani.setFillAfter(true);

            ani.setStartTime(0);

            ani.setRepeatCount(Integer.MAX_VALUE);

            ani.setRepeatMode(Animation.REVERSE);

            btn_tiyan.startAnimation(ani);

            btn_tiyan.setVisibility(View.VISIBLE);
            btn_tiyan.setEnabled(true);
        } else {
            // The button is both hidden and disabled on the other pages, so it cannot be clicked
            // while not shown.
            btn_tiyan.setVisibility(View.GONE);
            btn_tiyan.setEnabled(false);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
