package com.example.admin.gszcdkh.bean;

/**
 * The login response: a code and a msg, as in the SMS code request's response.
 */
public class LoginBeans extends LoginBean2 {
}
