/*
 * Base reply that holds the server status code. It starts at -1, so it is not 0 unless the reply
 * sets it.
 */
package com.quavorio.yueyubar.bean;

/**
 * 通用返回：code为0表示成功
 */
public class CommonRespBean {
    private int code = -1;

    public int getCode() {
        return code;
    }
}
