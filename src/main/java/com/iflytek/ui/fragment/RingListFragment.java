/*
 * Base of the home's list tabs: subclasses send requests through send or sendVolley and fill the
 * shared adapter in onResult. Every reply, and every kept result passed with type KEPT, is handled
 * on the main thread in onHttpRequestCompleted. A failure only changes the status text; a success
 * clears the adapter, lets onResult refill it, redoes the ad row and redraws the list. A tap on a
 * non-ring row sets rowTapped, so the next successful result first pushes a copy of the current
 * rows onto under, and back and hiding the tab take lists off that stack.
 */
package com.iflytek.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.facebook.drawee.view.SimpleDraweeView;
import com.iflytek.adapter.AdInterleaveAdapter;
import com.iflytek.adapter.PeriodicAdStrategy;
import com.iflytek.ads.AdCallback;
import com.iflytek.ads.AdInfo;
import com.iflytek.ads.BaseAd;
import com.iflytek.colltolistenring.R;
import com.iflytek.http.protocol.BaseProtocol;
import com.iflytek.http.protocol.BaseRequest;
import com.iflytek.http.protocol.BaseResult;
import com.iflytek.http.protocol.ConfigurableProtocol;
import com.iflytek.http.protocol.HttpRequestListener;
import com.iflytek.http.protocol.RequestExecutor;
import com.iflytek.http.protocol.RequestSender;
import com.iflytek.http.protocol.queryringreslist.RingResItem;
import com.iflytek.player.NetworkPlayItem;
import com.iflytek.player.PlayerService;
import com.iflytek.player.PlayerType;
import com.iflytek.stat.RingStat;
import com.iflytek.ui.helper.PlayerHelper;
import com.iflytek.ui.helper.RequestQueueHelper;
import com.iflytek.ui.helper.StatHelper;
import com.iflytek.utility.AdsUtils;
import com.iflytek.utility.ImageLoaderUtil;

import java.util.LinkedList;

/**
 * A home tab that lists what it loads from the server: a tapped ring plays through the player
 * service, any other row goes to {@link #onRowClick}, whose reply lists over the tab's list until
 * back. With ads on, ad rows sit between the rows.
 */
public abstract class RingListFragment extends BaseFragment implements HttpRequestListener,
        AdapterView.OnItemClickListener {

    /** The list ad loads through the splash ad's loader, under the splash ad's key. */
    private static final String AD_KEY = "001";

    /**
     * Holds the plain rows; subclasses add to it only inside onResult, after it has been cleared.
     */
    protected final RingListAdapter adapter = new RingListAdapter();
    /**
     * Wraps adapter and puts the ad rows between its rows. The ListView shows this adapter, so
     * changes must be announced through its notifyDataSetChanged.
     */
    protected AdInterleaveAdapter listAdapter;
    protected TextView status;
    /** The {@link #onHttpRequestCompleted} type of a result kept from earlier, not a reply. */
    protected static final int KEPT = -1;
    /** The lists under the one shown, the tab's own list last: back shows the first again. */
    private final LinkedList<RingListAdapter> under = new LinkedList<RingListAdapter>();
    /** A row was tapped: the next list shown goes over the one shown now. */
    private boolean rowTapped;
    /**
     * The last request made through send; cancel cancels it, and it is replaced only by the next
     * send.
     */
    private BaseRequest request;
    /**
     * Created on the first sendVolley and released in onDestroyView.
     */
    private RequestQueue queue;
    /** The ad that made the list's ad row; null without one. */
    private BaseAd listAd;
    /**
     * Bound to the main looper, so results from any thread are handled where views can be changed.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /** The scene (RingStat.PID_...) of a ring played from this list. */
    private final String statPid;

    /**
     * statPid is kept for the play statistic of every ring tapped in this tab.
     */
    protected RingListFragment(String pageId, String pageName, String statPid) {
        super(pageId, pageName);
        this.statPid = statPid;
    }

    protected int getLayoutId() {
        return R.layout.ring_list;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        status = (TextView) view.findViewById(R.id.ring_list_status);
        ListView list = (ListView) view.findViewById(R.id.ring_list);
        // The ad strategy is set on the inner adapter before it is wrapped, and only when ads are
        // on.
        if (com.iflytek.AppConfig.showAds) {
            adapter.setWrapperStrategy(new PeriodicAdStrategy());
        }
        listAdapter = new AdInterleaveAdapter(getActivity(), adapter);
        list.setAdapter(listAdapter);
        list.setOnItemClickListener(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loading starts only after status and listAdapter exist, because send writes to status.
        load();
    }

    /** Sends the tab's first request. */
    protected abstract void load();

    /**
     * With ads on, reports the ad rows shown so far and clears them, then puts a new ad into the
     * first ad row.
     */
    private void loadAd() {
        if (!com.iflytek.AppConfig.showAds) {
            return;
        }
        // Runs on every change of the list, so the old ad rows are reported and removed before a
        // new ad is requested.
        listAdapter.reportAndClear();
        final BaseAd ad = listAd = AdsUtils.loadAd(getActivity(), AD_KEY);
        if (ad == null) {
            return;
        }
        ad.loadAdWithView(getActivity(), new AdCallback() {
            @Override
            public void onResult(boolean success, Object data, int code) {
                // The callback can come after the fragment has left its activity, and the ad is
                // then dropped.
                if (success && getActivity() != null) {
                    SimpleDraweeView image = new SimpleDraweeView(getActivity());
                    ImageLoaderUtil.displayImage(image, ((AdInfo) data).imageUrl);
                    listAdapter.addAdView(5, image, ad, AD_KEY);
                    listAdapter.notifyDataSetChanged();
                }
            }
        }, null);
    }

    /** Sends the request; its reply comes to {@link #onResult} on the main thread. */
    protected void send(BaseProtocol protocol) {
        // Any earlier request is cancelled first, so only the tab's newest request is left to fill
        // the list.
        cancel();
        status.setText(R.string.home_loading);
        status.setVisibility(View.VISIBLE);
        request = RequestExecutor.execute(protocol, this, protocol.buildPayload(), getActivity());
    }

    /** Sends a protocol that has no handler of its own through Volley. */
    protected void sendVolley(ConfigurableProtocol protocol) {
        cancel();
        if (queue == null) {
            // The queue is made only when a tab first calls sendVolley.
            queue = Volley.newRequestQueue(getActivity());
        }
        status.setText(R.string.home_loading);
        status.setVisibility(View.VISIBLE);
        queue.add(RequestSender.createRequest(protocol, new RequestSender.ResponseListener() {
            @Override
            public void onVolleyResponse(BaseResult result, int requestId, boolean hasError) {
                // A Volley error becomes a null result, which onHttpRequestCompleted shows as a
                // failed load; the request id is passed on as the type.
                onHttpRequestCompleted(hasError ? null : result, requestId);
            }
        }));
    }

    private void cancel() {
        if (request != null) {
            request.cancel();
        }
        if (queue != null) {
            // The filter accepts every request, so everything in this fragment's queue is
            // cancelled.
            queue.cancelAll(pending -> true);
        }
    }

    @Override
    public void onHttpRequestCompleted(final BaseResult result, final int type) {
        // Posted even when already on the main thread, so results are handled in the order they
        // arrive, after the work in progress.
        handler.post(new Runnable() {
            @Override
            public void run() {
                // A reply that arrives after the fragment is detached is dropped.
                if (getActivity() == null) {
                    return;
                }
                // A failure leaves the current rows and rowTapped unchanged, so the next success
                // still stacks over them.
                if (result == null || !result.requestSuccess()) {
                    status.setText(R.string.home_load_failed);
                    return;
                }
                status.setVisibility(View.GONE);
                // Only the first success after a tap pushes, because the flag is reset here.
                // Example: on the tab's own list a row is tapped and its result arrives, giving
                // under = [tab list]; a second tap and result give under = [second list, tab
                // list].
                if (rowTapped) {
                    RingListAdapter shown = new RingListAdapter();
                    shown.addAll(adapter);
                    under.push(shown);
                    rowTapped = false;
                }
                // Cleared before onResult, so subclasses only ever add rows.
                adapter.clear();
                onResult(result, type);
                loadAd();
                listAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onHttpRequestError(int errorCode, int type, String url) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (getActivity() != null) {
                    status.setText(R.string.home_load_failed);
                }
            }
        });
    }

    /** Steps up to the list shown before this one; false at the tab's own list. */
    @Override
    public boolean onBackPressed() {
        // An empty stack means the tab's own list is showing; returning false leaves back to the
        // caller.
        if (under.isEmpty()) {
            return false;
        }
        show(under.pop());
        return true;
    }

    /** A tab left shows its own list when it comes back. */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The last element is the tab's own list at the bottom of the stack; it is restored while
        // the tab is hidden, so the tab reopens on it.
        if (hidden && !under.isEmpty()) {
            show(under.getLast());
            under.clear();
        }
    }

    private void show(RingListAdapter rows) {
        // A pending request is cancelled because its reply would replace the restored rows, and
        // rowTapped is cleared so nothing gets pushed for it.
        cancel();
        rowTapped = false;
        status.setVisibility(View.GONE);
        adapter.clear();
        adapter.addAll(rows);
        loadAd();
        listAdapter.notifyDataSetChanged();
    }

    /** Fills {@link #adapter} (already cleared) from a successful reply or a {@link #KEPT} result. */
    protected abstract void onResult(BaseResult result, int type);

    /** A tapped row that is not a ring. */
    protected void onRowClick(Object item) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        // Rings play directly and never reach onRowClick or change the stack.
        if (item instanceof RingResItem) {
            PlayerService service = PlayerHelper.getPlayerService();
            // Without a running player service the tap does nothing, and no statistic is reported
            // either.
            if (service != null) {
                service.playItem(new NetworkPlayItem(PlayerType.TypeNetMusic, ((RingResItem) item).getAudioUrl(), null));
                StatHelper.getInstance().report(new RingStat((RingResItem) item, statPid, null, null, null, RingStat.OPT_PLAY));
                BaseAd ad = com.iflytek.AppConfig.showAds ? AdsUtils.loadAd(getActivity(), "007") : null;
                if (ad != null) {
                    ad.loadAd2(getActivity(), null);
                }
            }
        } else if (item instanceof View) {
            // the ad row: the click is reported and the ad's page opens
            listAd.detachAd((View) item, AD_KEY);
        } else if (item != null) {
            // Set before onRowClick, so a kept result delivered from inside it also stacks over
            // the current list. Rows whose item is null, such as column name rows, reach none of
            // these branches.
            rowTapped = true;
            onRowClick(item);
        }
    }

    @Override
    public void onDestroyView() {
        // Requests are cancelled and the ad rows reported before the view goes. The queue is
        // released and set to null, so a new view makes a new queue.
        cancel();
        listAdapter.reportAndClear();
        if (queue != null) {
            RequestQueueHelper.release(queue);
            queue = null;
        }
        super.onDestroyView();
    }
}
