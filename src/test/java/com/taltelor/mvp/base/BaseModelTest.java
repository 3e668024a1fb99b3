/*
 * Checks how BaseModel.submitDataRequst sorts a reply, over a real request. A local JDK HttpServer
 * answers every path with the text held in reply; request posts to it and pumps Robolectric's main
 * looper until one of the two callbacks fires. Code 200 passes the raw body to OnSuccessReturn,
 * another code passes msg to OnErrorReturn, and an empty body gives a fixed message.
 */
package com.taltelor.mvp.base;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * BaseModel's routing of a reply, through a real HttpNetworkClient request to a local socket.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseModelTest {
    private HttpServer server;
    private String reply;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, read back later through getAddress.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = reply.getBytes(StandardCharsets.UTF_8);
            // A length of -1 tells the JDK server there is no body; 0 would mean a chunked body of
            // unknown length.
            exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /** Posts to the local server answering {@code text}; returns {success, error}. */
    private Object[] request(String text) throws InterruptedException {
        reply = text;
        final Object[] got = new Object[2];
        BaseModel.submitDataRequst(1, "http://127.0.0.1:" + server.getAddress().getPort() + "/region/api/x",
                new HashMap<String, String>(), null, new IDataRequestCallBack() {
                    @Override
                    public void OnSuccessReturn(Object result) {
                        got[0] = result;
                    }

                    @Override
                    public void OnErrorReturn(Object result) {
                        got[1] = result;
                    }
                });
        // Idling the main looper runs callbacks posted to it; after 500 rounds of 10 ms, about 5
        // seconds, both slots may still be null and the assertions then fail.
        for (int i = 0; i < 500 && got[0] == null && got[1] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return got;
    }

    @Test
    public void code200GoesToSuccessWithTheRawText() throws Exception {
        String ok = "{\"code\":200,\"msg\":\"ok\",\"data\":[1]}";
        Object[] got = request(ok);
        assertEquals(ok, got[0]);
        assertNull(got[1]);
    }

    @Test
    public void otherCodeHandsTheMsgToTheErrorPath() throws Exception {
        Object[] got = request("{\"code\":500,\"msg\":\"密码错误\",\"data\":null}");
        assertNull(got[0]);
        assertEquals("密码错误", got[1]);
    }

    @Test
    public void emptyBodyIsReportedAsNoData() throws Exception {
        assertEquals("服务器没有数据返回", request("")[1]);
    }
}
