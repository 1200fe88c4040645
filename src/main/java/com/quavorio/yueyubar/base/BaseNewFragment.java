/*
 * Base class for main-page fragments, built on BaseLazyFragment. Subclasses supply the layout id,
 * the listeners and the data loading, and this class maps them onto the parent's hooks:
 * setListener runs once the view exists, and initData runs when the parent calls loadData. It
 * creates an ImmersionBar for the fragment in onCreate and destroys it in onDestroy.
 */
package com.quavorio.yueyubar.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.gyf.barlibrary.ImmersionBar;

/**
 * 主页Fragment的基类：布局、视图、监听和延迟加载的数据
 */
public abstract class BaseNewFragment extends BaseLazyFragment {

    protected ImmersionBar mImmersionBar;

    protected abstract int setLayoutId();

    protected abstract void setListener();

    protected abstract void initData();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before onCreateView, where initView may use it.
        mImmersionBar = ImmersionBar.with(this);
    }

    @Override
    protected int getLayoutId() {
        return setLayoutId();
    }

    @Override
    protected void loadData() {
        initData();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setListener();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guards against the bar never having been created.
        if (mImmersionBar != null) {
            mImmersionBar.destroy();
        }
    }
}
