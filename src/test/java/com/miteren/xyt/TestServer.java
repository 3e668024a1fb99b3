package com.miteren.xyt;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.miteren.xyt.system.DbUserData;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import xyt.server.ReplacementServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test support: one replacement server on a free port with the app pointed at it (AppConfig reads
 * the URL once), waiting for replies that come back through the main looper, and a signed-in user.
 */
public final class TestServer {
    private static ReplacementServer server;
    private static int users;

    /**
     * Starts the server once; call it before AppConfig is first read (e.g. in @BeforeClass). It also
     * lets ButterKnife take taps again: a test class before may have left its re-enabling post unrun.
     */
    public static synchronized ReplacementServer start() throws IOException {
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        if (server == null) {
            server = ReplacementServer.start(0);
            System.setProperty("xyt.base.url", "http://127.0.0.1:" + server.getPort() + "/region");
        }
        return server;
    }

    /** Runs the main looper until the condition holds, for at most about five seconds. */
    public static boolean waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        return false;
    }

    /** A mobile number no other test has used. */
    public static synchronized String newMobile() {
        return String.valueOf(13700000000L + ++users);
    }

    /**
     * Posts form fields to an endpoint of the server, e.g. "customer/sendVCode", and returns its
     * reply (unchecked, so that waits can ask the server too).
     */
    public static JSONObject post(String api, String... fields) {
        try {
            StringBuilder body = new StringBuilder();
            for (int i = 0; i < fields.length; i += 2) {
                body.append(i == 0 ? "" : "&").append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
            }
            HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + start().getPort() + "/region/api/" + api).openConnection();
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
                return JSON.parseObject(scanner.useDelimiter("\\A").next());
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Registers a fresh user and stores its login data as the signed-in user, as a login does. */
    public static JSONObject signIn(String nickname) throws IOException {
        String mobile = newMobile();
        post("customer/sendVCode", "mobile", mobile, "type", "2");
        post("customer/register", "nickname", nickname, "mobile", mobile, "vCode", start().codeOf(mobile), "password", "123456");
        JSONObject user = post("customer/login", "loginName", mobile, "password", "123456").getJSONObject("data");
        DbUserData.setT_user(user.toJSONString());
        return user;
    }
}
