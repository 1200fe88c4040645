/*
 * Base activity for screens: a subclass gives a layout id and overrides hooks. onCreate sets the
 * layout, binds ButterKnife views and sets up ImmersionBar unless disabled. It then calls
 * initView, loadData and setListener, in that order. onDestroy undoes the binding, cancels OkGo
 * requests tagged with this activity and destroys the bar. onResume and onPause report page start
 * and end to MobclickAgent only when YouMengCodeUtils gives a non-empty page name. finish also
 * hides the soft keyboard.
 */
package com.quavorio.yueyubar.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.quavorio.yueyubar.App;
import com.quavorio.yueyubar.utils.CLToastUtil;
import com.quavorio.yueyubar.utils.YouMengCodeUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.lzy.okgo.OkGo;
import com.umeng.analytics.MobclickAgent;

/**
 * BaseNewActivity是一个通用的Activity封装
 */
public abstract class BaseNewActivity extends AppCompatActivity {

    /**
     * Set only by initImmersionBar; it stays null when isImmersionBarEnabled returns false, which
     * is why onDestroy checks it.
     */
    protected ImmersionBar mImmersionBar;

    /**
     * Looked up lazily by hideSoftKeyBoard and cleared in onDestroy.
     */
    private InputMethodManager imm;
    private Unbinder unbinder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The content view must exist before ButterKnife.bind, which looks up the bound views
        // inside it.
        setContentView(getContentViewId());

        System.out.println("activity open " + this.getClass().getSimpleName());
        unbinder = ButterKnife.bind(this);
        System.out.println("cccccccc activity " + this.getClass().getSimpleName());

        //如果要使用沉浸式状态栏进初始化状态栏
        if (isImmersionBarEnabled()) {
            initImmersionBar();
        }

        // The hooks run after binding and the bar setup, so each of them can use the bound views;
        // setListener comes last and can rely on what initView prepared.
        initView();
        loadData();
        setListener();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        imm = null;
        // Requests sent with this activity as their OkGo tag are cancelled when the screen is
        // destroyed.
        OkGo.getInstance().cancelTag(this);
        if (mImmersionBar != null)
            mImmersionBar.destroy();
        System.out.println("activity destroy " + this.getClass().getSimpleName());
    }


    protected abstract int getContentViewId();

    /**
     * Subclasses return false to skip initImmersionBar; mImmersionBar then stays null.
     */
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    protected void initView() {
    }

    /**
     * 初始化沉浸式
     * Init immersion bar.
     */
    protected void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.init();


    }

    protected void loadData() {
    }

    protected void setListener() {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home item closes the activity, and the event is still passed on to the
        // superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Makes the toolbar the support action bar, which shows the home item that
     * onOptionsItemSelected handles as an up arrow when isShowHomeAsUp is true.
     */
    public void initToolBar(Toolbar toolbar, boolean isShowHomeAsUp, String title) {
        toolbar.setTitle(title);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(isShowHomeAsUp);

    }

    /**
     * Resolves the string resource and delegates to the String overload.
     */
    public void initToolBar(Toolbar toolbar, boolean isShowHomeAsUp, int title) {
        initToolBar(toolbar, isShowHomeAsUp, getString(title));
    }

    @Override
    public void finish() {
        super.finish();
        // getCurrentFocus still works here because finish only schedules the activity's close.
        hideSoftKeyBoard();
    }

    public void hideSoftKeyBoard() {
        View localView = getCurrentFocus();
        // The input method service is fetched once and reused until onDestroy clears it; nothing
        // is hidden when no view has focus.
        if (imm == null)
            imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if ((localView != null) && (imm != null)) {
            imm.hideSoftInputFromWindow(localView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public void showToast(String message) {
        CLToastUtil.show(this, message);
    }

    /**
     * Unlike the String overload, which calls CLToastUtil.show, this one calls showShort.
     */
    public void showToast(int resId) {
        CLToastUtil.showShort(this, resId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so each return to any subclass screen calls
        // updateSoft.
        App.updateSoft.updateSoft(this);
        String pageName = YouMengCodeUtils.getPageName(this, "onResume");
        // Screens with no page name are not reported; onPause applies the same check, so start and
        // end calls stay paired.
        if (!TextUtils.isEmpty(pageName)) {
            MobclickAgent.onPageStart(pageName);
            MobclickAgent.onResume(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        String pageName = YouMengCodeUtils.getPageName(this, "onPause");
        if (!TextUtils.isEmpty(pageName)) {
            MobclickAgent.onPageEnd(pageName);
            MobclickAgent.onPause(this);
        }
    }
}
