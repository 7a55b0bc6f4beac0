/*
 * Shows a course's menu from its arguments. 下载 streams the file at "url" into a folder named by
 * "cid" on a background thread. 激活 opens CourseActiveActivity with the same arguments.
 */
package com.example.lwyread.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.DialogFragment;

import com.example.lwyread.Global;
import com.example.lwyread.activity.CourseActiveActivity;
import com.example.lwyread.util.SysConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * A course's menu: its name and status, 下载 (fetch "url" into Home/Downloads/cid/) and 激活.
 */
public class MenuOption extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The arguments must hold name, status, url and cid, and the whole bundle is forwarded to
        // the activation screen.
        final Bundle bundle = getArguments();
        return new AlertDialog.Builder(getActivity())
                .setTitle(bundle.getString("name"))
                .setMessage(bundle.getString("status"))
                .setPositiveButton("下载", (dialog, which) -> download(bundle.getString("url"), bundle.getString("cid")))
                .setNegativeButton("激活", (dialog, which) ->
                        startActivity(new Intent(getActivity(), CourseActiveActivity.class).putExtras(bundle)))
                .create();
    }

    private void download(final String url, String cid) {
        // The application context outlives this dialog, which closes once a button is pressed.
        final Context context = getActivity().getApplicationContext();
        final File dir = new File(SysConfig.Home + "/Downloads/" + cid);
        final Handler main = new Handler(Looper.getMainLooper());
        Global.showToast(context, "开始下载");
        new Thread(() -> {
            String message = "下载完成";
            // The folder is made only once the server answers, since its presence marks the course as downloaded.
            try (InputStream in = new URL(url).openStream()) {
                dir.mkdirs();
                try (OutputStream out = new FileOutputStream(new File(dir, url.substring(url.lastIndexOf('/') + 1)))) {
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                }
            } catch (Exception e) {
                // Any failure in opening, creating or writing ends with this message.
                message = "下载失败";
            }
            final String text = message;
            // The result toast is posted to the main looper, since this runs on the worker thread.
            main.post(() -> Global.showToast(context, text));
        }).start();
    }
}
