/*
 * Detects horizontal flings on a view and calls onSwipeRight or onSwipeLeft, which do nothing here
 * and are overridden by subclasses to react. onTouch forwards each event to a GestureDetector,
 * whose listener measures the fling and picks the direction.
 */
package com.jalnono.eccore.ui;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class SwipeListener implements View.OnTouchListener {

	private final GestureDetector	detector;

	public SwipeListener(Context c) {
		this.detector = new GestureDetector(c, new GestureListener());
	}

	public void onSwipeRight() {

	}

	public void onSwipeLeft() {

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returns the detector's result, so the view consumes the events it handled.
		return this.detector.onTouchEvent(event);
	}

	private final class GestureListener extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onDown(MotionEvent e) {
			// Claiming the down event keeps the detector receiving the gesture so it can later
			// report a fling.
			return true;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			float distanceX = e2.getX() - e1.getX();
			float distanceY = e2.getY() - e1.getY();
			// The move must be mostly horizontal and exceed 100 px and 100 px/s: dx 150, dy 40, vx
			// 300 calls onSwipeRight, while dx -80 is ignored.
			if (Math.abs(distanceX) > Math.abs(distanceY) && Math.abs(distanceX) > 100 && Math.abs(velocityX) > 100) {
				if (distanceX > 0) {
					onSwipeRight();
				} else {
					onSwipeLeft();
				}
				return true;
			}
			return false;
		}
	}
}
