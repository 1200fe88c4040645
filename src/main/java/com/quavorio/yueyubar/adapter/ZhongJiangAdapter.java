/*
 * Binds each ZhongJiangBean to an item_zhongjiang row for a BaseQuickAdapter list. The name goes
 * into tv_name with a fixed "xx" suffix, and jiangpin goes into tv_jiangpin.
 */
package com.quavorio.yueyubar.adapter;

import android.app.Activity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quavorio.yueyubar.R;
import com.quavorio.yueyubar.bean.ZhongJiangBean;

public class ZhongJiangAdapter extends BaseQuickAdapter<ZhongJiangBean, BaseViewHolder> {

    public ZhongJiangAdapter(Activity mContext) {
        // The super call passes only the layout id, so the activity is stored in the inherited
        // mContext by hand.
        super(R.layout.item_zhongjiang);
        this.mContext = mContext;

    }

    @Override
    protected void convert(BaseViewHolder helper, ZhongJiangBean item) {
        helper.setText(R.id.tv_name, item.getName()+"xx")
                .setText(R.id.tv_jiangpin, item.getJiangpin());
    }
}
