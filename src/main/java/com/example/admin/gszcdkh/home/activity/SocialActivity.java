/*
 * Information screen. initView labels the toolbar through toolbar_text and gives it a back icon;
 * clicking the icon finishes the activity, returning to whichever screen started it.
 */
package com.example.admin.gszcdkh.home.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.example.admin.gszcdkh.BaseActivity;
import com.example.admin.gszcdkh.R;

public class SocialActivity extends BaseActivity {
    private Toolbar toolbar;

    private TextView toolText,text;


    @Override
    protected void initView() {
        super.initView();
        toolbar = findViewById(R.id.tool_bar);

        toolText = findViewById(R.id.toolbar_text);
        toolText.setText("社保介绍");

        toolbar.setNavigationIcon(R.mipmap.tc);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SocialActivity.this.finish();
            }
        });
    }

    @Override
    protected int getLayoutID() {
        // The activity_socia layout must hold tool_bar and toolbar_text for initView to find them.
        return R.layout.activity_socia;
    }
}
