/*
 * Connects the views of the upload-document layout to the fields of an UpDocActivity and sends
 * clicks on seven views to its single click(View) method. The constructor looks up each view by id
 * through the Finder, casts it to the field's type, and keeps every clickable view in a private
 * field. unbind undoes this by nulling the activity's fields, removing each listener and dropping
 * the target. A binding can be unbound only once, because the second call finds target null and
 * throws.
 */
package com.example.lwyread.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.example.lwyread.R;
import com.example.lwyread.view.ClearableEditText;

public class UpDocActivity_ViewBinding<T extends UpDocActivity> implements Unbinder {
  protected T target;

  /**
   * These seven private View fields hold every view that received a listener, so unbind can detach
   * it even for btn_trans and iv_pick_img, which have no field on the activity.
   */
  private View view2131689727;

  private View view2131689733;

  private View view2131689735;

  private View view2131689734;

  private View view2131689731;

  private View view2131689738;

  private View view2131689732;

  public UpDocActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent from the layout or the view has another
    // type; the quoted description names the field in that error message.
    target.tv_fname = finder.findRequiredViewAsType(source, R.id.tv_fname, "field 'tv_fname'", TextView.class);
    view = finder.findRequiredView(source, R.id.iv_remove, "field 'iv_remove' and method 'click'");
    target.iv_remove = finder.castView(view, R.id.iv_remove, "field 'iv_remove'", ImageView.class);
    view2131689727 = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been dispatched,
    // so a fast double tap reaches click only once; click must tell the views apart by their ids.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_type_doc, "field 'bt_type_doc' and method 'click'");
    target.bt_type_doc = finder.castView(view, R.id.bt_type_doc, "field 'bt_type_doc'", Button.class);
    view2131689733 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_type_img, "field 'bt_type_img' and method 'click'");
    target.bt_type_img = finder.castView(view, R.id.bt_type_img, "field 'bt_type_img'", Button.class);
    view2131689735 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_type_text, "field 'bt_type_text' and method 'click'");
    target.bt_type_text = finder.castView(view, R.id.bt_type_text, "field 'bt_type_text'", Button.class);
    view2131689734 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The three LinearLayout containers are bound without listeners, so they need no entry in the
    // private View fields.
    target.ll_doc = finder.findRequiredViewAsType(source, R.id.ll_doc, "field 'll_doc'", LinearLayout.class);
    target.ll_text = finder.findRequiredViewAsType(source, R.id.ll_text, "field 'll_text'", LinearLayout.class);
    target.ll_img = finder.findRequiredViewAsType(source, R.id.ll_img, "field 'll_img'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.iv_img, "field 'iv_img' and method 'click'");
    target.iv_img = finder.castView(view, R.id.iv_img, "field 'iv_img'", ImageView.class);
    view2131689731 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.et_srcText = finder.findRequiredViewAsType(source, R.id.et_srcText, "field 'et_srcText'", ClearableEditText.class);
    target.et_phone = finder.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.sp_day = finder.findRequiredViewAsType(source, R.id.sp_day, "field 'sp_day'", Spinner.class);
    // btn_trans is bound only for its click; the activity has no field for it, so view2131689738
    // is its only reference here.
    view = finder.findRequiredView(source, R.id.btn_trans, "method 'click'");
    view2131689738 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_pick_img, "method 'click'");
    view2131689732 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Reading target into a local and checking it first makes a second unbind fail with a clear
    // IllegalStateException instead of a NullPointerException partway through.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_fname = null;
    target.iv_remove = null;
    target.bt_type_doc = null;
    target.bt_type_img = null;
    target.bt_type_text = null;
    target.ll_doc = null;
    target.ll_text = null;
    target.ll_img = null;
    target.iv_img = null;
    target.et_srcText = null;
    target.et_phone = null;
    target.sp_day = null;

    // Each anonymous listener captures target, so detaching them stops the views from keeping the
    // activity reachable after unbind.
    view2131689727.setOnClickListener(null);
    view2131689727 = null;
    view2131689733.setOnClickListener(null);
    view2131689733 = null;
    view2131689735.setOnClickListener(null);
    view2131689735 = null;
    view2131689734.setOnClickListener(null);
    view2131689734 = null;
    view2131689731.setOnClickListener(null);
    view2131689731 = null;
    view2131689738.setOnClickListener(null);
    view2131689738 = null;
    view2131689732.setOnClickListener(null);
    view2131689732 = null;

    // Clearing target last marks this binding as used up for the null check above.
    this.target = null;
  }
}
