/*
 * All setup happens in initView, which BaseActivity.onCreate runs after applying the
 * activity_details layout. It hides the separate toolbar_text label and puts the title on the
 * Toolbar itself.
 */
package com.example.admin.gszcdkh.home.activity;

import android.app.Dialog;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.example.admin.gszcdkh.BaseActivity;
import com.example.admin.gszcdkh.R;

public class DetailsActivity extends BaseActivity {
    private Toolbar toolbar;

    private TextView toolText;

    @Override
    protected void initView() {
        super.initView();

        toolbar = findViewById(R.id.tool_bar);


        toolText = findViewById(R.id.toolbar_text);
        // GONE rather than INVISIBLE, so the hidden label takes no room beside the toolbar's own
        // title.
        toolText.setVisibility(View.GONE);


        toolbar.setTitle("注册说明");


    }

    private void initDialog() throws InterruptedException {
        final Dialog dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        View view = LayoutInflater.from(this).inflate(R.layout.home_dialog,null);
        dialog.setContentView(view);

        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = 600;
        lp.height = 400;
        lp.alpha = 0.7f;
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        dialog.show();

        Handler handler = new Handler();

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
            }
        },2000);
    }

    @Override
    protected int getLayoutID() {
        // Must name a layout holding tool_bar and toolbar_text, or the findViewById calls in
        // initView return null.
        return R.layout.activity_details;
    }
}
