package com.example.lwyread.bean;

/** A reply with only code (0 = ok) and the error text shown to the user otherwise. */
public class Active {
    private int code;
    private String error;

    public int getCode() {
        return code;
    }

    public String getError() {
        return error;
    }
}
