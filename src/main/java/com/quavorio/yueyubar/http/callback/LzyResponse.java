/*
 * A generic response envelope: a numeric code and a message alongside a typed payload,
 * serializable with a fixed version id.
 */
package com.quavorio.yueyubar.http.callback;

import java.io.Serializable;

/**
 * 描述: 请求响应
 */

public class LzyResponse<T> implements Serializable {
    private static final long serialVersionUID = 5213230387175987834L;
    public int code;                   //错误码
    public String msg;           //提示信息
    public T data;                     //具体的数据
}
