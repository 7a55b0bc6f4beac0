/*
 * Signs a user in or registers them with a name and password, posted through HttpThread, whose
 * reply comes back to handler. On success, handler stores the user's fields in the shared user
 * file, broadcasts the course-list action so the list reloads, and closes. The QQ and WeChat
 * buttons only authorize with ShareSDK and toast the outcome.
 */
package com.example.lwyread.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.example.lwyread.Global;
import com.example.lwyread.R;
import com.example.lwyread.util.HttpThread;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Sign-in and registration. On code 0 the user is stored, the course list is told and the screen
 * closes with RESULT_OK.
 */
public class LoginActivity extends AppCompatActivity {
    /**
     * These views are set through ButterKnife.bind in onCreate, so they can't be used before it.
     */
    TextView mTitle;
    Toolbar mToolbar;
    EditText mUserName;
    EditText mPassword;
    Button mLogin;
    ImageButton mBtnQQ;
    ImageButton mBtnWechat;
    TextView mRegister;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        mTitle.setText("登录");
        // An empty toolbar title leaves only mTitle's text visible.
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
    }

    /**
     * Any view other than the two social buttons falls to default. tv_login_register posts to
     * user/register, and every other id posts to user/login, with the same two fields.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login_qq:
                authorize(new QQ(this));
                break;
            case R.id.btn_login_wechat:
                authorize(new Wechat(this));
                break;
            default:
                String name = mUserName.getText().toString();
                String password = mPassword.getText().toString();
                // Stops before any request is made when either field is empty.
                if (name.isEmpty() || password.isEmpty()) {
                    Global.showToast(this, "请输入用户名和密码");
                    return;
                }
                Map<String, Object> map = new HashMap<>();
                map.put("username", name);
                map.put("password", password);
                String path = view.getId() == R.id.tv_login_register ? "user/register" : "user/login";
                // HttpThread runs the network call off the main thread and replies to handler with
                // what = 1, which handler doesn't read.
                new Thread(new HttpThread(handler, path, 1, map)).start();
        }
    }

    /**
     * The result map isn't read. Either outcome only shows a toast and sends no login request.
     */
    private void authorize(Platform platform) {
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
                // The toast is posted to the UI thread rather than assuming the listener runs
                // there.
                runOnUiThread(() -> Global.showToast(LoginActivity.this, "授权成功"));
            }

            @Override
            public void onError(Platform platform, int action, Throwable t) {
                runOnUiThread(() -> Global.showToast(LoginActivity.this, "授权失败"));
            }
        });
        platform.authorize();
    }

    /**
     * Built with no Looper while the activity is constructed on the main thread, so it handles
     * messages there. msg.obj is the reply text: the server body, or HttpThread's code -2 JSON,
     * which reaches the else branch and shows its error.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                JSONObject json = new JSONObject(msg.obj.toString());
                // On code 0 all six keys must be present. A missing one throws before commit, so
                // nothing is stored, the exception is only printed, and the screen stays open.
                if (json.getInt("code") == 0) {
                    Global.getmIniUser(LoginActivity.this).edit()
                            .putInt("Id", json.getInt("id"))
                            .putString("Token", json.getString("token"))
                            .putString("Name", json.getString("name"))
                            .putString("Sex", json.getString("sex"))
                            .putString("Address", json.getString("address"))
                            .putString("phone", json.getString("phone"))
                            .commit();
                    // Sent after the commit, so CourseListFragment's receiver reloads with the new
                    // Id.
                    sendBroadcast(new Intent("com.example.lwyread.minlanguage.courselist"));
                    // Tells the starting screen that a user is now signed in.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    Global.showToast(LoginActivity.this, json.getString("error"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };
}
