/*
 * Shows the logged-in user's profile and lets them change address, phone or password, or log out.
 * onCreate runs initView, which loads the stored user preferences and fills name, sex and address
 * from them, then runs initData, which starts a background request to user/info with the stored id
 * and token. The reply reaches the handler field as a message with what 67: it either refreshes
 * sex and addresses or closes the screen on code -1. Taps on the editable rows open dialog
 * fragments that receive id and token in a Bundle. Logout clears the stored user, notifies the
 * course list by broadcast and removes the QQ and WeChat authorizations.
 */
package com.example.lwyread.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.example.lwyread.Global;
import com.example.lwyread.R;
import com.example.lwyread.fragment.ModifyAddressDialog;
import com.example.lwyread.fragment.ModifyPWDDialog;
import com.example.lwyread.fragment.ModifyPhoneDialog;
import com.example.lwyread.util.HttpThread;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonalActivity extends AppCompatActivity implements View.OnClickListener
{

    private TextView mNickName;

    private TextView mSex;
    private TextView mBelongAddress;
    private TextView mCurAddress;
    private TextView mPhone;
    private TextView mPasswd;
    private Button mLogout;

    /**
     * Assigned in initView; initData and onClick both read it, so initView must run first.
     */
    private SharedPreferences mIni = null;

    private Toolbar mToolbar;
    private TextView mTitle;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal);
        initView();
        initData();
    }
    private void initData()
    {
        Map<String, Object> map = new HashMap<>();
        // Missing values go into the request as -1 for id and null for token.
        map.put("id", mIni.getInt("Id",-1));
        map.put("token", mIni.getString("Token",null));

        // The handler below acts only on messages whose what is 67, the same number passed here.
        new Thread(new HttpThread(handler,"user/info",67,map)).start();
    }
    private void initView()
    {
        mIni = Global.getmIniUser(PersonalActivity.this);

        mToolbar = findViewById(R.id.toolbar_common_tools);
        mToolbar.setTitle("个人");
        mToolbar.setTitleTextColor(Color.parseColor("#ffffff"));
        mTitle = findViewById(R.id.tv_common_title);
        mTitle.setVisibility(View.GONE);
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.drawable.ic_chevron_left);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The back arrow reports RESULT_CANCELED, while logout and a code -1 reply report
                // RESULT_OK, so the caller can tell them apart.
                PersonalActivity.this.setResult(RESULT_CANCELED, null);
                PersonalActivity.this.finish();
            }
        });
        mNickName = findViewById(R.id.tv_personal_name);
        mNickName.setText(mIni.getString("Name",""));
        mSex = findViewById(R.id.tv_personal_sex);
        // A stored sex of "1" shows 男; any other value, including a missing one, shows 女.
        mSex.setText(mIni.getString("Sex","").equals("1")?"男":"女");
        mBelongAddress = findViewById(R.id.tv_personal_belongAddress);
        mBelongAddress.setText(mIni.getString("Address",""));
        mCurAddress = findViewById(R.id.tv_personal_curAddress);
        mCurAddress.setOnClickListener(this);
        mPhone = findViewById(R.id.tv_personal_phone);
        mPhone.setOnClickListener(this);
        mPasswd = findViewById(R.id.tv_personal_password);
        mPasswd.setOnClickListener(this);
        mLogout = findViewById(R.id.btn_personal_logout);
        mLogout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view)
    {
        // Every dialog receives id and token, and the address and phone dialogs also receive the
        // current value. A missing token becomes an empty string here, whereas initData sends
        // null.
        Bundle bundle = new Bundle();
        bundle.putInt("id", mIni.getInt("Id",-1));
        bundle.putString("token", mIni.getString("Token",""));

        switch (view.getId())
        {
            case R.id.tv_personal_curAddress:
                ModifyAddressDialog modifyAddressDialog = new ModifyAddressDialog();
                bundle.putString("address",mIni.getString("Address",""));
                modifyAddressDialog.setArguments(bundle);
                modifyAddressDialog.show(getSupportFragmentManager(), "modifyAddress");
                break;
            case R.id.tv_personal_password:
                ModifyPWDDialog modifyPWDDialog = new ModifyPWDDialog();
                modifyPWDDialog.setArguments(bundle);
                modifyPWDDialog.show(getSupportFragmentManager(), "modifyPWD");
                break;
            case R.id.tv_personal_phone:
                ModifyPhoneDialog modifyPhoneDialog = new ModifyPhoneDialog();
                bundle.putString("phone", mIni.getString("phone",""));
                modifyPhoneDialog.setArguments(bundle);
                modifyPhoneDialog.show(getSupportFragmentManager(), "modifyPhone");
                break;
            case R.id.btn_personal_logout:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("确认");
                builder.setMessage("确认要注销当前用户?");
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });

                builder.setPositiveButton("注销", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        int userId = mIni.getInt("Id",-1);
                        // The id is shifted by 10000000 and formatted with at least eight digits:
                        // id 5 gives "10000005", and the default -1 gives "09999999".
                        DecimalFormat df1 = new DecimalFormat("##00000000");
                        JPushInterface.setAlias(PersonalActivity.this,1,df1.format(userId+10000000));
                        // Clearing the whole preferences file removes id, token and profile;
                        // commit writes synchronously, so the data is gone before the broadcast is
                        // sent.
                        mIni.edit().clear().commit();
                        //发送广播通知课件列表页
                        Intent intent = new Intent("com.example.lwyread.minlanguage.courselist");
                        sendBroadcast(intent);

                        //退出授权
                        ShareSDK.initSDK(PersonalActivity.this);
                        new QQ(PersonalActivity.this).removeAccount();
                        new Wechat(PersonalActivity.this).removeAccount();

                        PersonalActivity.this.setResult(RESULT_OK, null);
                        PersonalActivity.this.finish();


                    }});

                builder.show();
                break;

        }
    }
    @Override
    protected void onDestroy()
    {
        ShareSDK.stopSDK(getApplicationContext());
        super.onDestroy();
    }

    /**
     * Created on the thread that creates the activity, so the UI updates below run on the main
     * thread.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            if (msg.what==67)
            {
                try
                {
                    // msg.obj must hold a JSON string; a parse failure or missing key is only
                    // printed, and the screen keeps the values it already shows.
                    JSONObject jsonObject = new JSONObject(msg.obj.toString());
                    int code = jsonObject.getInt("code");
                    if (code==0)
                    {

                        // A server sex of "0" shows 女; any other value shows 男.
                        mSex.setText((jsonObject.getString("sex").equals("0")) ? "女" : "男");
                        mBelongAddress.setText(jsonObject.getString("city"));
                        mCurAddress.setText(jsonObject.getString("address"));
                    }
                    else if (code==-1)
                    {
                        // Code -1 finishes the screen with RESULT_OK and shows the server's error
                        // text; any other non-zero code only shows the error.
                        PersonalActivity.this.setResult(RESULT_OK, null);
                        PersonalActivity.this.finish();
                        Global.showToast(PersonalActivity.this,jsonObject.getString("error"));
                    }
                    else
                    {
                        Global.showToast(PersonalActivity.this,jsonObject.getString("error"));
                    }
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
        }
    };
}
