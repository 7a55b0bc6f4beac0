/*
 * Robolectric tests that need no server. They cover the welcome screen's device id and its
 * hand-off to the main screen, the three tabs and the highlight on the chosen one, and
 * LaosTxt.filterLaos.
 */
package com.example.lwyread;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.widget.TabWidget;
import android.widget.TextView;

import com.example.lwyread.activity.MainActivity;
import com.example.lwyread.activity.SimpleWelcomeActivity;
import com.example.lwyread.util.LaosTxt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void welcomeStoresDeviceIdOnceThenOpensMain() throws Exception {
        SimpleWelcomeActivity welcome = Robolectric.setupActivity(SimpleWelcomeActivity.class);
        SharedPreferences ini = RuntimeEnvironment.getApplication().getSharedPreferences("MinLanguage.ini", 0);
        String id = ini.getString("DeviceId", "");
        // The device id is 32 lower-case hex characters.
        assertTrue(id.matches("[0-9a-f]{32}"));
        Robolectric.setupActivity(SimpleWelcomeActivity.class);
        // A second welcome screen keeps the stored id, so it is created only once.
        assertEquals(id, ini.getString("DeviceId", ""));

        // Waits out the welcome delay before checking that the main screen was started and the
        // welcome screen closed.
        Thread.sleep(2500);
        assertEquals(MainActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void mainShowsThreeTabsAndHighlightsTheChosenOne() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        TabWidget tabs = main.mTabHost.getTabWidget();
        String[] titles = {"我的课件", "在线翻译", "设置"};
        assertEquals(3, tabs.getTabCount());
        main.mTabHost.setCurrentTab(1);
        for (int i = 0; i < 3; i++) {
            TextView title = tabs.getChildTabViewAt(i).findViewById(R.id.tv_tabItem_title);
            assertEquals(titles[i], title.getText().toString());
            // Only the selected tab's title uses #1195db. The others are gray.
            assertEquals(i == 1 ? Color.parseColor("#1195db") : Color.GRAY, title.getCurrentTextColor());
        }

        main.onBackPressed();
        // Back on the main screen starts the home screen instead of closing the app.
        assertTrue(shadowOf(main).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void filterLaosKeepsOnlyLaoText() {
        // Spaces, Latin letters, digits and punctuation are dropped, and the two Lao runs are
        // joined with nothing between them.
        assertEquals("ສະບາຍດີເຈົ້າ", LaosTxt.filterLaos("  ສະບາຍດີ Hello_1, 2%: ok-go/ເຈົ້າ. "));
    }
}
