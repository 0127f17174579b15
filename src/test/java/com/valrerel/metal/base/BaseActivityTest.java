/*
 * Checks BaseActivity through a minimal subclass built the way screens are: the flag and layout
 * are set before super.onCreate. The subclass is then driven through Robolectric's lifecycle from
 * create to destroy.
 */
package com.valrerel.metal.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.valrerel.metal.R;
import com.valrerel.metal.event.LoginEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** What every screen rests on: its layout set before super.onCreate, the bus while it lives, the loading cover. */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    public static class Screen extends BaseActivity {
        LoginEvent received;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // Set ahead of super.onCreate so the base class sees it when it registers the screen
            // on the bus.
            isRegistEventBus = true;
            setContentView(R.layout.activity_webview);
            super.onCreate(savedInstanceState);
            ((TextView) findViewById(R.id.title_view)).setText("标题");
        }

        @Subscribe
        public void onEvent(LoginEvent event) {
            received = event;
        }
    }

    @Test
    public void layoutBeforeSuperOnCreateBusAndLoadingView() {
        // setup runs create through resume and makes the screen visible.
        ActivityController<Screen> controller = Robolectric.buildActivity(Screen.class).setup();
        Screen screen = controller.get();
        assertSame(screen, screen.mContext);
        assertEquals("标题", ((TextView) screen.findViewById(R.id.title_view)).getText().toString());

        // The event is posted on this thread to a default subscriber, so it arrives before post
        // returns and the check can follow directly.
        EventBus.getDefault().post(LoginEvent.REFRESH);
        assertEquals(LoginEvent.REFRESH, screen.received);

        screen.showLoadingView();
        View loading = screen.findViewById(R.id.loading_view);
        assertNotNull(loading);
        assertEquals(View.VISIBLE, loading.getVisibility());
        screen.hideLoadingView();
        assertEquals(View.GONE, loading.getVisibility());

        // After destroy, the screen must no longer be on the bus.
        controller.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(screen));
    }
}
