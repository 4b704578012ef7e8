/*
 * Shows a MineAndSetFragment in its "mine" layout under a title header. The header is built and
 * installed when the base class asks for the fragment, and the intent passed in is not used.
 */
package com.iflytek.ui;

import android.content.Intent;

import com.iflytek.slidingmenu.TitleHeaderFragment;
import com.iflytek.ui.create.BaseDiyTitleFragmentActivity;
import com.iflytek.ui.fragment.BaseFragment;
import com.iflytek.ui.fragment.MineAndSetFragment;

public class MineActivity extends BaseDiyTitleFragmentActivity {

	private MineAndSetFragment mineFragment;

	@Override
	protected BaseFragment getFragment(Intent intent) {
		mineFragment = new MineAndSetFragment();
		mineFragment.setLayOutType("mine");
		TitleHeaderFragment home = new TitleHeaderFragment(
				this, 2);
		home.setTitleText("我的");
		setHeaderFragment(home);
		return mineFragment;
	}
}
