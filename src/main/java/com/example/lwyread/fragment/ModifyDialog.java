/*
 * Profile edit dialogs share this base. Each subclass passes a server path, a user-file key, input
 * keys and their hints. onCreateView builds one prefilled EditText per key. submit checks the
 * inputs and posts them with id and token through HttpThread. handler stores the first input on
 * success and dismisses. The keys and hints arrays must be the same length.
 */
package com.example.lwyread.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.example.lwyread.Global;
import com.example.lwyread.util.HttpThread;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the profile edit dialogs: one input a key, sent with the arguments id and token to the
 * path. On code 0 the first input is stored under iniKey (if any) and the dialog closes.
 */
public abstract class ModifyDialog extends DialogFragment {
    private final String mPath;
    private final String mIniKey;
    private final String[] mKeys;
    private final String[] mHints;
    private EditText[] mInputs;

    /**
     * Package-private, so only subclasses here can supply the four settings.
     */
    ModifyDialog(String path, String iniKey, String[] keys, String[] hints) {
        mPath = path;
        mIniKey = iniKey;
        mKeys = keys;
        mHints = hints;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        // The inputs are rebuilt on each view creation, and submit and handler read these
        // instances.
        mInputs = new EditText[mKeys.length];
        for (int i = 0; i < mKeys.length; i++) {
            mInputs[i] = new EditText(getContext());
            mInputs[i].setHint(mHints[i]);
            // Prefills from the argument of the same key. For example, ModifyPhoneDialog shows the
            // "phone" argument, and a missing one leaves the field empty.
            mInputs[i].setText(getArguments().getString(mKeys[i]));
            // Only the password dialog stores nothing, and its inputs are hidden.
            if (mIniKey == null) {
                mInputs[i].setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
            layout.addView(mInputs[i]);
        }
        Button ok = new Button(getContext());
        ok.setText("确定");
        ok.setOnClickListener(v -> submit());
        layout.addView(ok);
        return layout;
    }

    private void submit() {
        Map<String, Object> map = new HashMap<>();
        // getInt yields 0 when the "id" argument is absent.
        map.put("id", getArguments().getInt("id"));
        map.put("token", getArguments().getString("token"));
        for (int i = 0; i < mKeys.length; i++) {
            String value = mInputs[i].getText().toString();
            // Stops at the first empty input and names its hint. An empty new password shows
            // "请输入新密码".
            if (value.isEmpty()) {
                Global.showToast(getContext(), "请输入" + mHints[i]);
                return;
            }
            map.put(mKeys[i], value);
        }
        // HttpThread posts off the main thread and answers handler with what = 1.
        new Thread(new HttpThread(handler, mPath, 1, map)).start();
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Replies that arrive after the dialog is detached are dropped.
            if (getContext() == null) return;
            try {
                JSONObject json = new JSONObject(msg.obj.toString());
                if (json.getInt("code") == 0) {
                    if (mIniKey != null) {
                        // Stores only the first input. ModifyAddressDialog saves "address" under
                        // "Address", and ModifyPWDDialog stores nothing because its key is null.
                        Global.getmIniUser(getContext()).edit().putString(mIniKey, mInputs[0].getText().toString()).commit();
                    }
                    Global.showToast(getContext(), "修改成功");
                    dismiss();
                } else {
                    Global.showToast(getContext(), json.getString("error"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };
}
