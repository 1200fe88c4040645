/*
 * Immutable ListDialog row that pairs the displayed text with the id the click listener receives.
 * Nothing checks that ids are unique.
 */
package com.quavorio.yueyubar.dialog;

/**
 * ListDialog的一项：点击时回传id，显示text
 */
public class ListDialogOfMessageMenuInfo {
    private final int id;
    private final String text;

    public ListDialogOfMessageMenuInfo(int id, String text) {
        this.id = id;
        this.text = text;
    }

    public int getId() {
        return id;
    }

    public String getText() {
        return text;
    }
}
