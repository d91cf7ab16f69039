/*
 * Base fragment that inflates the layout a subclass names into mRootView, makes it white and
 * touch-absorbing, then hands control to initialize. It also keeps the attached Context and offers
 * a shared loading dialog through showProgressView and dismissProgressView.
 */
package com.cyririo.zyfish.mvp.view.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyririo.zyrefresh.ZYFishProgressView;

public abstract class AbsFragment extends Fragment {

    protected LayoutInflater mLayoutInflater;

    protected View mRootView;

    protected ZYFishProgressView showProgressView;

    protected Context mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stored here because onAttach runs before onCreateView, so subclasses can already use
        // mContext inside initialize.
        this.mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.mLayoutInflater = inflater;
        mRootView = inflater.inflate(getLayoutResId(),container,false);
        // A clickable root consumes touches, so they do not fall through to views lying underneath
        // this fragment.
        mRootView.setClickable(true);
        mRootView.setBackgroundColor(Color.WHITE);
        // Runs only after mRootView is set, so subclasses may look up their views in it.
        initialize(savedInstanceState);
        return mRootView;
    }


    protected void showProgressView(){
        showProgressView = ZYFishProgressView.show(getActivity(),"加载数据中...", true, null);
    }

    protected void dismissProgressView(){

        if(showProgressView != null){
            showProgressView.dismiss();
        }

        if (showProgressView != null && showProgressView.isShowing()) {
            showProgressView.dismiss();
        }
    }

    protected abstract int getLayoutResId();

    protected abstract void initialize(Bundle bundle);



}
