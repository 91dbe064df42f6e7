/*
 * Base for fragments that mirrors BaseActivity. onCreateView saves the inflater and container,
 * calls onFragmentCreate, initView and initData in that order, and returns whatever setContentView
 * inflated. Title bars and activity launches go through BaseActivity's static helpers, with this
 * fragment as the click listener.
 */
package com.cyverel.dev.driver.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyverel.dev.driver.ui.BaseActivity;

/**
 * fragment 基类：onFragmentCreate() 中 setContentView，然后 initView() 与 initData()
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {
    private View mRootView;
    private LayoutInflater mInflater;
    private ViewGroup mContainer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mInflater = inflater;
        mContainer = container;
        // onFragmentCreate must call setContentView; otherwise mRootView stays null and
        // findViewById in initView fails.
        onFragmentCreate(savedInstanceState);
        initView();
        initData(savedInstanceState);
        return mRootView;
    }

    protected abstract void onFragmentCreate(Bundle savedInstanceState);

    protected abstract void initView();

    protected abstract void initData(Bundle savedInstanceState);

    protected void setContentView(int layoutId) {
        // Inflated against the container for layout params but not attached, because the fragment
        // manager adds the returned view itself.
        mRootView = mInflater.inflate(layoutId, mContainer, false);
    }

    public View findViewById(int id) {
        // Valid only after setContentView, and it searches the fragment's own view, not the
        // activity's.
        return mRootView.findViewById(id);
    }

    protected void initTitle(String title, boolean back) {
        initTitle(title, null, back);
    }

    protected void initTitle(String title, String right, boolean back) {
        BaseActivity.initTitle(mRootView, getActivity(), this, title, right, back);
    }

    @Override
    public void onClick(View v) {
    }

    public void startActivity(Context context, Class<?> cls) {
        startActivity(context, cls, null);
    }

    public void startActivity(Context context, Class<?> cls, Bundle bundle) {
        context.startActivity(BaseActivity.newIntent(context, cls, bundle));
    }

    /** 经由 fragment 启动，结果回到本 fragment 的 onActivityResult */
    public void startActivityForResult(Activity activity, Class<?> cls, int requestCode) {
        startActivityForResult(new Intent(activity, cls), requestCode);
    }
}
