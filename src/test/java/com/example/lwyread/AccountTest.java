/*
 * Robolectric tests of the settings entry, sign-in and registration, the profile screen and the
 * phone dialog. Each test queues server replies with reply() before acting, reads what the app
 * sent with takeRequest(), and polls with await() until the reply's effect shows, because replies
 * are handled off the main thread. The user's SharedPreferences are the shared state: tests seed
 * them to fake a signed-in user and check them after each flow.
 */
package com.example.lwyread;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.example.lwyread.activity.LoginActivity;
import com.example.lwyread.activity.MainActivity;
import com.example.lwyread.activity.PersonalActivity;
import com.example.lwyread.fragment.ModifyPhoneDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountTest extends ServerTest {
    /**
     * Tests write the "Id", "Name", "Token" and "phone" keys here to act as a signed-in user
     * before opening a screen.
     */
    private final SharedPreferences ini = Global.getmIniUser(RuntimeEnvironment.getApplication());

    @Test
    public void settingsOpenSignInOrTheProfile() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // The third tab. Idling the main looper runs the posted work, so the container holds that
        // tab's content before it is read.
        main.mTabHost.setCurrentTab(2);
        shadowOf(getMainLooper()).idle();
        TextView entry = (TextView) ((ViewGroup) main.findViewById(R.id.frmLyt_main_realcontainer)).getChildAt(0);
        assertEquals("登录 / 注册", entry.getText().toString());
        click(entry);
        // With no "Id" stored, the entry leads to sign-in.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        ini.edit().putInt("Id", 1).putString("Name", "alice").commit();
        // The entry text changes only after pause().resume(), so the screen reads the stored user
        // when it resumes. commit() writes the values synchronously before that.
        controller.pause().resume();
        assertEquals("alice", entry.getText().toString());
        click(entry);
        assertEquals(PersonalActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Opens a fresh sign-in screen, types the name with the password "pw", and clicks the given
     * button, either login or register. The screen is returned so callers can check whether it
     * closed.
     */
    private LoginActivity login(String name, int button) {
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) activity.findViewById(R.id.edtTxt_login_username)).setText(name);
        ((EditText) activity.findViewById(R.id.edtTxt_login_passwd)).setText("pw");
        click(activity.findViewById(button));
        return activity;
    }

    @Test
    public void signInStoresTheUserAndCloses() throws Exception {
        // The reply is queued before the click that sends the request. Its id, token and phone
        // fields must end up under "Id", "Token" and "phone".
        reply("{\"code\":0,\"id\":5,\"token\":\"t5\",\"name\":\"bob\",\"sex\":\"1\",\"city\":\"\",\"address\":\"万象\",\"phone\":\"123\"}");
        LoginActivity activity = login("bob", R.id.btn_login_login);
        assertEquals("/MinLanWeb/user/login", server.takeRequest().getPath());
        await(activity::isFinishing);
        assertEquals(5, ini.getInt("Id", -1));
        assertEquals("t5", ini.getString("Token", ""));
        assertEquals("123", ini.getString("phone", ""));
        // The first broadcast after sign-in carries the course-list action, the same one
        // CourseTest sends to make the list reload.
        assertEquals("com.example.lwyread.minlanguage.courselist",
                shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
    }

    @Test
    public void refusedOrEmptySignInShowsWhy() throws Exception {
        // A non-zero code shows the reply's error text as a toast, and the screen stays open.
        reply("{\"code\":2,\"error\":\"用户名已存在\"}");
        LoginActivity activity = login("bob", R.id.tv_login_register);
        assertEquals("/MinLanWeb/user/register", server.takeRequest().getPath());
        await(() -> "用户名已存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());

        // An empty name is refused before any request. The QQ button gets an error back from
        // Platform.authorize() and shows a toast. The count of 1 proves neither of these reached
        // the server.
        login("", R.id.btn_login_login);
        assertEquals("请输入用户名和密码", ShadowToast.getTextOfLatestToast());
        click(activity.findViewById(R.id.btn_login_qq));
        assertEquals("授权失败", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.getRequestCount());
    }

    @Test
    public void signInWithNoServerSaysSo() throws Exception {
        // With the server down, the connection fails, and the toast appears asynchronously.
        server.shutdown();
        login("bob", R.id.btn_login_login);
        await(() -> "网络错误".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void profileShowsTheServersInfoAndLogsOut() throws Exception {
        ini.edit().putInt("Id", 5).putString("Token", "t5").putString("Name", "bob").commit();
        reply("{\"code\":0,\"sex\":\"1\",\"city\":\"万象\",\"address\":\"琅勃拉邦\"}");
        PersonalActivity activity = Robolectric.setupActivity(PersonalActivity.class);
        // The profile screen posts the stored id and token as it opens. sorted() makes the check
        // independent of field order.
        assertEquals("id=5&token=t5", sorted(server.takeRequest().getBody().readUtf8()));
        TextView address = activity.findViewById(R.id.tv_personal_curAddress);
        await(() -> "琅勃拉邦".equals(address.getText().toString()));
        // The sex value "1" is shown as 男.
        assertEquals("男", ((TextView) activity.findViewById(R.id.tv_personal_sex)).getText().toString());

        click(activity.findViewById(R.id.btn_personal_logout));
        // Logout asks for confirmation first. The positive button removes "Id" and closes the
        // screen.
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        assertFalse(ini.contains("Id"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void phoneDialogStoresTheNewPhone() throws Exception {
        ini.edit().putInt("Id", 5).putString("Token", "t5").putString("phone", "123").commit();
        reply("{\"code\":0,\"sex\":\"1\",\"city\":\"\",\"address\":\"\"}");
        // Replies are served in the order queued: the first answers the profile request made on
        // open, the second answers the phone change.
        reply("{\"code\":0}");
        PersonalActivity activity = Robolectric.setupActivity(PersonalActivity.class);
        click(activity.findViewById(R.id.tv_personal_phone));
        ModifyPhoneDialog dialog = (ModifyPhoneDialog) activity.getSupportFragmentManager().findFragmentByTag("modifyPhone");
        // In the dialog's view, child 0 is the phone input and child 1 the confirm button.
        ViewGroup view = (ViewGroup) dialog.getView();
        ((EditText) view.getChildAt(0)).setText("456");
        click(view.getChildAt(1));
        // Discards the profile request so the next take is the phone change.
        server.takeRequest();
        assertEquals("id=5&phone=456&token=t5", sorted(server.takeRequest().getBody().readUtf8()));
        // The stored phone changes only after the reply arrives.
        await(() -> "456".equals(ini.getString("phone", "")));
    }

    /**
     * Sorts the form fields by their text, so that for example "token=t5&id=5" becomes
     * "id=5&token=t5".
     */
    private static String sorted(String form) {
        String[] parts = form.split("&");
        java.util.Arrays.sort(parts);
        return String.join("&", parts);
    }
}
