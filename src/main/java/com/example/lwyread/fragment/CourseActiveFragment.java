/*
 * Lets the signed-in user enter an activation code for one course and send it to the server. The
 * course name and id come from the fragment's arguments, and the user id from the stored user
 * settings under "Id". Paste copies the first clipboard item into the code field; submit checks
 * that the field is not empty, then sends user id, course id and code asynchronously. A result
 * code of 0 shows a success toast, broadcasts a course-list action and finishes the host activity;
 * any other code shows the server's error text.
 */
package com.example.lwyread.fragment;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.lwyread.Global;
import com.example.lwyread.R;
import com.example.lwyread.bean.Active;
import com.example.lwyread.util.DialogUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CourseActiveFragment extends Fragment {
    @BindView(R.id.tv_active_name)
    TextView mTvName;
    @BindView(R.id.edtTxt_active_code)
    EditText mEdtTxtCode;
    @BindView(R.id.btn_active_paste)
    Button mBtnPaste;
    @BindView(R.id.btn_active_submit)
    Button mBtnSubmit;

    private Bundle mBundle;
    private String mName;
    /**
     * Stays -1 when no user is stored, and is then sent to the server as is.
     */
    private int mUid = -1;
    /**
     * Filled by preCheck and shown as a toast when validation fails.
     */
    private String error = "";


    public CourseActiveFragment() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,@Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_course_active, null);
        ButterKnife.bind(this, view);

        // The arguments are used without a null check, so the fragment must be created with a
        // Bundle holding "name" and, for submit, "id".
        mBundle = getArguments();
        mName = mBundle.getString("name");
        mTvName.setText(mName);

        // 获取登录用户ID
        mUid = Global.getmIniUser(getContext()).getInt("Id",-1);
        return view;
    }

    @OnClick({R.id.btn_active_paste, R.id.btn_active_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_active_paste:
                ClipboardManager clipboardManager;
                // Any exception while reading the clipboard, such as a first item with no text, is
                // swallowed and leaves the code field unchanged.
                try {
                    clipboardManager = (ClipboardManager)getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                    if (clipboardManager != null) {
                        if (clipboardManager.getPrimaryClip() != null) {
                            mEdtTxtCode.setText(clipboardManager.getPrimaryClip().getItemAt(0).getText().toString());
                        }
                    }
                } catch (Exception e) {}
                break;
            case R.id.btn_active_submit:
                if (preCheck()) {
                    // Kept for the reply: by then the user may have left and getActivity() be null.
                    final Activity activity = getActivity();
                    Global.getHttpService().doActive(mUid,mBundle.getInt("id"), mEdtTxtCode.getText().toString()).enqueue(new Callback<Active>() {
                        @Override
                        public void onResponse(Call<Active> call, Response<Active> response) {
                            if (response.isSuccessful()) {
                                Active result = response.body();
                                if (result.getCode() == 0) {
                                    Global.showToast(activity, "激活成功！");
                                    // Receivers registered for this action can reload the course
                                    // list before the activity closes.
                                    activity.sendBroadcast(new Intent("com.example.lwyread.minlanguage.courselist"));
                                    activity.finish();
                                } else {
                                    Global.showToast(activity, result.getError());
                                }
                            }
                        }
                        @Override
                        public void onFailure(Call<Active> call, Throwable t) {
                            // isAdded guards the dialog, because by the time the request fails the
                            // fragment may be detached and have no context.
                            if (isAdded()) new DialogUtil().create(getContext(), "网络错误", null, null, true);
                        }
                    });
                } else {
                    Global.showToast(getContext(), error);
                }
            default:break;
        }
    }

    private boolean preCheck() {
        // Only an exactly empty field is rejected; a code of spaces passes and is sent.
        if (mEdtTxtCode.getText().toString().equals("")) {
            error = "请输入激活码~";
            return false;
        } else {
            return true;
        }
    }
}
