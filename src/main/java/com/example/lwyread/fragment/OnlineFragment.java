/*
 * Offers one button that opens the human-translation order screen.
 */
package com.example.lwyread.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.example.lwyread.activity.UpDocActivity;

/** 在线翻译: opens the order screen. */
public class OnlineFragment extends Fragment {
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Button button = new Button(getContext());
        button.setText("提交人工翻译");
        // getActivity() supplies the context for the Intent, so this needs the fragment to be
        // attached when tapped.
        button.setOnClickListener(v -> startActivity(new Intent(getActivity(), UpDocActivity.class)));
        return button;
    }
}
