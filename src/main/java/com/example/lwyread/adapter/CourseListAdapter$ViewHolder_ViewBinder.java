package com.example.lwyread.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/** Found by ButterKnife.bind by name; hands the target to its _ViewBinding. */
public final class CourseListAdapter$ViewHolder_ViewBinder implements ViewBinder<CourseListAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, CourseListAdapter.ViewHolder target, Object source) {
    return new CourseListAdapter$ViewHolder_ViewBinding<>(target, finder, source);
  }
}
