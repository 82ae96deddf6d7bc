/*
 * Base activity: onCreate sets the layout from getLayoutID(), then calls initView() and
 * initListener() in that order, so listeners attach to views already found. Finally it makes the
 * status bar translucent.
 */
package com.example.admin.gszcdkh;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.jaeger.library.StatusBarUtil;

public class BaseActivity extends Activity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutID());

        initView();
        initListener();

        StatusBarUtil.setTranslucentForImageView(this,null);

    }

    protected int getLayoutID(){return 0;}

    protected void initView(){}

    protected void initListener(){}
}
