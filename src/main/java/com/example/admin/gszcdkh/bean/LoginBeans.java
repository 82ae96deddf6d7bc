package com.example.admin.gszcdkh.bean;

/**
 * The login response. "200" is success; msg is shown to the user either way.
 */
public class LoginBeans {
    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
