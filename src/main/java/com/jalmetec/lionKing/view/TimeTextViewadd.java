/*
 * A TextView that counts up each second from the value given to setTime and stops at the value
 * given to setEndTime, using the same posting loop and text format as the countdown view.
 */
package com.jalmetec.lionKing.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class TimeTextViewadd extends TextView implements Runnable {
	//自增的
	private boolean run = false;
	private int time;
	private int endtime;

	public TimeTextViewadd(Context context) {
		super(context);
	}

	public TimeTextViewadd(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTime(int time) {
		this.time = time;
	}
	
	public void setEndTime(int time){
		this.endtime=time;
	}

	public boolean isRun() {
		return run;
	}

	public void beginRun() {
		run = true;
		run();
	}

	public void stopRun() {
		run = false;
	}

	@Override
	public void run() {
		if (run) {
			// With time 0 and end 3, the ticks show 1", 2" and 3". Reaching 3 clears run, and the
			// tick after that removes the callback.
			ComputeTime();
			int fen = time / 60;
			if (fen == 0) {
				setText((time % 60) + "\"");
			} else {
				setText((time / 60) + "'" + (time % 60) + "\"");
			}
			postDelayed(this, 1000);
		} else {
			removeCallbacks(this);
		}
	}

	private void ComputeTime() {
		time++;
		// Stops once the incremented time reaches endtime.
		if (time == endtime || time>endtime) {
			stopRun();
		}
	}
}
