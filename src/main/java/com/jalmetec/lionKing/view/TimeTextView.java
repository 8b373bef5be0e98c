/*
 * A TextView that counts down each second by posting itself to its own message queue, until the
 * count reaches zero or stopRun is called. A static helper formats seconds with minute and second
 * marks.
 */
package com.jalmetec.lionKing.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class TimeTextView extends TextView implements Runnable {
	private boolean run = false;
	private int time;

	public TimeTextView(Context context) {
		super(context);
	}

	public TimeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTime(int time) {
		this.time = time;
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
			// The count drops before it is shown, so setTime(65) then beginRun first shows 1'4".
			// At 1 it shows 0", and the next tick finds run false and removes the callback.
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
		time--;
		if (time == 0 || time < 0) {
			stopRun();
		}
	}

	public static String secToTime(int time) {
		String timeStr = null;
		int minute = 0;
		int second = 0;
		if (time < 0) {
			return "00:00";
		} else {

			// For example, 42 gives 42 followed by a double-prime mark, 75 gives 1'15", and 120 or
			// more gives 2'0".
			minute = time / 60;
			if (minute == 0) {
				second = time % 60;
				timeStr = unitFormat(second) + "\u2033";
			} else if (minute == 1) {
				second = time % 60;
				timeStr = "1'" + unitFormat(second) + "\"";
			} else {
				timeStr = "2'0\"";
			}

		}
		return timeStr;
	}

	public static String unitFormat(int i) {
		String retStr = null;
		if (i >= 0 && i < 10)
			retStr = Integer.toString(i);
		else
			retStr = "" + i;
		return retStr;
	}
}
