/*
 * Calls HttpUtils' four request methods against the local server that LoginTest starts, and checks
 * what each one hands to a Handler. A good reply gives the parsed bean with the caller's code, a
 * parse or HTTP failure gives the caller's code with no object, and an unknown host gives code 10.
 * Replies arrive on the main looper and are copied into received. callAll waits until the expected
 * count has arrived and then sorts the replies by what, since they may arrive in any order.
 */
package com.example.admin.gszcdkh;

import static com.example.admin.gszcdkh.LoginTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.example.admin.gszcdkh.bean.TaskBean;
import com.example.admin.gszcdkh.http.CallUrls;
import com.example.admin.gszcdkh.http.HttpUtils;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HttpUtilsTest {
    /** A class whose "data" is text, so the picture response's object fits it only as "data1". */
    static class TextData {
        String data;
        Object data1;
    }

    private final List<Message> received = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Message.obtain(msg) makes a copy, because the looper recycles the original once
            // handleMessage returns.
            received.add(Message.obtain(msg));
        }
    };
    private final List<Object> key = Collections.singletonList(HttpUtils.getKey());

    @BeforeClass
    public static void startServer() throws Exception {
        LoginTest.startServer();
    }

    @After
    public void pointAtTheServer() {
        // Runs after every test and undoes the addresses that the failure tests set. The first
        // test relies on LoginTest.startServer having already set the address.
        System.setProperty("gszcdkh.server", LoginTest.server);
    }

    /**
     * Calls doYGet, post, doPost and doPostJson on the picture call, each with its own code, and
     * waits for that many messages.
     */
    private void callAll(Class<?> type, int messages) throws InterruptedException {
        HttpUtils.doYGet(CallUrls.PICTRRE, key, handler, type, 1);
        HttpUtils.post(RuntimeEnvironment.getApplication(), CallUrls.PICTRRE,
                Collections.<String, Object>singletonMap("a", "b"), handler, type, 2);
        HttpUtils.doPost(CallUrls.PICTRRE, key, handler, type, 3);
        HttpUtils.doPostJson(CallUrls.PICTRRE, new JSONObject(), key, handler, type, 4);
        // waitFor fails the test after about ten seconds (500 rounds of 20 ms) if fewer messages
        // have arrived by then.
        waitFor(() -> received.size() == messages);
        received.sort((a, b) -> a.what - b.what);
    }

    @Test
    public void eachCallHandsTheParsedBeanOnWithTheCallersCode() throws Exception {
        callAll(TaskBean.class, 4);
        for (int i = 0; i < 4; i++) {
            assertEquals(i + 1, received.get(i).what);
            assertTrue(((TaskBean) received.get(i).obj).getData().getUrl().startsWith(LoginTest.server + "/image/"));
        }
    }

    @Test
    public void postsReadADataThatDoesNotFitAgainAsData1() throws Exception {
        // doYGet reads no "data1": its parse error gives its code with no object.
        callAll(TextData.class, 4);
        assertNull(received.get(0).obj);
        for (int i = 1; i < 4; i++) {
            assertEquals(i + 1, received.get(i).what);
            assertNull(((TextData) received.get(i).obj).data);
            assertNotNull(((TextData) received.get(i).obj).data1);
        }
    }

    @Test
    public void anHttpErrorStatusGivesTheCallersCodeAndNoObject() throws Exception {
        // The server has no handler under /none, so every request gets an error status instead of
        // JSON.
        System.setProperty("gszcdkh.server", LoginTest.server + "/none");
        callAll(TaskBean.class, 4);
        for (int i = 0; i < 4; i++) {
            assertEquals(i + 1, received.get(i).what);
            assertNull(received.get(i).obj);
        }
    }

    @Test
    public void anUnknownHostGivesCode10() throws Exception {
        System.setProperty("gszcdkh.server", "http://no-such-host.invalid");
        HttpUtils.doYGet(CallUrls.PICTRRE, key, handler, TaskBean.class, 1);
        HttpUtils.post(RuntimeEnvironment.getApplication(), CallUrls.LOGIN,
                Collections.<String, Object>emptyMap(), handler, TaskBean.class, 2);
        HttpUtils.doPost(CallUrls.LOGIN, key, handler, TaskBean.class, 3);
        HttpUtils.doPostJson(CallUrls.LOGIN, new JSONObject(), key, handler, TaskBean.class, 4);
        waitFor(() -> received.size() == 4);
        for (Message m : received) {
            // All four methods must give 10 here, whatever code the caller passed. A refused
            // connection, in the next test, must give the caller's code instead.
            assertEquals(10, m.what);
        }
    }

    @Test
    public void aRefusedConnectionGivesTheCallersCodeAndNoObject() throws Exception {
        // Binding port 0 and then closing the socket gives a port that nothing is listening on, so
        // connections to it are refused.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        System.setProperty("gszcdkh.server", "http://127.0.0.1:" + closed.getLocalPort());
        callAll(TaskBean.class, 4);
        for (int i = 0; i < 4; i++) {
            assertEquals(i + 1, received.get(i).what);
            assertNull(received.get(i).obj);
        }
    }
}
