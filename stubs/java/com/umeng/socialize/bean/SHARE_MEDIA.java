// Stand-in for the Umeng share SDK: there is no share service, so nothing is shared.
package com.umeng.socialize.bean;

/** Share targets; toString() is the constant's name. */
public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ, QZONE, SINA
}
