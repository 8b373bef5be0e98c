/*
 * Maps an item position to the title string shown for it.
 */
package com.jalmetec.lionKing.view.viewflow;

/**
 * ViewFlow TitleIndicator的标题字符串。
 * 
 */
public interface TitleProvider {

    public String getTitle(int position);
}
