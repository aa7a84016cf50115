/*
 * Maps share-target ids to display items. initConfig walks the given ids in order and asks item
 * for each one. item builds a new entry with a fixed name and drawable, or returns null for an
 * unknown id, and initConfig drops those ids. Duplicate ids in the input give duplicate items.
 */
package com.belneren.sdk.constants;

import com.belneren.sdk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The share targets a share dialog offers, by id: "weixinfriend", "weixincircle", "qqfriend",
 * "qzone", "com.sina.weibo", "com.belneren.sdk.constants.copyUrl",
 * "com.belneren.sdk.constants.sendMessage", "com.belneren.sdk.constants.hairGrowth".
 */
public class ShareAppConfig {

    /**
     * One target: its id, the name shown and its icon.
     */
    public static class ShareAppConfigItem {
        private final String id;
        private final String name;
        private final int icon;

        /**
         * Immutable: all three fields are final and set only here.
         */
        public ShareAppConfigItem(String id, String name, int icon) {
            this.id = id;
            this.name = name;
            this.icon = icon;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getIcon() {
            return icon;
        }
    }

    /**
     * The targets for the given ids, in their order; unknown ids are left out.
     */
    public List<ShareAppConfigItem> initConfig(List<String> ids) {
        List<ShareAppConfigItem> items = new ArrayList<>();
        // A null list gives an empty result, not null, and so does an empty list.
        if (ids == null) {
            return items;
        }
        // For example, ids [qzone, unknown, weixinfriend] yield two items: QQ空间, then 微信好友.
        for (String id : ids) {
            ShareAppConfigItem item = item(id);
            if (item != null) {
                items.add(item);
            }
        }
        return items;
    }

    private static ShareAppConfigItem item(String id) {
        // This is a switch on a String, so a null id throws NullPointerException here and makes
        // initConfig fail.
        switch (id) {
            case "weixinfriend":
                return new ShareAppConfigItem("weixinfriend", "微信好友", R.drawable.icon_share_weixin);
            case "weixincircle":
                return new ShareAppConfigItem("weixincircle", "朋友圈", R.drawable.icon_share_friend);
            case "qqfriend":
                return new ShareAppConfigItem("qqfriend", "QQ好友", R.drawable.icon_share_qq);
            case "qzone":
                return new ShareAppConfigItem("qzone", "QQ空间", R.drawable.icon_share_kongjian);
            case "com.sina.weibo":
                return new ShareAppConfigItem("com.sina.weibo", "新浪微博", R.drawable.icon_share_sina);
            case "com.belneren.sdk.constants.copyUrl":
                return new ShareAppConfigItem("com.belneren.sdk.constants.copyUrl", "复制链接", R.drawable.icon_share_lianjie);
            case "com.belneren.sdk.constants.sendMessage":
                return new ShareAppConfigItem("com.belneren.sdk.constants.sendMessage", "短信", R.drawable.share_app_icon);
            case "com.belneren.sdk.constants.hairGrowth":
                return new ShareAppConfigItem("com.belneren.sdk.constants.hairGrowth", "成长记录", R.drawable.icon_share_banji);
            default:
                return null;
        }
    }
}
