package com.belneren.mexueteacher.util;

import com.belneren.mexueteacher.network.IApiConfig;

/**
 * Full addresses of pictures and pages the server gives as paths. A path (e.g. a photoId) is put
 * after IApiConfig.BASE_URL; an address that starts with "http" is kept; null or "" gives null.
 * The server serves pictures in their stored size, so the size suffixes are empty.
 */
public class UrlHelper {

    /** Put before a picture id to make its address. */
    public static final String IMAGE_URL_PREFIX = IApiConfig.BASE_URL;
    /** Appended to a picture address to ask for a thumbnail. */
    public static final String IMAGE_SUFFIX = "";

    private static String complete(String path) {
        return IApiConfig.getCompleteUrl(path);
    }

    public static String getImageUrl(String path) {
        return complete(path);
    }

    public static String buildImageUrl(String path) {
        return complete(path);
    }

    public static String toImageUrl(String path) {
        return complete(path);
    }

    public static String formatImageUrl(String path) {
        return complete(path);
    }

    public static String getPhotoUrl(String photoId) {
        return complete(photoId);
    }

    public static String getAvatarUrl(String path) {
        return complete(path);
    }

    public static String buildAvatarUrl(String path) {
        return complete(path);
    }

    public static String getFullUrl(String path) {
        return complete(path);
    }

    public static String toFullUrl(String path) {
        return complete(path);
    }

    public static String resolveUrl(String path) {
        return complete(path);
    }

    public static String buildUrl(String path) {
        return complete(path);
    }

    public static String formatUrl(String path) {
        return complete(path);
    }

    /** Suffix asking for a picture of the given size. */
    public static String getSizeSuffix(int width, int height) {
        return IMAGE_SUFFIX;
    }
}
