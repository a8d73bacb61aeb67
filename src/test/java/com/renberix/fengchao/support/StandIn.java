package com.renberix.fengchao.support;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renberix.fengchao.utils.PrefUtil;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.StubServer;

/**
 * Test support, not a test: one stand-in server for the whole test JVM, signing a user in as the
 * app does, and idling the main looper until a condition holds.
 */
public final class StandIn {
    /** The captured console, kept in the system properties so that every sandbox class loader finds the one server. */
    private static final String CONSOLE = "fengchao.standin.console";

    private StandIn() {
    }

    /** Starts the stand-in once per JVM on a free port and points the app's settings at it. */
    public static synchronized void start() {
        if (System.getProperties().get(CONSOLE) != null) return;
        StringBuffer captured = new StringBuffer();
        PrintStream console = new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                write(new byte[]{(byte) b}, 0, 1);
            }

            @Override
            public void write(byte[] b, int off, int len) {
                captured.append(new String(b, off, len, StandardCharsets.UTF_8));
                System.out.write(b, off, len);
            }
        }, true);
        int port = new StubServer(0, console).start().port();
        System.setProperty("fengchao.baseUrl", "http://127.0.0.1:" + port + "/");
        System.setProperty("fengchao.uploadUrl", "http://127.0.0.1:" + port);
        System.getProperties().put(CONSOLE, captured);
    }

    /** The last SMS code the stand-in printed for this mobile. */
    public static String smsCode(String mobile) {
        Matcher m = Pattern.compile("SMS code for " + Pattern.quote(mobile) + ": (\\d+)")
                .matcher((CharSequence) System.getProperties().get(CONSOLE));
        String code = null;
        while (m.find()) code = m.group(1);
        if (code == null) throw new AssertionError("no SMS code printed for " + mobile);
        return code;
    }

    /** Logs a seed user with a complete profile in as LoginPresenter does, saving token and user_info as the app does. */
    public static String signIn(Context ctx, String mobile) {
        start();
        post("api/login/sendValidCode", null, "mobile=" + mobile);
        JsonObject login = post("api/login/loginAjax", null, "mobile=" + mobile + "&code=" + smsCode(mobile));
        if (login.get("code").getAsInt() != 0) throw new AssertionError("login of " + mobile + " failed: " + login);
        String token = login.get("data").getAsString();
        PrefUtil.putValueToSpMap(ctx, PrefUtil.Key.TOKEN, token);
        PrefUtil.putValueToSpMap(ctx, PrefUtil.Key.USER_INFO, post("api/user/userInfo", token, "").get("data").toString());
        PrefUtil.putBooleanToSpMap(ctx, PrefUtil.Key.IS_LOGIN, true);
        return token;
    }

    /** Idles the main looper until cond holds; fails after about 10 s. */
    public static void await(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not met within 10 s");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static JsonObject post(String path, String token, String form) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("fengchao.baseUrl") + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            if (token != null) c.setRequestProperty("token", token);
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
            try (Reader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
                return JsonParser.parseReader(in).getAsJsonObject();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
