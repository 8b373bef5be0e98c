/*
 * Declares ten no-argument void callbacks for camera, mute, speaker, recording, hang-up, refuse,
 * receive and audio/video switching.
 */
package com.jalmetec.lionKing.activity.avchat;

public interface AVChatUIListener {
	void closeCamera();

	void switchCamera();

	void toggleMute();

	void toggleSpeaker();

	void onHangUp();

	void onRefuse();

	void onReceive();

	void audioSwitchVideo();

	void videoSwitchAudio();

	void toggleRecord();
}
