package com.example.admin.gszcdkh.bean;

/**
 * The SMS code request's response. "200" is success; msg is shown to the user either way.
 */
public class LoginBean2 {
    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
