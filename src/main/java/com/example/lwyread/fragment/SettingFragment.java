/*
 * Shows either the signed-in user's name or a sign-in prompt in one text view. A tap opens the
 * profile or the login screen, depending on whether a user Id is stored.
 */
package com.example.lwyread.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.lwyread.Global;
import com.example.lwyread.activity.LoginActivity;
import com.example.lwyread.activity.PersonalActivity;

/** 设置: the signed-in user's name, opening the profile, or else the way to sign in. */
public class SettingFragment extends Fragment {
    private TextView mUser;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mUser = new TextView(getContext());
        mUser.setPadding(48, 48, 48, 48);
        mUser.setTextSize(18);
        // The destination is chosen at tap time, so a sign-in made elsewhere is honored.
        mUser.setOnClickListener(v -> startActivity(new Intent(getActivity(),
                Global.getmIniUser(getContext()).contains("Id") ? PersonalActivity.class : LoginActivity.class)));
        return mUser;
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences ini = Global.getmIniUser(getContext());
        // Reading this in onResume refreshes the text when the user returns from the login or
        // profile screen.
        mUser.setText(ini.contains("Id") ? ini.getString("Name", "") : "登录 / 注册");
    }
}
