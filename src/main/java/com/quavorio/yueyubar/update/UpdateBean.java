/*
 * Serializable holder for an update check: a status code plus a nested body with version,
 * description, download url and type flags. body, appName, version and description start non-null;
 * img, url and the time fields start null.
 */
package com.quavorio.yueyubar.update;

import java.io.Serializable;

public class UpdateBean implements Serializable {
    public int statusCode;
    public UpdateSonBean body = new UpdateSonBean();

    public static class UpdateSonBean implements Serializable {
        public int id;
        public String appName = "";
        public String version = "";  // 版本号
        public String description = "";
        public String img;

        public String url;// 文件下载路径
        public String updateTime;
        public String createTime;
        public String preVersion;
        public int type;
        public int mandatory;
    }
}
