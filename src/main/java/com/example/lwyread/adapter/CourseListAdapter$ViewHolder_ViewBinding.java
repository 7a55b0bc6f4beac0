/*
 * Binds one course row's thumbnail, status layout, status text and title from the row view into a
 * CourseListAdapter.ViewHolder, and clears them again on unbind.
 */
package com.example.lwyread.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.example.lwyread.R;

/**
 * Binds the four views of one course row to its ViewHolder. unbind() may run only once.
 */
public class CourseListAdapter$ViewHolder_ViewBinding<T extends CourseListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public CourseListAdapter$ViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type. The quoted field name
    // appears in that error.
    target.mIvCourseThumb = finder.findRequiredViewAsType(source, R.id.iv_course_thumb, "field 'mIvCourseThumb'", ImageView.class);
    target.mLLStatus = finder.findRequiredViewAsType(source, R.id.lnrLyt_course_status, "field 'mLLStatus'", LinearLayout.class);
    target.mTvCourseStatus = finder.findRequiredViewAsType(source, R.id.tv_course_stauts, "field 'mTvCourseStatus'", TextView.class);
    target.mTvCourseTitle = finder.findRequiredViewAsType(source, R.id.tv_course_title, "field 'mTvCourseTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvCourseThumb = null;
    target.mLLStatus = null;
    target.mTvCourseStatus = null;
    target.mTvCourseTitle = null;

    // Dropping target is what marks this binding as cleared.
    this.target = null;
  }
}
