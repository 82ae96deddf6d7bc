/*
 * Form opened from HomeActivity with a flag extra. With "1", the qy and szd rows and their divider
 * views are hidden, and only phone and name are required. With "2", all four fields are required.
 * A complete send shows a translucent dialog for 2000 ms, then dismisses it and finishes the
 * activity.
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.admin.gszcdkh.BaseActivity;
import com.example.admin.gszcdkh.R;

public class SubActivity extends BaseActivity {
    private Toolbar toolbar;
    private TextView toolText,btnSend;

    private LinearLayout qyLayout,szdLayout;

    private View qyView,szdView;

    private String flag;

    private EditText etPhone,etName,etQy,etSzd;

    private String phone,name,qy,szd;

    @Override
    protected void initView() {
        super.initView();
        // HomeActivity sets "1" or "2"; both initView and the send check compare this value.
        flag = getIntent().getStringExtra("flag");

        etPhone = findViewById(R.id.et_phone);
        etName = findViewById(R.id.et_name);
        etQy = findViewById(R.id.et_qy);

        qyLayout = findViewById(R.id.qy_layout);
        szdLayout = findViewById(R.id.szd_layout);

        szdView = findViewById(R.id.szd_view);
        qyView = findViewById(R.id.qy_view);
        etSzd = findViewById(R.id.et_szd);

        toolbar = findViewById(R.id.tool_bar);

        toolText = findViewById(R.id.toolbar_text);

        toolText.setText("申请入住");

        toolbar.setNavigationIcon(R.mipmap.tc);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SubActivity.this.finish();
            }
        });

        btnSend = findViewById(R.id.btn_send);

        // GONE removes the rows from the layout so the remaining fields close up. With "2" they
        // keep the visibility the XML gives them.
        if (flag.equals("1")){
            qyLayout.setVisibility(View.GONE);
            szdLayout.setVisibility(View.GONE);
            szdView.setVisibility(View.GONE);
            qyView.setVisibility(View.GONE);

        }
    }

    @Override
    protected void initListener() {
        super.initListener();

        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // getText()+"" gives the current text, so a field holding only spaces is not
                // treated as empty.
                phone = etPhone.getText()+"";
                name = etName.getText()+"";
                qy = etQy.getText()+"";
                szd = etSzd.getText()+"";

                // Only "2" asks for all four fields; every other flag, "1" included, takes the
                // two-field branch below.
                if (flag.equals("2")){
                    if (phone.equals("") || name.equals("") || qy.equals("") || szd.equals("")){
                        // The outer test already knows some field is empty, and this chain toasts
                        // only the first empty one in the order phone, name, qy, szd. For example,
                        // with phone filled and both name and qy empty, just the name message
                        // appears.
                        if (phone.equals("")){
                            Toast.makeText(SubActivity.this,"手机号不能为空",Toast.LENGTH_SHORT).show();
                        }else if(name.equals("")){
                            Toast.makeText(SubActivity.this,"姓名不能为空",Toast.LENGTH_SHORT).show();
                        }else if (qy.equals("")){
                            Toast.makeText(SubActivity.this,"企业名称不能为空",Toast.LENGTH_SHORT).show();
                        }else if (szd.equals("")){
                            Toast.makeText(SubActivity.this,"所在地不能为空",Toast.LENGTH_SHORT).show();
                        }
                    }else {
                        try {
                            initDialog();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }else {
                    // The same first-empty rule, over phone and name only, since qy and szd are
                    // hidden for flag "1".
                    if (phone.equals("") || name.equals("")){
                        if (phone.equals("")){
                            Toast.makeText(SubActivity.this,"手机号不能为空",Toast.LENGTH_SHORT).show();
                        }else if(name.equals("")){
                            Toast.makeText(SubActivity.this,"姓名不能为空",Toast.LENGTH_SHORT).show();
                        }
                    }else {
                        try {
                            initDialog();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    /**
     * Builds a dialog from home_dialog with the ActionSheetDialogStyle theme, which a tap outside
     * cannot cancel. Its window is sized to 600 by 400 pixels at 0.7 opacity and centred.
     */
    private void initDialog() throws InterruptedException {
        final Dialog dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        View view = LayoutInflater.from(SubActivity.this).inflate(R.layout.home_dialog,null);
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

        // A Handler made here binds to the main looper, because the method runs from a click, so
        // the delayed runnable touches the dialog on the UI thread.
        Handler handler = new Handler();

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
                // The dialog is dismissed before the activity that owns its window finishes.
                SubActivity.this.finish();
            }
        },2000);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_sub;
    }
}
