/*
 * Shows every user's questions by reusing MyAskFragment's list, paging and item clicks. It changes
 * only the address, and sends no parameter but the page number.
 */
package com.jalmetec.lionKing.fragment;

import com.jalmetec.lionKing.global.Global;
import com.lidroid.xutils.http.RequestParams;

/**
 * 问答里的“全部提问”：所有人问过的问题，只按页码取，列表和点击同 MyAskFragment
 */
public class AllAskFragment extends MyAskFragment {

    @Override
    protected String getUrl() {
        return Global.ALL_QUSTION;
    }

    @Override
    protected void addParams(RequestParams rq) {
    }
}
