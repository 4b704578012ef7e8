package com.iflytek.ui.fragment;

import android.app.Fragment;

/**
 * Base of the app's fragments (the home tabs and the fragments of the title-bar activities).
 */
public abstract class BaseFragment extends Fragment {
}
