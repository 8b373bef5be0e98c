/*
 * Stand-in for the UIKit's cache of users, friends and teams: the in-memory IM holds them all
 * already, so there is nothing to fetch.
 */
package com.netease.nim.uikit.cache;

public class DataCacheManager {
    public static void buildDataCacheAsync() {
    }
}
