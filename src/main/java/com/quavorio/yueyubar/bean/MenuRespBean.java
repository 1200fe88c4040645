/*
 * Reply for the mine-page menu: the common code plus "result" entries, each with a numeric id, a
 * title and an image URL. The entries have getters only, and the code that reads each id decides
 * which feature it opens.
 */
package com.quavorio.yueyubar.bean;

import java.util.List;

/**
 * 我的页面的菜单：id 1..4 是免费小说、铃声设置、财运测算、应用市场
 */
public class MenuRespBean extends CommonRespBean {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private int id;
        private String title;
        private String imgUrl;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getImgUrl() {
            return imgUrl;
        }
    }
}
