/*
 * Robolectric tests of the course list on the main screen, its per-course menu for download and
 * activation, and the activation screen, all against a MockWebServer. The list reply LIST drives
 * row text and the menu. Broadcasts with the course-list action are how activation tells the list
 * to reload.
 */
package com.example.lwyread;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.lwyread.activity.CourseActiveActivity;
import com.example.lwyread.activity.MainActivity;
import com.example.lwyread.fragment.MenuOption;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.QueueDispatcher;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CourseTest extends ServerTest {
    /**
     * Course 1 (lo101) is a normal course and course 3 (ad01) is an ad. Both are not yet
     * activated.
     */
    private static final String LIST = "{\"code\":0,\"data\":["
            + "{\"id\":1,\"cid\":\"lo101\",\"name\":\"入门\",\"status\":\"未激活\",\"img\":\"a.png\",\"ad\":false},"
            + "{\"id\":3,\"cid\":\"ad01\",\"name\":\"体验\",\"status\":\"未激活\",\"img\":\"b.png\",\"ad\":true}]}";

    @Test
    public void listShowsRowsAndTheMenuDownloadsAndActivates() throws Exception {
        // A folder named after lo101 under Downloads in the temporary Home makes the first row
        // show as downloaded as well as not activated.
        new File(home.getRoot(), "Downloads/lo101").mkdirs();
        reply(LIST);
        ((QueueDispatcher) server.getDispatcher()).setFailFast(true);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // No "Id" is stored, so the list request sends uid -1.
        assertEquals("uid=-1", server.takeRequest().getBody().readUtf8());
        ListView list = (ListView) ((ViewGroup) main.findViewById(R.id.frmLyt_main_realcontainer)).getChildAt(0);
        await(() -> list.getChildCount() == 2);
        assertEquals("未激活 已下载", ((TextView) list.getChildAt(0).findViewById(R.id.tv_course_stauts)).getText().toString());
        // An ad course shows the ad label in place of its status.
        assertEquals("限时广告", ((TextView) list.getChildAt(1).findViewById(R.id.tv_course_stauts)).getText().toString());

        click(list.getChildAt(1).findViewById(R.id.lnrLyt_course_status));
        // The menu fragment is registered under the empty tag.
        AlertDialog menu = (AlertDialog) ((MenuOption) main.getSupportFragmentManager().findFragmentByTag("")).getDialog();
        // The file body is queued before the download click. The positive button saves it as
        // Downloads/ad01/ad01.lwyr under Home.
        reply("course file");
        click(menu.getButton(DialogInterface.BUTTON_POSITIVE));
        File file = new File(home.getRoot(), "Downloads/ad01/ad01.lwyr");
        await(file::exists);
        await(() -> "下载完成".equals(ShadowToast.getTextOfLatestToast()));

        click(list.getChildAt(1).findViewById(R.id.lnrLyt_course_status));
        menu = (AlertDialog) ((MenuOption) main.getSupportFragmentManager().findFragmentByTag("")).getDialog();
        click(menu.getButton(DialogInterface.BUTTON_NEGATIVE));
        Intent active = shadowOf(main).getNextStartedActivity();
        assertEquals(CourseActiveActivity.class.getName(), active.getComponent().getClassName());
        // The negative button opens activation with the course's id, here 3.
        assertEquals(3, active.getIntExtra("id", 0));

        main.sendBroadcast(new Intent("com.example.lwyread.minlanguage.courselist"));
        shadowOf(getMainLooper()).idle();
        // Each take waits up to 5 s. Requests are skipped until the reload's course/list request
        // arrives, and a timeout returns null, which fails the test.
        while (!server.takeRequest(5, TimeUnit.SECONDS).getPath().endsWith("course/list")) {
            // thumbnails are fetched from the same server
        }
    }

    @Test
    public void listWithNoServerShowsTheNetworkDialog() throws Exception {
        // The server is shut down before the screen opens, so the first list request fails and a
        // dialog with the network-error title is shown.
        server.shutdown();
        Robolectric.setupActivity(MainActivity.class);
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("网络错误", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    /**
     * Stores user id 7, opens activation for course 1 named 入门, types the code and submits. The
     * controller is returned so a test can destroy the screen while a request is pending.
     */
    private ActivityController<CourseActiveActivity> activate(String code) {
        Global.getmIniUser(RuntimeEnvironment.getApplication()).edit().putInt("Id", 7).commit();
        Intent intent = new Intent().putExtra("name", "入门").putExtra("id", 1);
        ActivityController<CourseActiveActivity> screen = Robolectric.buildActivity(CourseActiveActivity.class, intent).setup();
        CourseActiveActivity activity = screen.get();
        assertEquals("入门", ((TextView) activity.findViewById(R.id.tv_active_name)).getText().toString());
        ((EditText) activity.findViewById(R.id.edtTxt_active_code)).setText(code);
        click(activity.findViewById(R.id.btn_active_submit));
        return screen;
    }

    @Test
    public void activationWithAGoodCodeTellsTheListAndCloses() throws Exception {
        reply("{\"code\":0}");
        CourseActiveActivity activity = activate("LO101-A").get();
        // Here the fields are compared in the order sent, not sorted.
        assertEquals("uid=7&id=1&code=LO101-A", server.takeRequest().getBody().readUtf8());
        await(activity::isFinishing);
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals("com.example.lwyread.minlanguage.courselist", sent.getAction());

        ActivityController<CourseActiveActivity> left = activate("LO101-B");
        server.takeRequest();
        // The second request is already taken but has no reply yet, because the dispatcher waits
        // for one. The screen is destroyed first, and the reply queued afterwards still leads to a
        // second broadcast.
        left.pause().stop().destroy();
        reply("{\"code\":0}");
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().size() == 2);
    }

    @Test
    public void activationShowsTheServersErrorAndSendsNoEmptyCode() throws Exception {
        reply("{\"code\":3,\"error\":\"激活码错误\"}");
        CourseActiveActivity activity = activate("WRONG").get();
        await(() -> "激活码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!activity.isFinishing());
        activate("");
        // Gives a request sent by mistake for the empty code time to arrive. The count stays at
        // the one request for "WRONG".
        Thread.sleep(200);
        assertEquals(1, server.getRequestCount());
    }
}
