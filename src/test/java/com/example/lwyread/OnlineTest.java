package com.example.lwyread;

import android.view.View;
import android.widget.EditText;

import com.example.lwyread.activity.UpDocActivity;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class OnlineTest extends ServerTest {
    @Test
    public void typeButtonsSwitchTheSections() {
        UpDocActivity activity = Robolectric.setupActivity(UpDocActivity.class);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_doc).getVisibility());
        click(activity.findViewById(R.id.bt_type_img));
        assertEquals(View.GONE, activity.findViewById(R.id.ll_doc).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_text).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_img).getVisibility());
    }

    @Test
    public void aTextOrderIsSentAndClosesOnlyWithAPhone() throws Exception {
        UpDocActivity activity = Robolectric.setupActivity(UpDocActivity.class);
        click(activity.findViewById(R.id.bt_type_text));
        ((EditText) activity.findViewById(R.id.et_srcText)).setText("ສະບາຍດີ");
        click(activity.findViewById(R.id.btn_trans));
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.getRequestCount());

        reply("{\"code\":0}");
        ((EditText) activity.findViewById(R.id.et_phone)).setText("13800000000");
        click(activity.findViewById(R.id.btn_trans));
        RecordedRequest request = server.takeRequest();
        String body = request.getBody().readUtf8();
        assertEquals("/MinLanWeb/trans/upload", request.getPath());
        assertTrue(body.contains("name=\"type\"\r\nContent-Length: 4\r\n\r\ntext"));
        assertTrue(body.contains("13800000000") && body.contains("ສະບາຍດີ"));
        await(activity::isFinishing);
    }
}
