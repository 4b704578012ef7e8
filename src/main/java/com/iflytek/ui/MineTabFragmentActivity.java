/*
 * Hosts a MineTabFragment and gives the menu a fixed title. The right header button is hidden only
 * after the base onCreate has run.
 */
package com.iflytek.ui;

import android.content.Intent;
import android.os.Bundle;

import com.iflytek.ui.create.BaseDiyTitleFragmentActivity;
import com.iflytek.ui.fragment.BaseFragment;
import com.iflytek.ui.fragment.MineTabFragment;

public class MineTabFragmentActivity extends
		BaseDiyTitleFragmentActivity {

	private MineTabFragment mineTabFragment;
	@Override
	protected BaseFragment getFragment(Intent intent) {
		// A new fragment is created and stored on each call.
		mineTabFragment = new MineTabFragment();
		return mineTabFragment;
	}

	@Override
	public String getMenuTitle() {
		return "我的";
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRightBtnVisible(false);
	}

}
