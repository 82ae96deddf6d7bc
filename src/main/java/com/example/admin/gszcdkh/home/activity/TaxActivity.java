/*
 * Calculator screen. On send it reads jbgz and sl and checks that both are filled. It then parses
 * them as doubles and writes jbs minus sls times jbs into dsgz, or shows a toast for an empty or
 * unparsable entry.
 */
package com.example.admin.gszcdkh.home.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.example.admin.gszcdkh.BaseActivity;
import com.example.admin.gszcdkh.R;

public class TaxActivity extends BaseActivity {
    private Toolbar toolbar;
    private TextView toolText,btn_send,dsgz;

    private EditText et_jbgz,sl;

    @Override
    protected void initView() {
        super.initView();
        toolbar = findViewById(R.id.tool_bar);


        toolText = findViewById(R.id.toolbar_text);
        toolText.setVisibility(View.GONE);


        toolbar.setTitle("交税计算器");

        et_jbgz = findViewById(R.id.jbgz);
        sl = findViewById(R.id.sl);
        dsgz = findViewById(R.id.dsgz);
        btn_send = findViewById(R.id.btn_send);
    }

    @Override
    protected void initListener() {
        super.initListener();
        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String jbgz = et_jbgz.getText()+"";
                String shl = sl.getText()+"";
                if (jbgz.equals("") || shl.equals("")){
                    if (jbgz.equals("")){
                        // Only one toast per click: an empty jbgz is reported first, even when sl
                        // is empty too.
                        Toast.makeText(TaxActivity.this,"请输入基本工资~",Toast.LENGTH_SHORT).show();
                    }else {
                        Toast.makeText(TaxActivity.this,"请输入税率~",Toast.LENGTH_SHORT).show();
                    }
                }else {
                    try {
                        // parseDouble trims surrounding spaces and accepts forms such as "1e3".
                        // Anything else throws NumberFormatException, which is caught below.
                        double jbs = Double.parseDouble(jbgz);
                        double sls = Double.parseDouble(shl);
                        // sls is applied as a fraction: jbs 5000 and sls 0.1 give 5000 - 500 =
                        // 4500.0.
                        double dg = jbs-(sls*jbs);
                        // Double's own string form is shown, for example "4500.0".
                        dsgz.setText(dg+"");
                    } catch (NumberFormatException e) {
                        Toast.makeText(TaxActivity.this,"请输入正确的数字~",Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_tax;
    }
}
