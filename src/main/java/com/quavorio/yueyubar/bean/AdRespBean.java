/*
 * Server reply for the ad list: the common code plus a "result" list. Each entry has a title, an
 * image URL and a link URL, and the fields have getters only.
 */
package com.quavorio.yueyubar.bean;

import java.util.List;

/**
 * 广告列表
 */
public class AdRespBean extends CommonRespBean {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private String title;
        private String imgUrl;
        private String linkUrl;

        public String getTitle() {
            return title;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getLinkUrl() {
            return linkUrl;
        }
    }
}
