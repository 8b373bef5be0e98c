/*
 * Stand-in for xUtils 2's HttpRequest: only the method names that the app sends with.
 */
package com.lidroid.xutils.http.client;

public class HttpRequest {
    /**
     * Only POST is defined here. xUtils' HttpMethod also has GET, PUT, DELETE and others.
     */
    public enum HttpMethod {
        POST
    }
}
