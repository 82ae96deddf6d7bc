/*
 * Checks app start-up and the main screen's tabs. The application must be MyApplication with
 * xUtils initialised, and each of the three tabs must show its title in txt_indicator. The home
 * tab must be selected first, and selecting the information and my tabs must put
 * InformationFragment and MyFragment into realtabcontent.
 */
package com.example.admin.gszcdkh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.example.admin.gszcdkh.information.InformationFragment;
import com.example.admin.gszcdkh.my.MyFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.xutils.x;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launchShowsThreeTabsAndSwitchesFragments() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        // x.app() gives the application xUtils was given, so a non-null value shows xUtils was
        // initialised at start-up.
        assertNotNull(x.app());

        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        TabHost tabHost = activity.findViewById(android.R.id.tabhost);
        for (int title : new int[]{R.string.home, R.string.information, R.string.my}) {
            // Each tab's tag is its title's string id written as a number. The indicator is the
            // view the tab spec was given.
            View indicator = shadowOf(shadowOf(tabHost).getSpecByTag(String.valueOf(title))).getIndicatorAsView();
            assertEquals(activity.getString(title), ((TextView) indicator.findViewById(R.id.txt_indicator)).getText());
        }
        assertEquals(String.valueOf(R.string.home), tabHost.getCurrentTabTag());
        assertNotNull(activity.findViewById(R.id.home_tax));

        tabHost.setCurrentTabByTag(String.valueOf(R.string.information));
        // The fragment change is committed through a post, so the looper is idled before the
        // fragment is looked up.
        ShadowLooper.idleMainLooper();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.realtabcontent) instanceof InformationFragment);

        tabHost.setCurrentTabByTag(String.valueOf(R.string.my));
        ShadowLooper.idleMainLooper();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.realtabcontent) instanceof MyFragment);
    }
}
