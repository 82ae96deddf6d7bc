/*
 * Shows an application form for name, phone, company and service item under a toolbar titled 申请入驻.
 * It opens InformationActivity once all four fields are filled in. initView binds the views and
 * initListener wires the send button, so initView must run first or btnSend is still null.
 */
package com.example.admin.gszcdkh.information;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.example.admin.gszcdkh.BaseFragment;
import com.example.admin.gszcdkh.R;
import com.example.admin.gszcdkh.information.activity.InformationActivity;

public class InformationFragment extends BaseFragment {
    private TextView btnSend;
    private Toolbar toolbar;
    private TextView toolText;
    private EditText etName,etPhone,etQy,etXm;

    @Override
    protected void initView(View view) {
        super.initView(view);
        btnSend = view.findViewById(R.id.btn_send);
        toolbar = view.findViewById(R.id.tool_bar);
        toolText = view.findViewById(R.id.toolbar_text);
        // The toolbar's own text view is hidden, leaving only the title set below.
        toolText.setVisibility(View.GONE);
            //设置Toolbar标题
        toolbar.setTitle("申请入驻");
        etPhone = view.findViewById(R.id.et_phone);
        etName = view.findViewById(R.id.et_name);
        etQy = view.findViewById(R.id.et_qy);
        etXm = view.findViewById(R.id.et_xm);
    }

    @Override
    protected void initListener() {
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Appending "" turns each Editable into a String; a field holding only spaces is
                // not empty and passes the checks.
                String  name = etName.getText()+"";
                String  phone = etPhone.getText()+"";
                String  qy = etQy.getText()+"";
                String  xm = etXm.getText()+"";

                // Fields are checked in form order and only the first empty one gets a toast. The
                // entered values are not put into the Intent, so InformationActivity does not
                // receive them.
                if (name.equals("")){
                    Toast.makeText(getActivity(), "姓名不能为空~", Toast.LENGTH_SHORT).show();
                }else if (phone.equals("")){
                    Toast.makeText(getActivity(), "手机号码不能为空~", Toast.LENGTH_SHORT).show();
                }else if (qy.equals("")){
                    Toast.makeText(getActivity(), "企业名称不能为空~", Toast.LENGTH_SHORT).show();
                }else if (xm.equals("")){
                    Toast.makeText(getActivity(), "服务项目不能为空~", Toast.LENGTH_SHORT).show();
                }else {
                    startActivity(new Intent(getActivity(), InformationActivity.class));
                }
            }
        });
    }

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_information;
    }
}
