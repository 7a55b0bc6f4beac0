/*
 * Binds the login screen's views into fields of a LoginActivity and sends clicks from four of them
 * to its onClick. The constructor looks up each view in source through the Finder, which fails if
 * a required view is absent or of the wrong type. It keeps the four clickable views so their
 * listeners can be removed later. unbind undoes all of this once: it clears the target's fields,
 * removes the listeners, then drops the target, and the binding cannot be used again after that.
 */
package com.example.lwyread.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.example.lwyread.R;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
    /**
     * Set in the constructor and cleared at the end of unbind; null means the bindings were
     * already released.
     */
    protected T target;

    /**
     * Holds the login button so unbind can remove its click listener; the next three view fields
     * do the same for the QQ, WeChat and register views.
     */
    private View view2131689683;

    private View view2131689684;

    private View view2131689685;

    private View view2131689686;

    public LoginActivity_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        target.mTitle = finder.findRequiredViewAsType(source, R.id.tv_common_title, "field 'mTitle'", TextView.class);
        target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar_common_tools, "field 'mToolbar'", Toolbar.class);
        target.mUserName = finder.findRequiredViewAsType(source, R.id.edtTxt_login_username, "field 'mUserName'", EditText.class);
        target.mPassword = finder.findRequiredViewAsType(source, R.id.edtTxt_login_passwd, "field 'mPassword'", EditText.class);
        // The lookup is split into findRequiredView and castView because the plain View is needed
        // for the typed field and also for attaching the listener.
        view = finder.findRequiredView(source, R.id.btn_login_login, "field 'mLogin' and method 'onClick'");
        target.mLogin = finder.castView(view, R.id.btn_login_login, "field 'mLogin'", Button.class);
        view2131689683 = view;
        // All four listeners forward to the same target.onClick, which has to tell them apart by
        // the view passed in; the debouncing base class suppresses rapid repeat clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_login_qq, "field 'mBtnQQ' and method 'onClick'");
        target.mBtnQQ = finder.castView(view, R.id.btn_login_qq, "field 'mBtnQQ'", ImageButton.class);
        view2131689684 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_login_wechat, "field 'mBtnWechat' and method 'onClick'");
        target.mBtnWechat = finder.castView(view, R.id.btn_login_wechat, "field 'mBtnWechat'", ImageButton.class);
        view2131689685 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_login_register, "field 'mRegister' and method 'onClick'");
        target.mRegister = finder.castView(view, R.id.tv_login_register, "field 'mRegister'", TextView.class);
        view2131689686 = view;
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
        // A second call to unbind ends here and throws, because target is set to null at the end
        // of the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTitle = null;
        target.mToolbar = null;
        target.mUserName = null;
        target.mPassword = null;
        target.mLogin = null;
        target.mBtnQQ = null;
        target.mBtnWechat = null;
        target.mRegister = null;

        // Removing the listeners means the views no longer hold anonymous classes that reference
        // the target activity.
        view2131689683.setOnClickListener(null);
        view2131689683 = null;
        view2131689684.setOnClickListener(null);
        view2131689684 = null;
        view2131689685.setOnClickListener(null);
        view2131689685 = null;
        view2131689686.setOnClickListener(null);
        view2131689686 = null;

        // Cleared last, after all fields and listeners, so the null check above marks an unbind
        // that has finished.
        this.target = null;
    }
}
