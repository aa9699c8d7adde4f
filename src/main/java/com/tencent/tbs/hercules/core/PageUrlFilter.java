package com.tencent.tbs.hercules.core;

/**
 * Decides which finished page loads start no activation: only web pages do.
 */
public class PageUrlFilter {
    public static boolean shouldSkip(String url) {
        return url == null || !(url.startsWith("http://") || url.startsWith("https://"));
    }
}
