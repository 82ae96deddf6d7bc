/*
 * Runs at process start, before any activity. It initialises the analytics SDK as a phone device,
 * then calls x.Ext.init with the application.
 */
package com.example.admin.gszcdkh;

import android.app.Application;

import com.umeng.commonsdk.UMConfigure;

import org.xutils.x;

public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        //友盟初始化
        UMConfigure.init(this,UMConfigure.DEVICE_TYPE_PHONE,null);

        //xUtils初始化
        x.Ext.init(this);

    }
}
