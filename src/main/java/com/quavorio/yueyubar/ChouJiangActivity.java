/*
 * Lottery screen with a prize wheel and a list of recent winners. The wheel's listener reports
 * progress and the won prize in a text line. initView sets up the toolbar, the list adapter and
 * the wheel listener. loadData posts an empty JSON body to the prize endpoint and turns the
 * "result" array into ZhongJiangBean rows for the adapter. Requests are tagged with this activity,
 * which is the handle OkGo uses to cancel them as a group.
 */
package com.quavorio.yueyubar;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.quavorio.yueyubar.adapter.ZhongJiangAdapter;
import com.quavorio.yueyubar.base.BaseNewActivity;
import com.quavorio.yueyubar.bean.ZhongJiangBean;
import com.quavorio.yueyubar.http.UrlContent;
import com.quavorio.yueyubar.http.callback.StringDialogCallback;
import com.quavorio.yueyubar.view.wheelsruflibrary.RotateListener;
import com.quavorio.yueyubar.view.wheelsruflibrary.WheelSurfView;
import com.lzy.okgo.OkGo;
import com.nineoldandroids.animation.ValueAnimator;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 天天中奖：转盘抽奖和最近的中奖名单
 */
public class ChouJiangActivity extends BaseNewActivity {
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.center_title)
    public TextView center_title;
    @BindView(R.id.wheel)
    public WheelSurfView wheel;
    @BindView(R.id.tv_prize)
    public TextView tv_prize;
    @BindView(R.id.rv_zhongjiang)
    public RecyclerView rv_zhongjiang;

    /**
     * Holds the winner rows; each successful load replaces them as a whole through setNewData.
     */
    private ZhongJiangAdapter adapter;

    public static void startActivity(Activity activity) {
        activity.startActivity(new Intent(activity, ChouJiangActivity.class));
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_choujiang;
    }

    @Override
    protected void initView() {
        initToolBar(toolbar, true, "");
        mImmersionBar.titleBar(toolbar, false).statusBarDarkFont(true).init();
        center_title.setText("天天中奖");
        adapter = new ZhongJiangAdapter(this);
        // A RecyclerView shows nothing without a layout manager; this one gives a vertical list.
        rv_zhongjiang.setLayoutManager(new LinearLayoutManager(this));
        rv_zhongjiang.setAdapter(adapter);
        wheel.setRotateListener(new RotateListener() {
            @Override
            public void rotateBefore(ImageView wheel) {
                // Shown as soon as a spin starts, before the result is known.
                tv_prize.setText("抽奖中...");
            }

            @Override
            public void rotating(ValueAnimator valueAnimator) {
            }

            @Override
            public void rotateEnd(int position, String prize) {
                // position is not used; a prize of "A" shows as "恭喜获得：A".
                tv_prize.setText("恭喜获得：" + prize);
            }
        });
    }

    @Override
    protected void loadData() {
        // The body sent is "{}". The reply must be JSON with a "result" array of objects.
        OkGo.post(UrlContent.URL_LING_JIANG).tag(this).upJson("{}").execute(new StringDialogCallback(this) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    // getJSONArray throws if "result" is missing or is not an array. That case and
                    // malformed JSON both reach the catch below, which shows the data-failed toast
                    // and leaves the list unchanged.
                    JSONArray result = new JSONObject(s).getJSONArray("result");
                    List<ZhongJiangBean> list = new ArrayList<>();
                    for (int i = 0; i < result.length(); i++) {
                        JSONObject item = result.getJSONObject(i);
                        // optString returns "" for a missing key, so a row without a name or a
                        // prize still appears, with empty text.
                        list.add(new ZhongJiangBean(item.optString("name"), item.optString("jiangpin")));
                    }
                    adapter.setNewData(list);
                } catch (Exception e) {
                    showToast(UrlContent.GETDATA_FAILED_STR);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // Failed requests land here, and the list keeps the rows it already had.
                showToast(UrlContent.NETWORK_EXCEPTION_STR);
            }
        });
    }
}
