/*
 * Wires each of the home tab's four entries to the screen it opens. initView keeps the inflated
 * root, and initListener then gives each entry id a click listener that starts the matching
 * activity. open reads rootView, so it works only after initView has stored it.
 */
package com.example.admin.gszcdkh.home;

import android.content.Intent;
import android.view.View;

import com.example.admin.gszcdkh.BaseFragment;
import com.example.admin.gszcdkh.R;
import com.example.admin.gszcdkh.home.activity.DetailsActivity;
import com.example.admin.gszcdkh.home.activity.HomeActivity;
import com.example.admin.gszcdkh.home.activity.SocialActivity;
import com.example.admin.gszcdkh.home.activity.TaxActivity;

/**
 * The home tab: one entry for each of the home screens.
 */
public class HomeFragment extends BaseFragment {
    private View rootView;

    @Override
    protected void initView(View view) {
        super.initView(view);
        // Kept so that open can look up the entry views after initView returns.
        rootView = view;
    }

    @Override
    protected void initListener() {
        open(R.id.home_register, HomeActivity.class);
        open(R.id.home_details, DetailsActivity.class);
        open(R.id.home_social, SocialActivity.class);
        open(R.id.home_tax, TaxActivity.class);
    }

    private void open(int id, final Class<?> activity) {
        // If fragment_home lacks the id, findViewById gives null and this call throws, so every id
        // passed to open must exist in that layout.
        rootView.findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), activity));
            }
        });
    }

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_home;
    }
}
