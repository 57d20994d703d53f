/*
 * Robolectric tests that call InternetEntity.conn against a local BackendServer, chosen through
 * the ServerSetting system property, and record each RetCallBack call as a string. Every case
 * expects enter first and exit last, with one outcome in between. The outcome is success with the
 * returned data, error with the server's text, retNull, or ioError. await idles the main looper
 * until exit has been recorded or ten seconds have passed.
 */
package com.dratatec.basic.conn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import backend.BackendServer;

import com.dratatec.basic.bean.BasicInternetCmdBean;
import com.dratatec.basic.utils.SystemTool;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

/** RetCallBack branches of InternetEntity against the local backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class InternetEntityTest {

    private BackendServer server;
    private final Context context = ApplicationProvider.getApplicationContext();

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
        // echo answers with the request data and nothing answers with null. Any other service name
        // is unknown to the server.
        server.service("echo", data -> data);
        server.service("nothing", data -> null);
        // tearDown clears this property again, so later tests in the same JVM do not inherit it.
        System.setProperty(ServerSetting.PROPERTY, server.url());
        BasicPostHelper.setHttpUrl("https://efom.fuel-service.example/efom/http/HTTPService.action");
    }

    @After
    public void tearDown() {
        System.clearProperty(ServerSetting.PROPERTY);
        server.stop();
    }

    @Test
    public void successCarriesTheSuccessStringBetweenEnterAndExit() {
        // The data string comes back as the success object, so the JSON text appears unchanged.
        assertEquals("[enter, success:{\"a\":1}, exit]", call(body("x.EchoService,echo,", "{\"a\":1}")));
    }

    @Test
    public void otherCodeGivesTheServerError() {
        // An unknown service name produces error with the server's message, which includes the
        // full service code.
        assertEquals("[enter, error:未知的服务: x.Svc,missing,, exit]", call(body("x.Svc,missing,", "1")));
    }

    @Test
    public void codeZeroWithoutContentIsRetNull() {
        // A zero result code with no content is reported as retNull rather than as success with
        // null.
        assertEquals("[enter, retNull, exit]", call(body("x.Svc,nothing,", "1")));
    }

    @Test
    public void refusedConnectionOnTheGivenUrlIsIoError() throws Exception {
        // With the property cleared, conn has to use the URL passed to it, as the test name says.
        System.clearProperty(ServerSetting.PROPERTY);
        int port;
        // Binding port 0 gets a free port from the system. Closing the socket leaves nothing
        // listening there, so the connection is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        // The helper's URL points at the live server, so only the explicit URL can explain the
        // refusal.
        BasicPostHelper.setHttpUrl(server.url() + BackendServer.ENVELOPE);
        final List<String> events = new ArrayList<>();
        // This overload takes the URL directly, unlike the call helper.
        InternetEntity.conn(context, "http://127.0.0.1:" + port + BackendServer.ENVELOPE,
                body("x.EchoService,echo,", "1"), recorder(events));
        assertEquals("[enter, ioError, exit]", await(events));
    }

    /**
     * A request body is the Gson JSON of a BasicInternetCmdBean holding the service code and data.
     */
    private static String body(String serviceCode, String data) {
        BasicInternetCmdBean cmd = new BasicInternetCmdBean();
        cmd.setServiceCode(serviceCode);
        cmd.setData(data);
        return SystemTool.gson.toJson(cmd);
    }

    private String call(String body) {
        List<String> events = new ArrayList<>();
        InternetEntity.conn(context, body, recorder(events));
        return await(events);
    }

    /**
     * Each callback appends one entry. success and error include their argument, so the list shows
     * both the order and the payload.
     */
    private InternetEntity.RetCallBack recorder(final List<String> events) {
        return new InternetEntity.RetCallBack() {
            public void enter() {
                events.add("enter");
            }

            public void exit() {
                events.add("exit");
            }

            public void success(Object obj) {
                events.add("success:" + obj);
            }

            public void error(Context c, String error) {
                events.add("error:" + error);
            }

            public void retNull(Context c) {
                events.add("retNull");
            }

            public void ioError(Context c) {
                events.add("ioError");
            }
        };
    }

    private static String await(List<String> events) {
        long deadline = System.currentTimeMillis() + 10000;
        // Idles the main looper and sleeps 10 ms between checks, for up to 10 s, so callbacks
        // posted to the main looper get to run.
        while (!events.contains("exit") && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // Fails with a clear message rather than comparing a partial list when exit never arrives.
        assertTrue("no reply within 10 s", events.contains("exit"));
        return events.toString();
    }
}
