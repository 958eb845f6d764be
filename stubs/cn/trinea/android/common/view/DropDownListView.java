package cn.trinea.android.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * Stand-in for the pull-to-refresh list of a library that no registry serves: a ListView that
 * calls onDropDown when it is pulled down while it shows its top.
 */
public class DropDownListView extends ListView {

	public interface OnDropDownListener {
		void onDropDown();
	}

	private OnDropDownListener onDropDownListener = null;
	private float downY = -1;

	public DropDownListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnDropDownListener(OnDropDownListener onDropDownListener) {
		this.onDropDownListener = onDropDownListener;
	}

	public void setHasMore(boolean hasMore) {
	}

	public void onBottomComplete() {
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			boolean atTop = getChildCount() == 0
					|| (getFirstVisiblePosition() == 0 && getChildAt(0).getTop() >= 0);
			downY = atTop ? ev.getY() : -1;
			break;
		case MotionEvent.ACTION_UP:
			// 下拉超过一定距离即刷新
			if (downY >= 0 && ev.getY() - downY > 60 * getResources().getDisplayMetrics().density
					&& onDropDownListener != null) {
				onDropDownListener.onDropDown();
			}
			downY = -1;
			break;
		}
		return super.dispatchTouchEvent(ev);
	}
}
