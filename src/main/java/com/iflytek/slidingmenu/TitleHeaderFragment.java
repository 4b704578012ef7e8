/*
 * Inflates the title_header layout for an activity and wires its back button and right button to
 * this listener; the caller places getView() on its screen. Back finishes the activity. The right
 * button calls onRightButtonClick only when the activity is a CustomBaseActivity and otherwise
 * does nothing.
 */
package com.iflytek.slidingmenu;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.iflytek.colltolistenring.R;
import com.iflytek.ui.CustomBaseActivity;

/**
 * The title bar part of a screen: a back button that finishes the activity, the title, and a right
 * button that calls the activity's onRightButtonClick. The type is the right button's: 0 shows a
 * "完成" button, any other type none.
 */
public class TitleHeaderFragment implements View.OnClickListener {

    private final Activity mActivity;
    private final View mView;
    private final TextView mTitle;
    private final TextView mRightButton;

    public TitleHeaderFragment(Activity activity, int type) {
        mActivity = activity;
        // Inflated with no parent, so the view is not attached anywhere until the caller adds it.
        mView = activity.getLayoutInflater().inflate(R.layout.title_header, null);
        mTitle = (TextView) mView.findViewById(R.id.title_header_text);
        mRightButton = (TextView) mView.findViewById(R.id.title_header_right);
        mView.findViewById(R.id.title_header_back).setOnClickListener(this);
        mRightButton.setOnClickListener(this);
        setRightButtonType(type);
    }

    public View getView() {
        return mView;
    }

    public void setTitleText(String title) {
        mTitle.setText(title);
    }

    public void setRightButtonType(int type) {
        // Type 0 shows the button and any other type hides it; a later setRightBtnVisible call
        // overrides this.
        mRightButton.setVisibility(type == 0 ? View.VISIBLE : View.GONE);
    }

    public void setRightBtnVisible(boolean visible) {
        mRightButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Only the back button and the right button have this listener, so every click that is not
        // on the right button finishes the activity.
        if (v == mRightButton) {
            if (mActivity instanceof CustomBaseActivity) {
                ((CustomBaseActivity) mActivity).onRightButtonClick();
            }
        } else {
            mActivity.finish();
        }
    }
}
