/*
 * Runs the app the way a user would start it, against the server named by the lwyread.server
 * property or a local default, and prints the tab titles and each course row. The welcome screen's
 * started intent is reused to build the main screen. The list is then polled until it has an
 * adapter.
 */
package com.example.lwyread;

import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TabWidget;
import android.widget.TextView;

import com.example.lwyread.activity.MainActivity;
import com.example.lwyread.activity.SimpleWelcomeActivity;
import com.example.lwyread.util.SysConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app against the stand-in server and prints what the main screen shows (see README).
 * Not part of the test run: mvn -B test -Dtest=StartApp [-Dlwyread.server=BASE_URL]
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        SysConfig.BaseUrl = System.getProperty("lwyread.server", "http://127.0.0.1:8080/MinLanWeb/");
        SimpleWelcomeActivity welcome = Robolectric.setupActivity(SimpleWelcomeActivity.class);
        // The welcome screen starts the main screen only after a delay, which the sleep waits out.
        Thread.sleep(2100);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(welcome).getNextStartedActivity()).setup().get();
        TabWidget tabs = main.mTabHost.getTabWidget();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            System.out.println("tab: " + ((TextView) tabs.getChildTabViewAt(i).findViewById(R.id.tv_tabItem_title)).getText());
        }
        ListView list = (ListView) ((ViewGroup) main.findViewById(R.id.frmLyt_main_realcontainer)).getChildAt(0);
        // Polls for up to about 5 s while idling the looper so the list reply can be handled.
        for (int i = 0; i < 500 && list.getAdapter() == null; i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
        ListAdapter courses = list.getAdapter();
        // A null adapter means no list arrived, and nothing is printed. Rows are built with no
        // view to reuse.
        for (int i = 0; courses != null && i < courses.getCount(); i++) {
            ViewGroup row = (ViewGroup) courses.getView(i, null, list);
            System.out.println("course: " + ((TextView) row.findViewById(R.id.tv_course_title)).getText()
                    + " | " + ((TextView) row.findViewById(R.id.tv_course_stauts)).getText());
        }
    }
}
