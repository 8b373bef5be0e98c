package com.jalmetec.lionKing.view.viewflow;

/**
 * ViewFlow显示一个指标。
 * 为了改变布局根据当前视图索引或偏移,
 * 指标需要知道哪个ViewFlow显示。
 * 
 */
public interface FlowIndicator extends ViewFlow.ViewSwitchListener {
	
	/**
	 * set the current ViewFlow. This method is called by the ViewFlow when the
	 * Indicator is attached to the ViewFlow.
	 * 
	 * @param view
	 */
	void setViewFlow(ViewFlow view);

	/**
	 * 当ViewFlow滚动后调用此方法
	 * 
	 * @param h  水平偏移
	 * @param v  垂直偏移
	 * @param oldh
	 * @param oldv
	 */
	void onScrolled(int h, int v, int oldh, int oldv);

}
