/*
 * Stand-in for NetEase's IM UIKit entry point, over the in-memory IM of the SDK stand-in, which
 * needs nothing set up. Its chat screen is the stand-in's own small one,
 * com.netease.nim.uikit.session.ChatActivity (the app's manifest declares it).
 */
package com.netease.nim.uikit;

import android.content.Context;

import com.netease.nim.uikit.session.ChatActivity;
import com.netease.nim.uikit.session.SessionCustomization;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

public class NimUIKit {
    /**
     * Does nothing here. The UIKit's init keeps the context and sets up its caches.
     */
    public static void init(Context context) {
    }

    /**
     * Opens the chat screen of a session: sessionId is an account (P2P) or a team id (Team);
     * customization (may be null) adds its buttons to the screen's title bar.
     */
    public static void startChatting(Context context, String sessionId, SessionTypeEnum sessionType,
                                     SessionCustomization customization) {
        ChatActivity.start(context, sessionId, sessionType, customization);
    }
}
