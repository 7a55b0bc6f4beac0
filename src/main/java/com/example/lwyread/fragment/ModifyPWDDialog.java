package com.example.lwyread.fragment;

/** Sends user/modifyPwd with the arguments id and token (see ModifyDialog). */
public class ModifyPWDDialog extends ModifyDialog {
    public ModifyPWDDialog() {
        super("user/modifyPwd", null, new String[]{"oldPwd", "newPwd"}, new String[]{"原密码", "新密码"});
    }
}
