/*
 * Reply for a user query: the common code plus a "result" list of UserBean records.
 */
package com.quavorio.yueyubar.bean;

import java.util.List;

/**
 * 用户查询的返回
 */
public class UserListRespBean extends CommonRespBean {
    private List<UserBean> result;

    public List<UserBean> getResult() {
        return result;
    }
}
