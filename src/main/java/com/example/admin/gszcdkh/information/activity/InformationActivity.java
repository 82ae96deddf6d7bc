/*
 * Screen that InformationFragment opens after a complete form; its one button starts MainActivity.
 */
package com.example.admin.gszcdkh.information.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.example.admin.gszcdkh.BaseActivity;
import com.example.admin.gszcdkh.MainActivity;
import com.example.admin.gszcdkh.R;

public class InformationActivity extends BaseActivity {
    private TextView btn_send;

    @Override
    protected void initView() {
        super.initView();
        btn_send = findViewById(R.id.btn_send);
    }

    @Override
    protected void initListener() {
        super.initListener();
        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts a new MainActivity on each tap without calling finish here, so this
                // screen is not closed by the click.
                startActivity(new Intent(InformationActivity.this, MainActivity.class));
            }
        });
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_information;
    }
}
