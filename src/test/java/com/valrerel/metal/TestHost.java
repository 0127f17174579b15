package com.valrerel.metal;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.valrerel.metal.base.BaseApp;
import com.valrerel.metal.service.RefreshDataService;
import com.valrerel.metal.utils.MyUtils;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import stub.backend.Backend;

/**
 * What the tests share: the backend stand-in on 127.0.0.1 behind ApiClient's setting, the app's time
 * (the paused main looper), and the part of Android that creates a started service.
 */
public final class TestHost {
    public static Backend backend;
    private static ServiceController<RefreshDataService> service;

    public static Backend startBackend() {
        backend = Backend.start(0);
        System.setProperty("api.url", backend.url());
        return backend;
    }

    /** Stops the backend and the data service, and forgets the app's static state. */
    public static void reset() {
        if (service != null) {
            service.get().stopRefresh();
            service.destroy();
            service = null;
        }
        if (backend != null) {
            backend.stop();
            backend = null;
        }
        BaseApp app = BaseApp.getInstance();
        app.setUser(null);
        app.setGuoLiUserBean(null);
        app.setGlMetalUserBean(null);
        MyUtils.isMiniVersions = false;
        EventBus.clearCaches();
    }

    /** Lets the app's time pass (network answers, posted events, started services) until cond holds. */
    public static void waitUntil(String what, BooleanSupplier cond) {
        long deadline = System.currentTimeMillis() + 20000;
        while (!cond.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            startServices();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Android creates a started service once; Robolectric only records the intent. */
    public static RefreshDataService startServices() {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (service == null && RefreshDataService.class.getName().equals(intent.getComponent().getClassName())) {
                service = Robolectric.buildService(RefreshDataService.class, intent).create();
            }
        }
        return service == null ? null : service.get();
    }
}
