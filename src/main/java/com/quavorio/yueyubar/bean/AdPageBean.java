/*
 * Paging parameters: a page number and a row count, both set once in the constructor, with no
 * getters.
 */
package com.quavorio.yueyubar.bean;

/**
 * 分页参数：第几页，每页几条
 */
public class AdPageBean {
    private int page;
    private int rows;

    public AdPageBean(int page, int rows) {
        this.page = page;
        this.rows = rows;
    }
}
