/*
 * Robolectric tests of the order screen: type buttons switch which input section shows, the clear
 * icon of the text field, and orders sent as multipart posts to trans/upload. A phone number is
 * required before anything is sent. The text or the chosen document must appear in the body.
 */
package com.example.lwyread;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.lwyread.activity.UpDocActivity;

import java.io.File;
import java.nio.file.Files;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OnlineTest extends ServerTest {
    @Test
    public void typeButtonsSwitchTheSections() {
        UpDocActivity activity = Robolectric.setupActivity(UpDocActivity.class);
        // The document section shows first. Choosing image hides both the document and the text
        // sections.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_doc).getVisibility());
        click(activity.findViewById(R.id.bt_type_img));
        assertEquals(View.GONE, activity.findViewById(R.id.ll_doc).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_text).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_img).getVisibility());
    }

    @Test
    public void theClearIconEmptiesTheText() {
        UpDocActivity activity = Robolectric.setupActivity(UpDocActivity.class);
        click(activity.findViewById(R.id.bt_type_text));
        EditText text = activity.findViewById(R.id.et_srcText);
        text.setText("abc");
        // Typing text puts the clear icon in the right-hand slot.
        assertTrue(text.getCompoundDrawables()[2] != null);
        // A lift at the right edge lies past width minus padding minus icon width, so
        // ClearableEditText treats it as a tap on the icon.
        text.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, text.getWidth() - 1, 1, 0));
        assertEquals("", text.getText().toString());
        assertTrue(text.getCompoundDrawables()[2] == null);
    }

    @Test
    public void aTextOrderIsSentAndClosesOnlyWithAPhone() throws Exception {
        UpDocActivity activity = Robolectric.setupActivity(UpDocActivity.class);
        click(activity.findViewById(R.id.bt_type_text));
        ((EditText) activity.findViewById(R.id.et_srcText)).setText("ສະບາຍດີ");
        click(activity.findViewById(R.id.btn_trans));
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        // A missing phone is refused locally with a toast, so no request is made.
        assertEquals(0, server.getRequestCount());

        reply("{\"code\":0}");
        ((EditText) activity.findViewById(R.id.et_phone)).setText("13800000000");
        click(activity.findViewById(R.id.btn_trans));
        RecordedRequest request = server.takeRequest();
        String body = request.getBody().readUtf8();
        assertEquals("/MinLanWeb/trans/upload", request.getPath());
        // The type part holds the four bytes "text", so the section picked with the type buttons
        // is sent as a form field.
        assertTrue(body.contains("name=\"type\"\r\nContent-Length: 4\r\n\r\ntext"));
        assertTrue(body.contains("13800000000") && body.contains("ສະບາຍດີ"));
        await(activity::isFinishing);
    }

    @Test
    public void aChosenDocumentIsSentUnderItsName() throws Exception {
        UpDocActivity activity = Robolectric.setupActivity(UpDocActivity.class);
        click(activity.findViewById(R.id.bt_type_doc));
        // The document button starts a chooser for a result. receiveResult hands back a file Uri,
        // as a picker would.
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.getAction());
        File doc = home.newFile("report.txt");
        Files.write(doc.toPath(), "ສະບາຍດີ".getBytes("UTF-8"));
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(doc)));
        assertEquals("report.txt", ((TextView) activity.findViewById(R.id.tv_fname)).getText().toString());

        reply("{\"code\":0}");
        ((EditText) activity.findViewById(R.id.et_phone)).setText("13800000000");
        click(activity.findViewById(R.id.btn_trans));
        String body = server.takeRequest().getBody().readUtf8();
        // The file part carries the chosen file's own name and its Lao text content.
        assertTrue(body.contains("filename=\"report.txt\"") && body.contains("ສະບາຍດີ"));
    }
}
