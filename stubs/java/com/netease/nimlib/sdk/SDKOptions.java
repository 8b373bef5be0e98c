/*
 * Stand-in for the IM SDK's start-up options; the in-memory IM has none to set.
 */
package com.netease.nimlib.sdk;

public class SDKOptions {
}
