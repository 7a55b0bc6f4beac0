/*
 * Shows the signed-in user's courses in a ListView built in code, loading them through
 * HttpService.getCourseList. A receiver registered for the view's lifetime reloads the list
 * whenever the course-list action is broadcast, as LoginActivity does after signing in. Each
 * successful load replaces the adapter.
 */
package com.example.lwyread.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.example.lwyread.Global;
import com.example.lwyread.adapter.CourseListAdapter;
import com.example.lwyread.bean.CourseResult;
import com.example.lwyread.util.DialogUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 我的课件: the signed-in user's courses. Reloads when the courselist broadcast arrives.
 */
public class CourseListFragment extends Fragment {
    private ListView mListView;
    /**
     * Each broadcast triggers a fresh request. The action isn't checked because the filter admits
     * only one.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadList();
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mListView = new ListView(getContext());
        IntentFilter filter = new IntentFilter("com.example.lwyread.minlanguage.courselist");
        // From Android 13 the flag is passed. Not exported means only this app's own broadcasts,
        // such as the one LoginActivity sends, reach the receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getContext().registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getContext().registerReceiver(mReceiver, filter);
        }
        loadList();
        return mListView;
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in onCreateView, so each created view registers exactly
        // once.
        getContext().unregisterReceiver(mReceiver);
        super.onDestroyView();
    }

    private void loadList() {
        // Sends -1 when nobody is signed in.
        int uid = Global.getmIniUser(getContext()).getInt("Id", -1);
        Global.getHttpService().getCourseList(uid).enqueue(new Callback<CourseResult>() {
            @Override
            public void onResponse(Call<CourseResult> call, Response<CourseResult> response) {
                CourseResult result = response.body();
                // Stops when the fragment is detached or the body is null, as on a non-2xx reply.
                if (getActivity() == null || result == null) return;
                if (result.getCode() == 0) {
                    mListView.setAdapter(new CourseListAdapter(getActivity(), result.getData()));
                } else {
                    Global.showToast(getContext(), result.getError());
                }
            }

            @Override
            public void onFailure(Call<CourseResult> call, Throwable t) {
                // Shows the dialog only while the fragment is still attached.
                if (getActivity() != null) new DialogUtil().create(getContext(), "网络错误", null, null, true);
            }
        });
    }
}
