// Stand-in for com.umeng.socialize.bean.SHARE_MEDIA (Umeng share SDK; the share service can't be had here): the
// platforms the app names.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    SINA,
    QQ,
    QZONE
}
