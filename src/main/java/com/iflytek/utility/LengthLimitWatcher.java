/*
 * Cuts typing back to a display-length limit. onTextChanged records the range just inserted. When
 * the whole text is over the limit, afterTextChanged removes characters from the end of that range
 * until it fits, moves the cursor to the cut and shows a tip.
 */
package com.iflytek.utility;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.Toast;

import com.iflytek.colltolistenring.R;

/**
 * Keeps what is typed into an edit box within {@code maxLength} as {@link TextLengthUtil} counts:
 * the characters just typed that go past it are taken out again, with a tip.
 */
public class LengthLimitWatcher implements TextWatcher {

    private final Context mContext;
    private final EditText mEditText;
    private final int mMaxLength;
    private int mInsertStart;
    private int mInsertEnd;

    public LengthLimitWatcher(Context context, EditText editText, int maxLength) {
        mContext = context;
        mEditText = editText;
        mMaxLength = maxLength;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        mInsertStart = start;
        mInsertEnd = start + count;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (TextLengthUtil.getCharLength(s) <= mMaxLength) {
            return;
        }
        int end = mInsertEnd;
        int start = end;
        // Example: with a limit of 4, "中文" pasted after "ab" gives the range 2 to 4 and a length
        // of 6. At start 3, removing "文" leaves 4, so "ab中" stays. Text from before the insert is
        // never cut, so the loop stops at the start of the insert at the latest.
        while (start > mInsertStart && TextLengthUtil.getCharLength(s) - TextLengthUtil.getCharLength(s.subSequence(start, end)) > mMaxLength) {
            start--;
        }
        // Removing the text calls this watcher again, now within the limit.
        s.delete(start, end);
        // The cursor goes to the cut point, right after the part of the insert that was kept.
        mEditText.setSelection(start);
        Toast.makeText(mContext, mContext.getString(R.string.length_limit_tip, mMaxLength), Toast.LENGTH_SHORT).show();
    }
}
