/*
 * Shows on the "my" tab the phone saved under "phone" in the "User" preferences, or, if none is
 * saved, makes that text open the login screen. initData reads the preference into phone and
 * initListener tests the same field, so initData must run first. If initListener ran first, phone
 * would still be null and the login link would be attached even after a login.
 */
package com.example.admin.gszcdkh.my;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.example.admin.gszcdkh.BaseFragment;
import com.example.admin.gszcdkh.LoginActivity;
import com.example.admin.gszcdkh.R;

/**
 * The "my" tab: the phone that logged in, or the way to the login.
 */
public class MyFragment extends BaseFragment {
    private TextView tvPhone;
    private String phone;

    @Override
    protected void initView(View view) {
        super.initView(view);
        tvPhone = view.findViewById(R.id.my_phone);
    }

    @Override
    protected void initData() {
        phone = getActivity().getSharedPreferences("User", Context.MODE_PRIVATE).getString("phone", null);
        if (phone != null) {
            tvPhone.setText(phone);
        }
    }

    @Override
    protected void initListener() {
        // When a phone is stored the text gets no listener at all, so tapping it does nothing.
        if (phone == null) {
            tvPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
            });
        }
    }

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_my;
    }
}
