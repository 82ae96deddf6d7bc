/*
 * Main screen after login. onCreate sets the analytics options, finds the tab host, builds three
 * tabs and makes the status bar translucent. Each tab pairs an icon selector and a title with a
 * fragment class. onResume and onPause report to MobclickAgent so the analytics SDK can time the
 * page.
 */
package com.example.admin.gszcdkh;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.example.admin.gszcdkh.bean.FragmentBean;
import com.example.admin.gszcdkh.home.HomeFragment;
import com.example.admin.gszcdkh.information.InformationFragment;
import com.example.admin.gszcdkh.my.MyFragment;
import com.example.admin.gszcdkh.weiget.FragmentTabHost;
import com.jaeger.library.StatusBarUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity {
    /**
     * Capacity 3 matches the three FragmentBeans that initTab adds; it is only a starting size.
     */
    private List<FragmentBean> mFragmentList = new ArrayList<>(3);

    private FragmentTabHost mTabHost;

    private LayoutInflater mInflater;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        //页面统计sdk
        MobclickAgent.setScenarioType(this,MobclickAgent.EScenarioType.E_UM_NORMAL);
        UMConfigure.setLogEnabled(true);
        UMConfigure.setEncryptEnabled(true);
        MobclickAgent.setScenarioType(this,
                MobclickAgent.EScenarioType.E_UM_NORMAL);
        MobclickAgent.setSessionContinueMillis(1000L);

        // initView must run first, because initTab uses mTabHost and builderIndicator uses
        // mInflater, and both are set there.
        initView();
        initTab();

        StatusBarUtil.setTranslucentForImageView(this,null);

    }

    private void initView(){
        mInflater = LayoutInflater.from(this);
        mTabHost = findViewById(android.R.id.tabhost);

    }

    private void initTab(){
        FragmentBean homeBean = new FragmentBean(R.drawable.selector_icon_home, R.string.home, HomeFragment.class);
        FragmentBean informationBean = new FragmentBean(R.drawable.selector_icon_information, R.string.information, InformationFragment.class);
        FragmentBean mineBean = new FragmentBean(R.drawable.selector_icon_my, R.string.my, MyFragment.class);

        mFragmentList.add(homeBean);
        mFragmentList.add(informationBean);
        mFragmentList.add(mineBean);

        // setup receives the fragment manager and the realtabcontent container before any tab is
        // added.
        mTabHost.setup(this,getSupportFragmentManager(),R.id.realtabcontent);

        for (FragmentBean fragment: mFragmentList) {
            // The tag is String.valueOf of the title value, so each tab needs a different title to
            // get a distinct tag.
            TabHost.TabSpec spec = mTabHost.newTabSpec(String.valueOf(fragment.getTitle()));
            spec.setIndicator(builderIndicator(fragment));
            // Only the fragment class and null arguments are passed, not an instance.
            mTabHost.addTab(spec, fragment.getFragment(), null);


        }

        mTabHost.getTabWidget().setShowDividers(LinearLayout.SHOW_DIVIDER_NONE);
        // Index 0 is the home tab, the first one added.
        mTabHost.setCurrentTab(0);

    }


    private View builderIndicator(FragmentBean fragmentBean){
        // Inflated with a null parent, so the root's XML layout parameters are not applied here;
        // the tab widget lays the view out when it adds it.
        View view = mInflater.inflate(R.layout.tab_indicator,null);

        ImageView mImg = view.findViewById(R.id.icon_tab);
        TextView mText = view.findViewById(R.id.txt_indicator);

        mImg.setImageResource(fragmentBean.getImg());
        mText.setText(fragmentBean.getTitle());

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
