/*
 * Orders a human translation by building a multipart form and posting it through
 * HttpService.upload. The user picks a type, which showType switches between three sections.
 * Document and image Uris come back from the system picker through onActivityResult. send checks
 * the inputs, reads any picked file fully into memory, and enqueues the upload. On code 0 the
 * screen closes.
 */
package com.example.lwyread.activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.lwyread.Global;
import com.example.lwyread.R;
import com.example.lwyread.bean.Active;
import com.example.lwyread.util.DialogUtil;
import com.example.lwyread.view.ClearableEditText;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Orders a human translation of a document, an image or a text, to be done within the chosen days.
 */
public class UpDocActivity extends AppCompatActivity {
    /**
     * Request codes that let onActivityResult tell a document pick from an image pick.
     */
    private static final int PICK_DOC = 1;
    private static final int PICK_IMG = 2;

    TextView tv_fname;
    ImageView iv_remove;
    Button bt_type_doc;
    Button bt_type_img;
    Button bt_type_text;
    LinearLayout ll_doc;
    LinearLayout ll_text;
    LinearLayout ll_img;
    ImageView iv_img;
    ClearableEditText et_srcText;
    EditText et_phone;
    Spinner sp_day;

    /**
     * Holds one of "doc", "text" or "img". It is set only by showType, and send reads it to choose
     * the required input and the "type" field.
     */
    private String mType;
    /**
     * The document and the image are kept apart, so switching type doesn't lose the other pick.
     */
    private Uri mDoc;
    private Uri mImg;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_up_doc);
        ButterKnife.bind(this);
        // The screen opens on the document section without starting the picker.
        showType("doc");
    }

    public void click(View view) {
        switch (view.getId()) {
            case R.id.bt_type_doc:
                showType("doc");
                // The picker opens only while no document is chosen. To replace a document,
                // iv_remove must clear it first.
                if (mDoc == null) pick("*/*", PICK_DOC);
                break;
            case R.id.bt_type_text:
                showType("text");
                break;
            case R.id.bt_type_img:
                showType("img");
                break;
            case R.id.iv_remove:
                mDoc = null;
                tv_fname.setText("");
                break;
            case R.id.iv_pick_img:
            case R.id.iv_img:
                pick("image/*", PICK_IMG);
                break;
            case R.id.btn_trans:
                send();
                break;
        }
    }

    /** Shows only the chosen type's section and marks its button. */
    private void showType(String type) {
        mType = type;
        mark(bt_type_doc, ll_doc, type.equals("doc"));
        mark(bt_type_text, ll_text, type.equals("text"));
        mark(bt_type_img, ll_img, type.equals("img"));
    }

    private void mark(Button button, LinearLayout section, boolean chosen) {
        button.setTextColor(chosen ? Color.parseColor("#1195db") : Color.GRAY);
        section.setVisibility(chosen ? View.VISIBLE : View.GONE);
    }

    private void pick(String mime, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType(mime).addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty pick returns here and keeps the previous choice.
        if (resultCode != RESULT_OK || data == null || data.getData() == null) return;
        if (requestCode == PICK_DOC) {
            mDoc = data.getData();
            tv_fname.setText(fileName(mDoc));
        } else if (requestCode == PICK_IMG) {
            mImg = data.getData();
            iv_img.setImageURI(mImg);
        }
    }

    private String fileName(Uri uri) {
        // Asks the provider for the display name. With a null cursor or no row it falls back to
        // the Uri's last path segment.
        try (Cursor cursor = getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) return cursor.getString(0);
        }
        return uri.getLastPathSegment();
    }

    private void send() {
        String text = et_srcText.getText().toString();
        String phone = et_phone.getText().toString();
        Uri file = mType.equals("doc") ? mDoc : mImg;
        // Text needs non-empty text, while doc and img each need their own Uri. For example, type
        // "img" with only a document picked fails with "请选择图片".
        if (mType.equals("text") ? text.isEmpty() : file == null) {
            Global.showToast(this, mType.equals("text") ? "请输入要翻译的文字" : mType.equals("doc") ? "请选择文档" : "请选择图片");
            return;
        }
        if (phone.isEmpty()) {
            Global.showToast(this, "请输入手机号");
            return;
        }
        // uid is -1 when no user is stored. days is the spinner's selected item as text.
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("uid", String.valueOf(Global.getmIniUser(this).getInt("Id", -1)))
                .addFormDataPart("type", mType)
                .addFormDataPart("phone", phone)
                .addFormDataPart("days", sp_day.getSelectedItem().toString());
        if (mType.equals("text")) {
            body.addFormDataPart("text", text);
        } else {
            // The whole file is read into memory, and the part is sent with no media type under
            // the picked file's name.
            try (InputStream in = getContentResolver().openInputStream(file)) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                // The loop stops when read returns -1 at end of stream.
                for (int n; (n = in.read(buf)) > 0; ) bytes.write(buf, 0, n);
                body.addFormDataPart("file", fileName(file), RequestBody.create(null, bytes.toByteArray()));
            } catch (IOException | RuntimeException e) {
                Global.showToast(this, "无法读取文件");
                return;
            }
        }
        // Callbacks arrive on the main thread through Global's executor, so the toasts and finish
        // can run directly.
        Global.getHttpService().upload(body.build()).enqueue(new Callback<Active>() {
            @Override
            public void onResponse(Call<Active> call, Response<Active> response) {
                // A non-2xx reply shows nothing.
                if (response.isSuccessful()) {
                    Active result = response.body();
                    if (result.getCode() == 0) {
                        Global.showToast(UpDocActivity.this, "提交成功");
                        finish();
                    } else {
                        Global.showToast(UpDocActivity.this, result.getError());
                    }
                }
            }

            @Override
            public void onFailure(Call<Active> call, Throwable t) {
                // Any transport failure shows a cancelable error dialog, and the screen stays
                // open.
                new DialogUtil().create(UpDocActivity.this, "网络错误", null, null, true);
            }
        });
    }
}
