/*
 * Shows the activity_first layout through BaseActivity's hooks and sets up no views, listeners or
 * data.
 */
package com.jalmetec.lionKing.activity;

import com.jalmetec.lionKing.R;

public class FirstLoginActivity extends BaseActivity{

	@Override
	protected int initContentView() {
		return R.layout.activity_first;
	}

	@Override
	protected void initView() {
		
	}

	@Override
	protected void initListener() {
		
	}

	@Override
	protected void initData() {
		
	}

}
