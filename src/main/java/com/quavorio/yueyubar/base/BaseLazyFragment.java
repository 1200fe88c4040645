package com.quavorio.yueyubar.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.quavorio.yueyubar.App;
import com.quavorio.yueyubar.utils.CLToastUtil;
import com.lzy.okgo.OkGo;

/**
 * Loads data once, 500 ms after the fragment is both visible and has its view, instead of on
 * creation.
 */
public abstract class BaseLazyFragment extends Fragment {
    /**
     * App全局变量
     */
    public App appContext;
    /**
     * 当前的Activity
     */
    protected Activity mActivity;
    private Unbinder unbinder;

    private Handler handler = new Handler();

    /**
     * 初始化控件
     */
    protected abstract void initView();

    /**
     * 获取布局资源,用于 onCreateView 的加载
     *
     * @return 布局layout
     */
    protected abstract int getLayoutId();


    /**
     * 加载 fragment加载数据
     */
    protected abstract void loadData();


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Runs before mActivity is set, so it reads the application through getActivity().
        appContext = (App) getActivity().getApplication();
        mActivity = (Activity) context;
    }

    private Runnable loadDataTask = new Runnable() {
        @Override
        public void run() {
            isLoadData = true;
            loadData();
        }
    };

    /**
     * Set only after onCreateView, so a visible hint that arrives earlier does not start a load.
     */
    private boolean isCreateView = false;

    /**
     * Set when the load runs and never reset, so loadData runs at most once per fragment instance,
     * even if the view is later rebuilt. A load still waiting when the view goes is posted again.
     */
    private boolean isLoadData = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        // Binding happens before initView so that the bound fields are usable there.
        unbinder = ButterKnife.bind(this, view);
        initView();
        isCreateView = true;
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Covers the case where the hint was already true before the view existed and
        // setUserVisibleHint skipped the load.
        if (getUserVisibleHint()) {
            lazyLoad();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser && isCreateView) {
            lazyLoad();
        }
    }

    private void lazyLoad() {
        if (!isLoadData) {
            // The flag is set when the task runs, not when it is posted. A second call during the
            // 500 ms wait replaces the waiting task.
            handler.removeCallbacks(loadDataTask);
            handler.postDelayed(loadDataTask, 500);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        CLToastUtil.cancel();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding here means loadData must not touch bound views after this point. That is why
        // the pending task is removed next.
        unbinder.unbind();
        handler.removeCallbacks(loadDataTask);

        //取消网络
        OkGo.getInstance().cancelTag(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    public void showToast(CharSequence msg) {
        // Uses the application context, so this works only after onAttach has set appContext.
        CLToastUtil.showShort(appContext, msg);
    }

    public void showToast(int resId) {
        CLToastUtil.showShort(appContext, resId);

    }

}
