/* Stand-in for UMeng's sign-in SDK (see UMShareAPI.java): the platforms this app signs in with. */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, QQ
}
