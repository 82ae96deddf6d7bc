package com.example.admin.gszcdkh.weiget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The main screen's tab host, as declared in activity_main.
 */
public class FragmentTabHost extends android.support.v4.app.FragmentTabHost {

    public FragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
