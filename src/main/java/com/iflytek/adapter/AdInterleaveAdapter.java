/*
 * Wraps a list adapter, and when that adapter is a WrapperAdapter with a PositionStrategy, splices
 * ad rows into its list. The strategy turns the data count into a display count, marks which
 * display positions are ads, and maps every other position back to a data position for the wrapped
 * adapter. Ad views are handed in through addAdView, keyed by display position. Each is built into
 * a labelled row the first time it is shown and bound for exposure through the BaseAd last passed
 * in. reportAndClear later sends the collected exposure and click ids and drops the views. Any
 * other wrapped adapter is passed through unchanged.
 */
package com.iflytek.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.iflytek.ads.AdResources;
import com.iflytek.ads.BaseAd;
import com.iflytek.utility.DensityUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 通用广告间插包装类
 */
public class AdInterleaveAdapter extends BaseAdapter {

    /**
     * Set only by the constructor; when false, every adapter method delegates to wrapped as is.
     * setWrappedAdapter changes neither this flag nor strategy.
     */
    private boolean wrapping = false;

    private Context context;

    /**
     * 需要包装的adapter
     */
    private BaseAdapter wrapped;

    private PositionStrategy strategy;

    /**
     * Ad views keyed by display position; findAdView also falls back to searching these values in
     * map order.
     */
    private Map<Integer, View> adViews =
            new HashMap<Integer, View>();
    /**
     * Ids gathered for reportAndClear. Each addAdView call appends one exposure id, duplicates
     * included, and reportAndClear empties only the view maps, not these lists.
     */
    private List<String> exposedIds = new ArrayList<String>();
    private List<String> clickedIds = new ArrayList<String>();
    /** The id each ad view was handed over with, the key bindAd reports its exposure under. */
    private Map<View, String> adIds = new HashMap<View, String>();

    /**
     * The BaseAd from the latest addAdView call; every exposure, click and bind report goes
     * through it, so nothing is reported before the first call.
     */
    private BaseAd adStats;

    /**
     * The strategy is read once here. A wrapped adapter that is not a WrapperAdapter, or one whose
     * strategy is null, leaves every position unchanged.
     */
    public AdInterleaveAdapter(Context context, BaseAdapter wrapped) {
        this.context = context;
        this.wrapped = wrapped;

        if (wrapped instanceof WrapperAdapter) {
            this.wrapping = true;
            this.strategy = ((WrapperAdapter) this.wrapped)
                    .getWrapperStrategy();
        }
    }

    /**
     * Prefers the view stored for this exact position; otherwise it returns the first non-null
     * view in the map's iteration order, so one handed-in ad can fill every ad row. Returns null
     * when the map is empty or the exact key maps to null.
     */
    private View findAdView(int position) {
        View target = null;
        if (!adViews.isEmpty()) {
            if (adViews.containsKey(position)) {
                target = adViews.get(position);
            } else {
                for (Map.Entry<Integer, View> item : adViews
                        .entrySet()) {
                    target = item.getValue();
                    if (target != null) {
                        break;
                    }
                }
            }
        }

        return target;
    }

    /**
     * 广告展现、点击打点，并清空广告View
     */
    public void reportAndClear() {
        if (adStats != null) {
            for (String adId : exposedIds) {
                adStats.onEvent("009", adId);
            }

            for (String adId : clickedIds) {
                adStats.onEvent("010", adId);
            }
        }
        adViews.clear();
        adIds.clear();
    }

    /**
     * Hands over the ad view for the ad row at a display position; bindAd reports its exposure
     * under adId when its row is made, and reportAndClear reports adId as exposed through ad.
     */
    public void addAdView(int position, View adView, BaseAd ad, String adId) {
        // A later call for the same position replaces the stored view, but the earlier id stays in
        // exposedIds.
        adViews.put(position, adView);
        adIds.put(adView, adId);
        adStats = ad;
        exposedIds.add(adId);
    }

    // 默认空实现
    public void onAdEvent(int position, String eventType, String reason,
            boolean isReturnFalse) {

    }

    /**
     * 设置被包装的adapter
     */
    public void setWrappedAdapter(BaseAdapter adapter) {
        // Tells a WrapperAdapter how many ad views are held, for example 2 after two addAdView
        // calls at different positions.
        this.wrapped = adapter;

        if (this.wrapped instanceof WrapperAdapter) {

            ((WrapperAdapter) this.wrapped).adapterADSize = (adViews == null || adViews
                    .isEmpty() ? 0 : adViews.size());
        }
    }

    public ListAdapter getWrappedAdapter() {
        return wrapped;
    }

    @Override
    public int getCount() {
        if (!wrapping) {
            return this.wrapped.getCount();
        }

        if (wrapped == null) {
            return 0;
        }

        // With a PeriodicAdStrategy, 20 data rows give getDisplayPosition(20) = 20 + 15 / 9 + 1 =
        // 22 rows, with ads at 5 and 15.
        return strategy != null ? strategy.getDisplayPosition(wrapped
                .getCount()) : this.wrapped.getCount();
    }

    @Override
    public Object getItem(int position) {

        if (!wrapping) {
            return this.wrapped.getItem(position);
        }

        if (strategy == null) {
            return this.wrapped.getItem(position);
        }

        // Non-ad rows return the wrapped item at the mapped data position; ad rows return the ad
        // View, which may be null.
        if (!strategy.isAdPosition(position)) {

            return this.wrapped.getItem(strategy
                    .getDataPosition(position));
        }

        return findAdView(position);
    }

    @Override
    public long getItemId(int position) {
        if (!wrapping) {
            return this.wrapped.getItemId(position);
        }
        // In wrapping mode the display position itself is the id, so an item's id changes whenever
        // the ad rows before it change.
        return position;
    }

    // 1: 普通条目，2: 广告条目
    @Override
    public int getItemViewType(int position) {

        if (!wrapping) {

            return this.wrapped.getItemViewType(position);
        }

        int viewType = 1;
        if (strategy != null && strategy.isAdPosition(position)) {
            viewType = 2;
        }

        return viewType;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (!wrapping) {
            return wrapped.getView(position, convertView, parent);
        }

        View view;
        switch (getItemViewType(position)) {

            case 1 : {

                int dataPosition = position;
                if (strategy != null) {
                    dataPosition = strategy.getDataPosition(position);
                }

                // A recycled ad row carries the ViewHolder tag, so it is not handed to the wrapped
                // adapter; the wrapped adapter gets null and builds a fresh view instead.
                if (convertView != null) {
                    if (convertView.getTag(AdResources.ViewIds.tag_ad_item_vh) != null) {
                        view = wrapped.getView(dataPosition, null, parent);
                    } else {
                        view = wrapped.getView(dataPosition, convertView,
                                parent);
                    }
                } else {
                    view = wrapped.getView(dataPosition, null, parent);
                }

                break;
            }

            case 2 :

                // With no ad views held, the ad row is a blank View.
                if (adViews.isEmpty()) {
                    view = new View(context);
                    break;
                }

                ViewHolder vh;
                // Reusing a tagged row keeps the ad view it was built with and skips bindAd; only
                // the label text changes.
                if (convertView != null
                        && convertView.getTag(AdResources.ViewIds.tag_ad_item_vh) != null) {
                    view = convertView;
                    vh = (ViewHolder) convertView
                            .getTag(AdResources.ViewIds.tag_ad_item_vh);
                } else {
                    // A new row is a 40 dp grey label on the left, followed by the ad view filling
                    // the rest of the width.
                    LinearLayout layout = new LinearLayout(context);
                    view = layout;
                    layout.setGravity(Gravity.CENTER_VERTICAL);
                    layout.setOrientation(LinearLayout.HORIZONTAL);

                    TextView label = new TextView(context);
                    label.setTextColor(Color.parseColor("#999999"));
                    label.setMaxLines(1);
                    label.setTextSize(14);
                    int labelWidth = DensityUtils.dpToPx(40, context);
                    label.setWidth(labelWidth);
                    label.setGravity(Gravity.CENTER);
                    layout.addView(label, new LayoutParams(
                            LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));

                    LayoutParams params = new LayoutParams(
                            LayoutParams.MATCH_PARENT,
                            LayoutParams.MATCH_PARENT);

                    View adView = findAdView(position);
                    // When no ad view is found, the half-built layout is dropped and a blank View
                    // is returned.
                    if (adView == null) {
                        view = new View(context);
                        break;
                    }
                    // A view can have only one parent, so it is detached first.
                    ViewGroup parentGroup = (ViewGroup) adView.getParent();
                    if (parentGroup != null) {
                        parentGroup.removeView(adView);
                    }
                    layout.addView(adView, params);
                    // The ad shows: its exposure is reported.
                    if (adStats != null) {
                        // adIds.get returns the id passed with this view to addAdView, so a view
                        // found through the fallback is bound under its own id, not under this
                        // position's id.
                        adStats.bindAd(adView, adIds.get(adView));
                    }

                    vh = new ViewHolder(layout, label);
                    view.setTag(AdResources.ViewIds.tag_ad_item_vh, vh);
                }

                // The label shows the one-based display position, for example 6 for the ad at
                // position 5.
                vh.label.setText(String.valueOf(position + 1));
                break;
            default:
                view = null;
        }
        return view;
    }

    /**
     * Stored under tag_ad_item_vh; that tag is what marks a view as an ad row in getView.
     */
    class ViewHolder {
        LinearLayout layout;
        TextView label;

        ViewHolder(LinearLayout layout, TextView label) {
            this.layout = layout;
            this.label = label;
        }
    }

    @Override
    public int getViewTypeCount() {

        return super.getViewTypeCount();
    }

    /**
     * Forwards a change notification to the current wrapped adapter, if there is one.
     */
    private DataSetObserver observer = new DataSetObserver() {

        @Override
        public void onChanged() {
            if (wrapped != null) {
                wrapped.notifyDataSetChanged();
            }
        }
    };


}
