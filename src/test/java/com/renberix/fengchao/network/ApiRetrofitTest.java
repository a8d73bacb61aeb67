package com.renberix.fengchao.network;

import static org.junit.Assert.assertEquals;

import com.renberix.fengchao.model.HttpResult;
import com.renberix.fengchao.utils.PrefUtil;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The base-URL setting and the token header that every request carries. */
@RunWith(RobolectricTestRunner.class)
public class ApiRetrofitTest {

    private final CopyOnWriteArrayList<String> seen = new CopyOnWriteArrayList<>();
    private HttpServer first;
    private HttpServer second;
    private String savedBaseUrl;

    private HttpServer server(String name) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            seen.add(name + " " + exchange.getRequestURI().getPath() + " token=" + exchange.getRequestHeaders().getFirst("token"));
            byte[] body = "{\"code\":0,\"msg\":\"\",\"data\":\"ok\"}".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    private static String url(HttpServer server) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @Before
    public void setUp() throws Exception {
        savedBaseUrl = System.getProperty("fengchao.baseUrl");
        first = server("first");
        second = server("second");
    }

    @After
    public void tearDown() {
        first.stop(0);
        second.stop(0);
        if (savedBaseUrl == null) System.clearProperty("fengchao.baseUrl");
        else System.setProperty("fengchao.baseUrl", savedBaseUrl);
    }

    private HttpResult<String> login() {
        return ApiRetrofit.getInstance().getApiService().login(new HashMap<>()).blockingFirst();
    }

    @Test
    public void requestsGoToTheConfiguredHostWithTheTokenSavedAtSendTime() {
        System.setProperty("fengchao.baseUrl", url(first));
        PrefUtil.putValueToSpMap(RuntimeEnvironment.getApplication(), "token", "tok-1");
        assertEquals("ok", login().getData());

        PrefUtil.putValueToSpMap(RuntimeEnvironment.getApplication(), "token", "tok-2");
        System.setProperty("fengchao.baseUrl", url(second));
        login();

        assertEquals("first /api/login/loginAjax token=tok-1", seen.get(0));
        assertEquals("second /api/login/loginAjax token=tok-2", seen.get(1));
    }
}
