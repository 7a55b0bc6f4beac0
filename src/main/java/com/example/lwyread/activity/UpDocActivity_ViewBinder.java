package com.example.lwyread.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/** Found by ButterKnife.bind by name; hands the target to its _ViewBinding. */
public final class UpDocActivity_ViewBinder implements ViewBinder<UpDocActivity> {
  @Override
  public Unbinder bind(Finder finder, UpDocActivity target, Object source) {
    return new UpDocActivity_ViewBinding<>(target, finder, source);
  }
}
