package com.example.lwyread.fragment;

/** Sends user/modifyAddress with the arguments id and token (see ModifyDialog). */
public class ModifyAddressDialog extends ModifyDialog {
    public ModifyAddressDialog() {
        super("user/modifyAddress", "Address", new String[]{"address"}, new String[]{"新地址"});
    }
}
