/*
 * Checks that DaocheOkhttpManager.postNetNoEncrypt2 hands every outcome to its ResultCallback on
 * the main thread: a normal reply, an error reply from the server, and a refused connection. Each
 * callback writes whether it ran on the main looper, then the outcome, into a shared buffer, and
 * call() polls that buffer until something arrives.
 */
package com.mellavan.ddaddgas.shop.net.http;

import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.dratatec.basic.conn.ServerSetting;
import com.mellavan.ddaddgas.AppRun;
import com.mellavan.ddaddgas.application.ServiceCodes;
import com.mellavan.ddaddgas.shop.exception.MyIOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.ConnectException;
import java.net.ServerSocket;

import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DaocheOkhttpManagerTest extends AppRun {

    /** What reached the callback, and whether on the main thread. */
    private final StringBuilder got = new StringBuilder();

    private final DaocheOkhttpManager.ResultCallback callback = new DaocheOkhttpManager.ResultCallback() {
        @Override
        public void onSuccess(String result) {
            // The thread check comes first, so each expected string begins with "true".
            got.append(Looper.myLooper() == Looper.getMainLooper()).append(" success ").append(result);
        }

        @Override
        public void onFailed(Request request, IOException e) {
            // A MyIOException carries its own message; any other failure is identified by its
            // class name.
            got.append(Looper.myLooper() == Looper.getMainLooper()).append(" failed ")
                    .append(e instanceof MyIOException ? e.getMessage() : e.getClass().getSimpleName());
        }
    };

    private String call(String url) throws Exception {
        // The buffer is cleared so each call reports only its own outcome.
        got.setLength(0);
        DaocheOkhttpManager.getInstance().postNetNoEncrypt2(url, new JSONObject(), callback);
        // Settles every 10 ms until a callback writes something or 10 seconds pass; on timeout an
        // empty string is returned.
        for (long end = System.currentTimeMillis() + 10000; got.length() == 0 && System.currentTimeMillis() < end; Thread.sleep(10)) {
            settle();
        }
        return got.toString();
    }

    @Test
    public void repliesErrorsAndRefusedConnectionsReachTheRightCallbackOnTheMainThread() throws Exception {
        String reply = call(ServiceCodes.BANNER);
        assertTrue(reply, reply.startsWith("true success {\"code\":\"0\""));
        // An action unknown to the fake server comes back as the manager's data-error message.
        assertEquals("true failed 服务器数据异常!", call(ServiceCodes.HALF_URL + "efom/no/such.action"));

        int closed;
        // Opening and then closing a socket on port 0 yields a local port with nothing listening.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        // The base address property now points at that port, so the next request is refused.
        System.setProperty(ServerSetting.PROPERTY, "http://127.0.0.1:" + closed);
        assertEquals("true failed " + ConnectException.class.getSimpleName(), call(ServiceCodes.BANNER));
    }
}
