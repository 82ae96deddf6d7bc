/*
 * Entry screen with two choices. initView finds the zc_gr and zc_gs layouts, and initListener,
 * which BaseActivity runs after initView, makes each one open SubActivity. The only difference is
 * the flag extra, "1" or "2", which SubActivity reads to decide which fields to show and require.
 */
package com.example.admin.gszcdkh.home.activity;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.admin.gszcdkh.BaseActivity;
import com.example.admin.gszcdkh.R;

public class HomeActivity extends BaseActivity {
    private Toolbar toolbar;

    private TextView toolText;

    private LinearLayout zcgrLayout,zcgsLayout;

    @Override
    protected void initView() {
        super.initView();

        toolbar = findViewById(R.id.tool_bar);

        toolText = findViewById(R.id.toolbar_text);
        // Cleared, so the toolbar label shows no text on this screen.
        toolText.setText("");

        zcgrLayout = findViewById(R.id.zc_gr);
        zcgsLayout = findViewById(R.id.zc_gs);
    }


    @Override
    protected void initListener() {
        super.initListener();
        zcgrLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent= new Intent(HomeActivity.this,SubActivity.class);
                // Must stay a String. SubActivity reads it with getStringExtra and compares it
                // with equals, so an int extra would read as null.
                intent.putExtra("flag","1");
                startActivity(intent);
            }
        });

        zcgsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent= new Intent(HomeActivity.this, SubActivity.class);
                intent.putExtra("flag","2");
                startActivity(intent);
            }
        });
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_home;
    }
}
