/*
 * Mutable holder for a name and a jiangpin string; ZhongJiangAdapter reads both to fill one list
 * row.
 */
package com.quavorio.yueyubar.bean;

public class ZhongJiangBean {

    private String name;
    private String jiangpin;

    public ZhongJiangBean(String name, String jiangpin) {
        this.name = name;
        this.jiangpin = jiangpin;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getJiangpin() {
        return jiangpin;
    }

    public void setJiangpin(String jiangpin) {
        this.jiangpin = jiangpin;
    }
}
