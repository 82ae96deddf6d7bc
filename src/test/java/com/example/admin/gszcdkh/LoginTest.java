/*
 * Runs the login flow against a local server started here. The "my" tab opens LoginActivity, and
 * the picture code and SMS code are read back from what the server prints to the captured standard
 * output. The tests check the toasts, the countdown on the code button, the stored phone and the
 * refusal of wrong codes. startServer, server and waitFor are shared with HttpUtilsTest. The last
 * test passes as long as destroying the login before its picture reply arrives lets the looper
 * idle without throwing.
 */
package com.example.admin.gszcdkh;

import static com.example.admin.gszcdkh.HomeScreensTest.click;
import static com.example.admin.gszcdkh.HomeScreensTest.follow;
import static com.example.admin.gszcdkh.HomeScreensTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * Holds everything printed to System.out after startServer; printed searches it.
     */
    private static final ByteArrayOutputStream console = new ByteArrayOutputStream();
    static String server;

    /** Starts the server stand-in on a free port, points the app at it and keeps its console. */
    @BeforeClass
    public static void startServer() throws Exception {
        // Redirected before the server starts, so every line the server prints lands in console.
        System.setOut(new PrintStream(console, true, "UTF-8"));
        // start(0) binds a free port, and the port actually bound is read from the running
        // server's address.
        server = "http://127.0.0.1:" + AppServer.start(0).getAddress().getPort();
        System.setProperty("gszcdkh.server", server);
    }

    /** The last code that the stand-in printed after {@code label}. */
    private static String printed(String label) throws Exception {
        Matcher m = Pattern.compile(label + " (\\d+)").matcher(console.toString("UTF-8"));
        String code = null;
        // Keeps the last match, so the newest code is used when several have been printed. Gives
        // null if there is none.
        while (m.find()) {
            code = m.group(1);
        }
        return code;
    }

    /** Idles the main looper until {@code done}, while xUtils and Glide answer on their threads. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Sleeping lets the background threads answer, and idling delivers what they posted to the
        // main looper.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        // Checked once more so that a timeout fails the test instead of returning quietly.
        assertTrue(done.getAsBoolean());
    }

    private static void waitForToast(String text) throws InterruptedException {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static MainActivity showMyTab(MainActivity main) {
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTabByTag(String.valueOf(R.string.my));
        ShadowLooper.idleMainLooper();
        return main;
    }

    /** Opens the login from the "my" tab and waits for the picture code. */
    private static LoginActivity openLogin() throws InterruptedException {
        MainActivity main = showMyTab(Robolectric.setupActivity(MainActivity.class));
        click(main, R.id.my_phone);
        LoginActivity login = follow(main, LoginActivity.class);
        // The picture loads in the background, and a drawable that is not null shows it has
        // arrived.
        waitFor(() -> ((ImageView) login.findViewById(R.id.mIvYzm)).getDrawable() != null);
        return login;
    }

    private static String storedPhone() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("User", Context.MODE_PRIVATE).getString("phone", null);
    }

    @Test
    public void loginFromTheMyTabStoresThePhone() throws Exception {
        LoginActivity login = openLogin();
        type(login, R.id.ed_phone, "13800000000");
        // The code is read from the server's output, not from the picture.
        type(login, R.id.ed_yzm, printed("picture code"));
        click(login, R.id.btn_yzm);
        waitForToast("验证码已发送");
        TextView btnYzm = login.findViewById(R.id.btn_yzm);
        // The code button must now show a count such as "42s" and not be clickable.
        assertTrue(btnYzm.getText().toString().matches("\\d+s"));
        assertFalse(btnYzm.isClickable());
        assertTrue(login.findViewById(R.id.ed_mm).hasFocus());

        type(login, R.id.ed_mm, printed("SMS code"));
        click(login, R.id.btn_send);
        waitForToast("登录成功");
        assertEquals("13800000000", storedPhone());
        MainActivity main = showMyTab(follow(login, MainActivity.class));
        assertEquals("13800000000", ((TextView) main.findViewById(R.id.my_phone)).getText().toString());
    }

    @Test
    public void wrongCodesAreRefused() throws Exception {
        LoginActivity login = openLogin();
        type(login, R.id.ed_phone, "13900000000");
        String code = printed("picture code");
        // Picks a code that can't be the real one.
        type(login, R.id.ed_yzm, code.equals("0000") ? "1111" : "0000");
        click(login, R.id.btn_yzm);
        waitForToast("图片验证码错误");
        // The button keeping its text shows that no countdown started.
        assertEquals("获取验证码", ((TextView) login.findViewById(R.id.btn_yzm)).getText().toString());

        type(login, R.id.ed_yzm, code);
        click(login, R.id.btn_yzm);
        waitForToast("验证码已发送");
        type(login, R.id.ed_mm, "wrong");
        click(login, R.id.btn_send);
        waitForToast("请全部输入正确");
        // The server's own message must also have been shown, even though the latest toast is the
        // app's prompt.
        assertTrue(ShadowToast.showedToast("短信验证码错误"));
        assertNull(storedPhone());
        // With no stored phone and no started activity, a failed login stays on this screen.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void leavingBeforeThePictureArrivesDropsTheReply() throws Exception {
        int printedBefore = console.size();
        Robolectric.buildActivity(LoginActivity.class).create().destroy();
        // Waits until the server has printed, that is, until the picture request was served after
        // the activity was destroyed.
        waitFor(() -> console.size() > printedBefore);
        // Then idles for about a second more so the late reply gets delivered.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }
}
