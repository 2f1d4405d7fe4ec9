/*
 * Stand-in for the Umeng share SDK (com.umeng.socialize), which can't be had: the platforms a share
 * can go to, each with the name the share panel shows.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    SINA("新浪微博"), TENCENT("腾讯微博"), QZONE("QQ空间"), QQ("QQ"), RENREN("人人网"), DOUBAN("豆瓣"),
    EMAIL("邮件"), WEIXIN("微信好友"), WEIXIN_CIRCLE("微信朋友圈");

    private final String label;

    SHARE_MEDIA(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return label;
    }
}
