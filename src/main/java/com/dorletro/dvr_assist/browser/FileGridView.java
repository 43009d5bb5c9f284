package com.dorletro.dvr_assist.browser;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.GridView;

/**
 * Grid view that reports long presses on its blank area (outside any child) to a separate listener.
 */
public class FileGridView extends GridView {

	public FileGridView(Context context) {
		super(context);

	}

	public FileGridView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public FileGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

	}

	private LongPressChecker longPressChecker;
	private OnLongClickListener blankAreaLongClickListener;

	private void startLongPressTimer() {
		if(longPressChecker==null) 
			longPressChecker = new LongPressChecker();  
		// Pressed state is checked only when the timeout ends. An ACTION_UP before then clears it,
		// which is what cancels the long click for a short tap; a new press drops the earlier timer.
		this.removeCallbacks(longPressChecker);
		this.postDelayed(longPressChecker, ViewConfiguration.getLongPressTimeout());
	}

	/**
	 * Notifies the blank area long click listener, if one is set.
	 * @return the listener's result, or false when no listener is set
	 */
	public boolean performBlankAreaLongClick() {
		if(blankAreaLongClickListener!=null)
			return blankAreaLongClickListener.onLongClick(this); 
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Raw screen coordinates are used to match getLocationOnScreen. View-local getX/getY would
		// not line up with those values.
		int x = (int) event.getRawX();
		int y = (int) event.getRawY();
		boolean isOnOtherView = false;
		View child = null;

		// check other (children) views
		int childCount = this.getChildCount();
		int[] location = new int[2];
		for (int i = 0; i < childCount; i++) {
			child = this.getChildAt(i);
			child.getLocationOnScreen(location);
			// Right and bottom edges are exclusive, so a touch on a shared border counts for one
			// child only.
			if (x >= location[0] && x < (location[0] + child.getWidth())
					&& y >= location[1] && y < (location[1] + child.getHeight())) {
				isOnOtherView = true;
				break;
			} 
		}

		if (isOnOtherView) {
			return super.onTouchEvent(event);
		} else {
			// we will handle our own event
			switch (event.getAction()) {
			case MotionEvent.ACTION_UP:
				if (this.isPressed()) {
					this.setPressed(false);
				} 
				return true;
			case MotionEvent.ACTION_DOWN:
				this.setPressed(true);
				startLongPressTimer();
				// Consuming ACTION_DOWN is needed to receive the rest of the gesture, including
				// the ACTION_UP that clears the pressed state.
				return true; 
			}

			return super.onTouchEvent(event);
		}
	}

	public void setOnBlankAreaLongClickListener(OnLongClickListener onLongClickListener) {
		if (!this.isLongClickable()) {
			this.setLongClickable(true);
		}
		this.blankAreaLongClickListener = onLongClickListener;
	}

	class LongPressChecker implements Runnable{
		@Override
		public void run() {
			if (FileGridView.this.isPressed()) {
				FileGridView.this.performBlankAreaLongClick();
			}
		}
	}  
}
