/*
 * Shows a splash layout, records a device id on first launch, and after two seconds opens
 * MainActivity and finishes itself. The TimerTask runs on the Timer's background thread, and
 * onDestroy cancels the Timer.
 */
package com.example.lwyread.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Window;

import com.example.lwyread.R;
import com.example.lwyread.util.MD5Util;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 欢迎界面：首次启动时生成设备ID，两秒后进入主界面
 */
public class SimpleWelcomeActivity extends Activity
{
    private String TAG = "SimpleWelcomeActivity";
    private SharedPreferences mIni;
    private Timer timer;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_simple_welcome);

        mIni = getSharedPreferences("MinLanguage.ini",MODE_PRIVATE);

        // FirstTime defaults to true when it is absent, so the id is created only once until the
        // preferences are cleared. The id is the MD5 of the current time in milliseconds.
        boolean isFirst = mIni.getBoolean("FirstTime",true);
        if (isFirst){
            String s = MD5Util.getMd5(String.valueOf(System.currentTimeMillis()));
            SharedPreferences.Editor ed = mIni.edit();
            ed.putBoolean("FirstTime",false);
            ed.putString("DeviceId",s);
            Log.e(TAG,s);

            ed.commit();
        }


        timer = new Timer();
        // The delay is in milliseconds, so the task runs once after 2000 ms.
        timer.schedule(task,2000);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        timer.cancel();// Leaving before two seconds opens no main screen.
    }

    TimerTask task = new TimerTask()
    {
        @Override
        public void run()
        {
            // Runs on the Timer's thread, not the main thread; finishing after startActivity keeps
            // the splash out of the back stack.
            Intent mIntent = new Intent(SimpleWelcomeActivity.this,MainActivity.class);
            startActivity(mIntent);
            SimpleWelcomeActivity.this.finish();
        }
    };
}
