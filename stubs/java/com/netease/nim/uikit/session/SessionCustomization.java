/*
 * Stand-in for the UIKit's SessionCustomization: what an app adds to a chat screen opened with
 * NimUIKit.startChatting. The stand-in's chat screen (ChatActivity) shows the buttons, each as an
 * image button in its title bar.
 */
package com.netease.nim.uikit.session;

import android.content.Context;
import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;

public class SessionCustomization implements Serializable {
    /** Buttons for the chat screen's title bar, left to right. */
    public ArrayList<OptionsButton> buttons;

    public static abstract class OptionsButton implements Serializable {
        /** The drawable the button shows. */
        public int iconId;

        /** Called when the button is tapped on the chat screen of sessionId. */
        public abstract void onClick(Context context, View view, String sessionId);
    }
}
