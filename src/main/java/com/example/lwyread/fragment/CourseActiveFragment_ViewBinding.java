/*
 * Connects the activation layout's name label, code field and two buttons to a
 * CourseActiveFragment and sends clicks on both buttons to its onClick(View). unbind nulls those
 * fields, detaches both listeners and clears the target, and a second call throws because target
 * is already null.
 */
package com.example.lwyread.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.example.lwyread.R;

public class CourseActiveFragment_ViewBinding<T extends CourseActiveFragment> implements Unbinder {
  protected T target;

  /**
   * The two private View fields keep the clickable buttons so unbind can detach their listeners
   * without going through the fragment's fields.
   */
  private View view2131689782;

  private View view2131689783;

  public CourseActiveFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mTvName = finder.findRequiredViewAsType(source, R.id.tv_active_name, "field 'mTvName'", TextView.class);
    target.mEdtTxtCode = finder.findRequiredViewAsType(source, R.id.edtTxt_active_code, "field 'mEdtTxtCode'", EditText.class);
    // The same view is both stored in mBtnPaste and given the listener, so the field and the click
    // source are one object.
    view = finder.findRequiredView(source, R.id.btn_active_paste, "field 'mBtnPaste' and method 'onClick'");
    target.mBtnPaste = finder.castView(view, R.id.btn_active_paste, "field 'mBtnPaste'", Button.class);
    view2131689782 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_active_submit, "field 'mBtnSubmit' and method 'onClick'");
    target.mBtnSubmit = finder.castView(view, R.id.btn_active_submit, "field 'mBtnSubmit'", Button.class);
    view2131689783 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Checking the local copy first turns a repeated unbind into an IllegalStateException rather
    // than a NullPointerException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvName = null;
    target.mEdtTxtCode = null;
    target.mBtnPaste = null;
    target.mBtnSubmit = null;

    // Removing the listeners drops the views' hold on the fragment, which each anonymous listener
    // captures.
    view2131689782.setOnClickListener(null);
    view2131689782 = null;
    view2131689783.setOnClickListener(null);
    view2131689783 = null;

    this.target = null;
  }
}
