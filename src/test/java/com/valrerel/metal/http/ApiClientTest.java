/*
 * Runs ApiClient's adapter against a local HttpServer that answers every request with the JSON
 * held in body. Each test sets body before a call, and the server returns it unchanged.
 * startServer binds a free port and sets the api.url property to it; stopServer stops the server
 * and clears the property. await enqueues a Retrofit call, runs the Robolectric main looper until
 * the callback stores a response, and records the thread the callback ran on.
 */
package com.valrerel.metal.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.valrerel.common.model.ResultDO;
import com.valrerel.metal.entity.Chat;
import com.valrerel.metal.entity.KeepBean;
import com.valrerel.metal.entity.KeepGoodBean;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The rule every network job rests on: ApiClient's envelope, fastjson's keys and the main-looper callback. */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {
    private HttpServer server;
    private final AtomicReference<String> body = new AtomicReference<>();

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port, which is read back when api.url is built.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // body is read on each request, so a new value set between calls is what the next call
            // receives.
            byte[] bytes = body.get().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            // The length is the UTF-8 byte count, not the character count, so bodies with
            // non-ASCII text are sent in full.
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        System.setProperty("api.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    @After
    public void stopServer() {
        server.stop(0);
        System.clearProperty("api.url");
    }

    private <T> Response<T> await(Call<T> call, AtomicReference<Thread> thread) throws Exception {
        AtomicReference<Response<T>> result = new AtomicReference<>();
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> c, Response<T> response) {
                thread.set(Thread.currentThread());
                result.set(response);
            }

            @Override
            public void onFailure(Call<T> c, Throwable t) {
                // A failed call becomes an AssertionError instead of only leaving the result
                // empty.
                throw new AssertionError(t);
            }
        });
        // For up to 10 s, each round runs the main-looper tasks due within 10 ms, where the
        // callback is posted, then sleeps 5 ms so the network thread can work.
        long deadline = System.currentTimeMillis() + 10000;
        while (result.get() == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(5);
        }
        assertNotNull("no answer", result.get());
        return result.get();
    }

    @Test
    public void envelopeIsParsedIntoEntitiesAndAnsweredOnTheMainLooper() throws Exception {
        body.set("{\"code\":200,\"message\":\"ok\",\"data\":[{\"time\":\"2026-12-17 10:30:00\",\"open\":4.5,"
                + "\"close\":4.7,\"high\":4.9,\"low\":4.4,\"price\":4.7}]}");
        AtomicReference<Thread> thread = new AtomicReference<>();
        ResultDO<List<Chat>> chats = await(ApiClient.getApiAdapter().get5MinKData("AG"), thread).body();
        // The callback ran on the main looper's thread.
        assertSame(Looper.getMainLooper().getThread(), thread.get());
        assertEquals(200, chats.getCode());
        assertEquals("ok", chats.getMessage());
        Chat chat = chats.getData().get(0);
        // A delta of 0 works because the parsed numbers and the literals are the same float
        // values.
        assertEquals(4.5f, chat.getOpen(), 0);
        assertEquals(4.7f, chat.getClose(), 0);
        assertEquals(4.9f, chat.getHigh(), 0);
        assertEquals(4.4f, chat.getLow(), 0);

        // the case twins are two keys: the open position's profitAmt and the closed order's profitamt
        body.set("{\"code\":200,\"message\":\"\",\"data\":{\"totalProfitMoney\":\"12.5\","
                + "\"holdList\":[{\"profitAmt\":\"3.5\",\"profitamt\":\"-1.0\",\"bsflag\":1}]}}");
        // qryHoldList takes a number, an empty second argument and the exchange id GL.
        KeepBean keep = await(ApiClient.getApiAdapter().qryHoldList("13800000000", "", "GL"), thread).body().getData();
        KeepGoodBean row = keep.getHoldList().get(0);
        assertEquals("3.5", row.getProfitAmt());
        assertEquals("-1.0", row.getProfitamt());
        // The total comes from the envelope's data object, beside the list.
        assertEquals("12.5", keep.getTotalProfitMoney());
    }
}
