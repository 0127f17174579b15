package com.valrerel.metal;

import com.valrerel.metal.base.BaseApp;
import com.valrerel.metal.service.RefreshDataService;
import com.valrerel.metal.ui.common.DialogActivity;
import com.valrerel.metal.utils.MyUtils;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;

import stub.backend.Backend;
import stub.start.Phone;

/**
 * What the tests share: the backend stand-in on 127.0.0.1 behind ApiClient's setting, and the phone
 * (stub.start.Phone) that the start drives: the app's time and the part of Android that starts things.
 */
public final class TestHost {
    public static Backend backend;
    /** The user's phone (stub.start): started services, the app's time and, once launched, the screens. */
    public static Phone phone = new Phone();

    public static Backend startBackend() {
        backend = Backend.start(0);
        System.setProperty("api.url", backend.url());
        return backend;
    }

    /** Stops the backend and the data service, and forgets the app's static state. */
    public static void reset() {
        // logged out first: closing the screens resumes those under them, and 我的 would ask for coins that answer a closed screen
        BaseApp.getInstance().setUser(null);
        if (phone.service(RefreshDataService.class) != null) {
            phone.service(RefreshDataService.class).stopRefresh();
        }
        phone.close();
        phone = new Phone();
        if (backend != null) {
            backend.stop();
            backend = null;
        }
        BaseApp app = BaseApp.getInstance();
        app.setGuoLiUserBean(null);
        app.setGlMetalUserBean(null);
        MyUtils.isMiniVersions = false;
        EventBus.clearCaches();
    }

    /** Lets the app's time pass (network answers, posted events, started services) until cond holds. */
    public static void waitUntil(String what, BooleanSupplier cond) {
        phone.waitUntil(what, cond);
    }

    /** Android creates a started service once; Robolectric only records the intent. */
    public static RefreshDataService startServices() {
        phone.startServices();
        return phone.service(RefreshDataService.class);
    }

    /** A first run up to the home screen: the guide left with back, the pop-up ad over home closed. */
    public static void home() {
        phone.launch();
        phone.back();
        phone.waitUntil("the pop-up ad over home", () -> phone.top() instanceof DialogActivity);
        phone.back();
    }

    /** Made the app's backend: a server on 127.0.0.1 giving paths ending in path this HTTP status and body, others 503 and no body; stop it after. */
    public static HttpServer answering(String path, int status, String body) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        byte[] out = body.getBytes(StandardCharsets.UTF_8);
        server.createContext("/", x -> {
            boolean hit = x.getRequestURI().getPath().endsWith(path);
            x.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
            x.sendResponseHeaders(hit ? status : 503, hit && out.length > 0 ? out.length : -1);
            x.getResponseBody().write(hit ? out : new byte[0]);
            x.close();
        });
        server.start();
        System.setProperty("api.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        return server;
    }
}
