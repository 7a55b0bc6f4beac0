/*
 * Shows the course activation screen by placing one CourseActiveFragment over the whole content
 * area, handing it the extras this activity was started with.
 */
package com.example.lwyread.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.example.lwyread.fragment.CourseActiveFragment;

/** The activation screen: hosts CourseActiveFragment with the Intent's extras ("name", "id"). */
public class CourseActiveActivity extends AppCompatActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the existing fragment, so adding again would
        // stack a second copy.
        if (savedInstanceState == null) {
            Fragment fragment = new CourseActiveFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }
}
