package com.example.lwyread.fragment;

/** Sends user/modifyPhone with the arguments id and token (see ModifyDialog). */
public class ModifyPhoneDialog extends ModifyDialog {
    public ModifyPhoneDialog() {
        super("user/modifyPhone", "phone", new String[]{"phone"}, new String[]{"新手机号"});
    }
}
