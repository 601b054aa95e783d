/*
 * Runs a local HTTP server that records the Cookie header of each request and answers every one
 * with a persistent JSESSIONID cookie, then drives the app's OkHttpClient, built from the Dagger
 * graph, against it. Two requests share one client and a third uses a newly built component, so
 * the recorded headers show what the client adds, in what order, and what outlives the component.
 */
package cn.prinorex.android;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import cn.prinorex.android.component.DaggerAppComponent;
import cn.prinorex.android.module.ApiModule;
import cn.prinorex.android.module.AppModule;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * The app's client keeps the cookie a server sets, sends it back with the front end's login
 * cookie, and still has it after a restart (a new component over the same preferences). A build
 * that is not debuggable writes no cookie to the log.
 */
@RunWith(RobolectricTestRunner.class)
public class CookieJarTest {

    /**
     * Cookie header of each request in arrival order; an entry is null when a request sent none.
     */
    private final List<String> cookieHeaders = new ArrayList<>();
    private HttpServer http;

    @After
    public void stop() {
        http.stop(0);
        // Constant.COOKIE is static, so it is cleared here to keep the login out of later tests.
        Constant.COOKIE = "";
    }

    private OkHttpClient newClient() {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        // Builds a new component on each call, so nothing an earlier client held in memory is
        // shared.
        return DaggerAppComponent.builder().appModule(new AppModule(app)).apiModule(new ApiModule(app)).build().getOkHttpClient();
    }

    private void get(OkHttpClient client, String url) throws Exception {
        // The response is closed so the connection is released; its body is empty anyway.
        client.newCall(new Request.Builder().url(url).build()).execute().close();
    }

    @Test
    public void serverCookieIsKeptAcrossRequestsAndRestart() throws Exception {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", x -> {
            cookieHeaders.add(x.getRequestHeaders().getFirst("Cookie"));
            // Max-Age makes the cookie persistent rather than a session one, and Path=/ lets it
            // match /api-web/x.
            x.getResponseHeaders().add("Set-Cookie", "JSESSIONID=abc; Path=/; Max-Age=3600");
            x.sendResponseHeaders(200, -1);
            x.close();
        });
        http.start();
        String url = "http://127.0.0.1:" + http.getAddress().getPort() + "/api-web/x";
        Constant.COOKIE = "SESSION=student-1";
        List<String> logged = new ArrayList<>();
        Logger.getLogger(OkHttpClient.class.getName()).addHandler(new Handler() {
            @Override public void publish(LogRecord r) { logged.add(r.getMessage()); }
            @Override public void flush() { }
            @Override public void close() { }
        });
        OkHttpClient client = newClient();
        get(client, url);
        get(client, url);
        get(newClient(), url);
        assertEquals("SESSION=student-1", cookieHeaders.get(0));
        // The jar's cookie goes first, with the front end's SESSION after it.
        assertEquals("JSESSIONID=abc; SESSION=student-1", cookieHeaders.get(1));
        assertEquals("JSESSIONID=abc; SESSION=student-1", cookieHeaders.get(2));
        assertFalse(logged.toString(), logged.toString().contains("JSESSIONID"));
    }
}
