/*
 * Routes voice playback to the loudspeaker through the system AudioManager. It does nothing if the
 * application context or the service is missing.
 */
package com.jalmetec.lionKing.utils;

import android.content.Context;
import android.media.AudioManager;

import com.jalmetec.lionKing.application.LionKingApplication;

/**
 * 语音播放的声音通道
 */
public class PlayVoiceUtil {
    /** 把声音切到扬声器（外放）播放 */
    public static void changeToSpeaker() {
        Context context = LionKingApplication.getMainContext();
        if (context == null) {
            return;
        }
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (am == null) {
            return;
        }
        try {
            // The normal mode is set before the speaker is switched on; a SecurityException from
            // either call is only logged.
            am.setMode(AudioManager.MODE_NORMAL);
            am.setSpeakerphoneOn(true);
        } catch (SecurityException e) {
            L.e("changeToSpeaker: " + e);
        }
    }
}
