/*
 * Holds three URL strings whose names differ only in the suffix h, xh or xxh; callers choose one
 * of the three, and any of them may be null.
 */
package com.belneren.sdk.model;

public class PicUrls {

    private String archive_parent_325plus_android_h;
    private String archive_parent_325plus_android_xh;
    private String archive_parent_325plus_android_xxh;

    public String getArchive_parent_325plus_android_h() {
        return archive_parent_325plus_android_h;
    }

    public String getArchive_parent_325plus_android_xh() {
        return archive_parent_325plus_android_xh;
    }

    public String getArchive_parent_325plus_android_xxh() {
        return archive_parent_325plus_android_xxh;
    }
}
