/*
 * Lists apps from one server request and starts a download when one is tapped. onCreateView sends
 * the request built by createProtocol and registers a receiver for download broadcasts. The reply
 * is turned into rows by getApps on the UI thread. onDestroyView cancels the request and
 * unregisters the receiver. Subclasses change the page by overriding createProtocol and getApps
 * together, since getApps casts the reply to the type its request returns.
 */
package com.iflytek.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.iflytek.colltolistenring.R;
import com.iflytek.control.progressbar.LProgressBar;
import com.iflytek.http.protocol.BaseProtocol;
import com.iflytek.http.protocol.BaseRequest;
import com.iflytek.http.protocol.BaseResult;
import com.iflytek.http.protocol.HttpRequestListener;
import com.iflytek.http.protocol.RequestExecutor;
import com.iflytek.http.protocol.queryapplist.AppItem;
import com.iflytek.http.protocol.queryapppromotion.AppPromotion;
import com.iflytek.http.protocol.queryapppromotion.QueryAppPromotionProtocol;
import com.iflytek.http.protocol.queryapppromotion.QueryAppPromotionResult;
import com.iflytek.ui.KuRingManagerService;

import java.util.ArrayList;
import java.util.List;

/**
 * The "find" tab's app page: the apps the server promotes; tapping one downloads it through
 * {@link KuRingManagerService}, its progress shown on the bar above the list.
 */
public class GoodAppFragment extends BaseFragment implements HttpRequestListener, AdapterView.OnItemClickListener {

    private ArrayAdapter<AppItem> mAdapter;
    private LProgressBar mProgress;
    /**
     * Kept so that onDestroyView can cancel the request if its reply has not come.
     */
    private BaseRequest mRequest;

    private final BroadcastReceiver mDownloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Progress broadcasts show the bar; every other registered action (complete, cancel,
            // failed or card full) hides it.
            if ("com.iflytek.somusic.updatedownloadprogress".equals(intent.getAction())) {
                mProgress.setVisibility(View.VISIBLE);
                // The extra is divided by 100 for the bar, so 45 becomes 0.45; a missing extra
                // reads as 0.
                mProgress.setProgress(intent.getIntExtra("progress", 0) / 100f);
            } else {
                mProgress.setVisibility(View.GONE);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.good_app, container, false);
        mProgress = (LProgressBar) view.findViewById(R.id.good_app_progress);
        mAdapter = new ArrayAdapter<AppItem>(getActivity(), R.layout.kuring_recommend_item, R.id.recommend_item_name) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // The base adapter inflates the row and fills the name field with the item's
                // toString; both text fields are then set from the item.
                View item = super.getView(position, convertView, parent);
                ((TextView) item.findViewById(R.id.recommend_item_name)).setText(getItem(position).mAppName);
                ((TextView) item.findViewById(R.id.recommend_item_desc)).setText(getItem(position).mAppDesc);
                return item;
            }
        };
        ListView list = (ListView) view.findViewById(R.id.good_app_list);
        list.setAdapter(mAdapter);
        list.setOnItemClickListener(this);
        IntentFilter filter = new IntentFilter("com.iflytek.somusic.updatedownloadprogress");
        filter.addAction("com.iflytek.somusicbeta.downloadcomplete");
        filter.addAction("com.iflytek.somusicbeta.downloadcancel");
        filter.addAction("com.iflytek.somusicbeta.downloadfailed");
        filter.addAction("sdcardfull");
        // Registered once per view creation and paired with the unregister in onDestroyView.
        getActivity().registerReceiver(mDownloadReceiver, filter);
        BaseProtocol protocol = createProtocol();
        mRequest = RequestExecutor.execute(protocol, this, protocol.buildPayload(), getActivity());
        return view;
    }

    /** The request that lists this page's apps. */
    protected BaseProtocol createProtocol() {
        return new QueryAppPromotionProtocol();
    }

    /** The apps of the reply. */
    protected List<AppItem> getApps(BaseResult result) {
        List<AppItem> apps = new ArrayList<AppItem>();
        for (AppPromotion promotion : ((QueryAppPromotionResult) result).getListProms()) {
            apps.add(promotion.parserAppPromotion());
        }
        return apps;
    }

    @Override
    public void onHttpRequestCompleted(final BaseResult result, int type) {
        // A null reply leaves the list as it was.
        if (result == null) {
            return;
        }
        // The adapter is changed only on the UI thread; clearing first makes the reply replace any
        // rows instead of adding to them.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mAdapter.clear();
                mAdapter.addAll(getApps(result));
            }
        });
    }

    /**
     * A failed request leaves the list empty and shows nothing.
     */
    @Override
    public void onHttpRequestError(int errorCode, int type, String url) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped AppItem is handed to the service as it is.
        KuRingManagerService.addDownloadTask(getActivity(), mAdapter.getItem(position));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mRequest.cancel();
        getActivity().unregisterReceiver(mDownloadReceiver);
    }
}
