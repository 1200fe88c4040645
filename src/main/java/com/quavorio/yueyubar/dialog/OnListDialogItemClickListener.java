/*
 * Callback that receives one clicked item position as an int.
 */
package com.quavorio.yueyubar.dialog;

public interface OnListDialogItemClickListener {
    void onItemClicked(int position);
}
