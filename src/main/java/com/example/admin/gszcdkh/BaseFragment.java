/*
 * Fragment template: onCreateView inflates getLayoutID() without attaching it to the container,
 * runs initView, initData and initListener in that order on the new root, and returns that root.
 * Subclasses must supply initListener. The default initView makes the host activity's status bar
 * translucent, so an override that skips super loses that.
 */
package com.example.admin.gszcdkh;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jaeger.library.StatusBarUtil;

public abstract class BaseFragment extends Fragment{

    private  View rootView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(getLayoutID(),container,false);

        initView(rootView);
        initData();
        initListener();
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    protected int getLayoutID(){return 0;}
    protected void initView(View view){
        StatusBarUtil.setTranslucentForImageView(getActivity(),null);
    }

    protected void initData(){}
    protected abstract void initListener();
}
