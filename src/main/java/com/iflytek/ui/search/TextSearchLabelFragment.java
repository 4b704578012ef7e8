/*
 * Builds on RingListFragment's send, onResult, adapter and status. load asks for hot keywords,
 * search asks for rings, and onResult fills the adapter according to the result type. Typing feeds
 * MatchWordLoader, whose suggestion rows replace the list while suggesting is set. Picking a row
 * or pressing the button runs search, which clears that flag.
 */
package com.iflytek.ui.search;

import com.iflytek.http.protocol.evtstat.EvtData;
import com.iflytek.stat.RingStat;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.iflytek.colltolistenring.R;
import com.iflytek.control.network.MatchWordLoader;
import com.iflytek.http.protocol.BaseResult;
import com.iflytek.http.protocol.querykeywords.QueryKeywordsProtocol;
import com.iflytek.http.protocol.querykeywords.QueryKeywordsResult;
import com.iflytek.http.protocol.querysearchmatchword.QuerySearchMatchWordResult;
import com.iflytek.http.protocol.querysearchmatchword.SearchKey;
import com.iflytek.http.protocol.searchringandsuit.SearchRingAndSuitProtocol;
import com.iflytek.http.protocol.searchringandsuit.SearchRingAndSuitResult;
import com.iflytek.stat.SearchStat;
import com.iflytek.ui.fragment.RingListFragment;
import com.iflytek.ui.helper.StatHelper;

/**
 * 搜索: the hot keywords; suggestions while typing; the rings found for a keyword. An empty
 * keyword shows the hot keywords again.
 */
public class TextSearchLabelFragment extends RingListFragment implements TextWatcher,
        MatchWordLoader.MatchWordListener, View.OnClickListener {

    public TextSearchLabelFragment() {
        super(EvtData.PAGE_SEARCH, EvtData.PAGE_SEARCH_NAME, RingStat.PID_SEARCH);
    }

    private EditText input;
    private final MatchWordLoader matchWordLoader = new MatchWordLoader();
    /** Suggestions are shown only while the user is typing, not after a search was sent. */
    private boolean suggesting;

    @Override
    protected int getLayoutId() {
        return R.layout.search_label;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        input = (EditText) view.findViewById(R.id.search_input);
        input.addTextChangedListener(this);
        view.findViewById(R.id.search_button).setOnClickListener(this);
        return view;
    }

    @Override
    protected void load() {
        send(new QueryKeywordsProtocol());
    }

    /** Searches the keyword; an empty one shows the hot keywords. */
    public void search(String keyword) {
        // This is cleared first so that a suggestion reply still on its way is ignored once a
        // search is sent.
        suggesting = false;
        // Whitespace-only input counts as empty; e.g. "  " reloads the hot keywords, while " abc "
        // searches "abc".
        if (keyword.trim().length() == 0) {
            load();
        } else {
            send(new SearchRingAndSuitProtocol(keyword.trim(), null, null, "1", null, false, "2"));
        }
    }

    @Override
    protected void onResult(BaseResult result, int type) {
        if (result instanceof QueryKeywordsResult) {
            // A header row with a null item comes first, then one row per keyword whose item is
            // the word itself, which onRowClick reads back.
            adapter.add(getString(R.string.home_hot_keywords), "", null);
            for (String word : ((QueryKeywordsResult) result).getList()) {
                adapter.add(word, "", word);
            }
        } else {
            // Any result that is not a keyword list is taken as a ring search result: its rings
            // are appended and the search is reported as a stat.
            adapter.addRings(((SearchRingAndSuitResult) result).mRingList);
            StatHelper.getInstance().report(new SearchStat((SearchRingAndSuitResult) result, null, "0", null, null,
                    SearchStat.OPT_SEARCH));
        }
    }

    @Override
    protected void onRowClick(Object item) {
        // Suggestion rows carry SearchKey items; hot-keyword rows carry plain strings.
        String word = item instanceof SearchKey ? ((SearchKey) item).keyword : (String) item;
        // The watcher is detached while the text is set, so filling the box does not start a
        // suggestion request.
        input.removeTextChangedListener(this);
        input.setText(word);
        input.addTextChangedListener(this);
        search(word);
    }

    @Override
    public void onClick(View v) {
        search(input.getText().toString());
    }

    @Override
    public void afterTextChanged(Editable s) {
        String word = s.toString().trim();
        // This is set on every edit, so clearing the box stops later suggestion replies from being
        // shown.
        suggesting = word.length() > 0;
        if (suggesting) {
            matchWordLoader.search(word, this);
        }
    }

    @Override
    public void onNetWorkComplte(QuerySearchMatchWordResult result) {
        // Stale replies are dropped: after a search was sent, after the fragment has left its
        // activity, or when the reply's keyword no longer matches the trimmed box text; e.g.
        // typing "ab" then "abc" discards the "ab" reply.
        if (!suggesting || getActivity() == null || !result.mKeyWord.equals(input.getText().toString().trim())) {
            return;
        }
        status.setVisibility(View.GONE);
        adapter.clear();
        // Rows pair the keyword list with the tip list by index, and the count comes from the tip
        // list.
        for (int i = 0; i < result.mTipWordsList.size(); i++) {
            adapter.add(result.mKeyWordList.get(i), "", result.mTipWordsList.get(i));
        }
        listAdapter.notifyDataSetChanged();
    }

    @Override
    public void onNetWorkError(String errorCode, String errorText) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void onDestroyView() {
        matchWordLoader.release();
        super.onDestroyView();
    }
}
