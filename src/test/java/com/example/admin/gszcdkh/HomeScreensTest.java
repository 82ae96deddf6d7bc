/*
 * Drives the home and information screens under Robolectric. It clicks the home tab's entries and
 * checks each opened activity's toolbar, takes the personal and company registration forms through
 * each empty-field toast to the confirmation dialog, checks the tax calculator's sum and fills in
 * the information tab's join form. The helpers click, follow and type are shared with LoginTest.
 * follow takes the next started intent, so each click that starts an activity must be followed
 * before the next such click, or the intents get checked against the wrong types.
 */
package com.example.admin.gszcdkh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TabHost;
import android.widget.TextView;

import com.example.admin.gszcdkh.home.activity.DetailsActivity;
import com.example.admin.gszcdkh.home.activity.HomeActivity;
import com.example.admin.gszcdkh.home.activity.SocialActivity;
import com.example.admin.gszcdkh.home.activity.SubActivity;
import com.example.admin.gszcdkh.home.activity.TaxActivity;
import com.example.admin.gszcdkh.information.activity.InformationActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest {

    /** Starts the activity that {@code from} asked for, checking that it is {@code type}. */
    static <T extends Activity> T follow(Activity from, Class<T> type) {
        // Intents are taken in the order they were started. If none was started this gives null,
        // and the next line fails with a NullPointerException instead of an assertion message.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup takes the new activity through create, start and resume with the same intent the
        // app sent, so any extras the app put in it reach the activity.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Click handlers may post work to the main looper. Idling runs that work, so toasts and
        // started activities exist before the caller checks them.
        ShadowLooper.idleMainLooper();
    }

    /** Presses the screen's send button and checks the toast that it shows. */
    private static void sendExpecting(Activity activity, String toast) {
        click(activity, R.id.btn_send);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static void clickNavigation(Activity activity) {
        Toolbar toolbar = activity.findViewById(R.id.tool_bar);
        // The navigation button has no id, so it is found as an ImageButton child of the toolbar.
        // Every ImageButton there gets clicked.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
    }

    private static String title(Activity activity) {
        return ((Toolbar) activity.findViewById(R.id.tool_bar)).getTitle().toString();
    }

    private static String toolbarText(Activity activity) {
        TextView text = activity.findViewById(R.id.toolbar_text);
        // Gives null rather than the text when toolbar_text is hidden, so a hidden text can be
        // told apart from an empty one. homeTabOpensEachScreen checks both cases.
        return text.getVisibility() == View.VISIBLE ? text.getText().toString() : null;
    }

    @Test
    public void homeTabOpensEachScreen() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        click(main, R.id.home_register);
        assertEquals("", toolbarText(follow(main, HomeActivity.class)));

        click(main, R.id.home_details);
        DetailsActivity details = follow(main, DetailsActivity.class);
        assertEquals("注册说明", title(details));
        assertEquals(null, toolbarText(details));

        click(main, R.id.home_social);
        SocialActivity social = follow(main, SocialActivity.class);
        assertEquals("社保介绍", toolbarText(social));
        clickNavigation(social);
        assertTrue(social.isFinishing());

        click(main, R.id.home_tax);
        assertEquals("交税计算器", title(follow(main, TaxActivity.class)));
    }

    @Test
    public void personalRegistrationAsksPhoneAndNameThenConfirms() {
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        click(home, R.id.zc_gr);
        SubActivity sub = follow(home, SubActivity.class);
        assertEquals(View.GONE, sub.findViewById(R.id.qy_layout).getVisibility());
        assertEquals(View.GONE, sub.findViewById(R.id.szd_view).getVisibility());

        // The fields are expected to be checked in order, phone first and then name, so each send
        // names only the first empty one.
        sendExpecting(sub, "手机号不能为空");
        type(sub, R.id.et_phone, "13800000000");
        sendExpecting(sub, "姓名不能为空");

        type(sub, R.id.et_name, "张三");
        click(sub, R.id.btn_send);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Advances the looper clock two seconds. By then the dialog must have closed and the
        // screen must be finishing.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertFalse(dialog.isShowing());
        assertTrue(sub.isFinishing());
    }

    @Test
    public void companyRegistrationAsksAllFourFields() {
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        click(home, R.id.zc_gs);
        SubActivity sub = follow(home, SubActivity.class);
        // Company registration shows the company block that personal registration hides.
        assertEquals(View.VISIBLE, sub.findViewById(R.id.qy_layout).getVisibility());
        type(sub, R.id.et_phone, "13800000000");
        type(sub, R.id.et_name, "张三");
        sendExpecting(sub, "企业名称不能为空");
        type(sub, R.id.et_qy, "某某公司");
        sendExpecting(sub, "所在地不能为空");
        type(sub, R.id.et_szd, "北京");
        click(sub, R.id.btn_send);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        clickNavigation(sub);
        assertTrue(sub.isFinishing());
    }

    @Test
    public void taxCalculatorTakesTheRateOffTheBaseSalary() {
        TaxActivity tax = Robolectric.setupActivity(TaxActivity.class);
        // Sends the form empty, then with only a salary, then with a rate of "." that can't be
        // read as a number. Each send must give its own toast.
        sendExpecting(tax, "请输入基本工资~");
        type(tax, R.id.jbgz, "10000");
        sendExpecting(tax, "请输入税率~");
        type(tax, R.id.sl, ".");
        sendExpecting(tax, "请输入正确的数字~");
        type(tax, R.id.sl, "0.1");
        click(tax, R.id.btn_send);
        // 10000 with a rate of 0.1 gives 10000 − 10000 × 0.1 = 9000, shown in a double's text form
        // as "9000.0".
        assertEquals("9000.0", ((TextView) tax.findViewById(R.id.dsgz)).getText().toString());
    }

    @Test
    public void applyToJoinChecksEachFieldThenLeadsBackToTheMainScreen() {
        // Tabs are tagged with the string id of their title, written as a number, so this selects
        // the information tab.
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTabByTag(String.valueOf(R.string.information));
        ShadowLooper.idleMainLooper();
        assertEquals("申请入驻", title(main));

        int[] fields = {R.id.et_name, R.id.et_phone, R.id.et_qy, R.id.et_xm};
        String[] toasts = {"姓名不能为空~", "手机号码不能为空~", "企业名称不能为空~", "服务项目不能为空~"};
        // Each send must name the first field that is still empty, and that field is then filled
        // with "x". After the loop all four fields hold text and the send goes through.
        for (int i = 0; i < fields.length; i++) {
            sendExpecting(main, toasts[i]);
            type(main, fields[i], "x");
        }
        click(main, R.id.btn_send);
        InformationActivity done = follow(main, InformationActivity.class);
        click(done, R.id.btn_send);
        // The done screen's button must start MainActivity again.
        follow(done, MainActivity.class);
    }
}
