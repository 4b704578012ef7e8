/*
 * Builds the recommend page when its view is first created and starts two requests, one for import
 * settings and one for promoted apps. Both go into mRequests so onDestroy can cancel them. Replies
 * come back through the shared HttpRequestListener callbacks, move to the activity's UI thread,
 * and are routed by request type and result class. The import reply also refreshes the
 * application's stored import list before the card is filled. A failure of either request shows a
 * retry message in the tip line.
 */
package com.iflytek.ui.viewentity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.colltolistenring.R;
import com.iflytek.http.protocol.BaseRequest;
import com.iflytek.http.protocol.BaseResult;
import com.iflytek.http.protocol.HttpRequestListener;
import com.iflytek.http.protocol.RequestExecutor;
import com.iflytek.http.protocol.queryapppromotion.AppPromotion;
import com.iflytek.http.protocol.queryapppromotion.QueryAppPromotionProtocol;
import com.iflytek.http.protocol.queryapppromotion.QueryAppPromotionResult;
import com.iflytek.http.protocol.queryimports.AppImport;
import com.iflytek.http.protocol.queryimports.QueryImportProtocol;
import com.iflytek.http.protocol.queryimports.QueryImportResult;
import com.iflytek.ui.CustomBaseActivity;
import com.iflytek.ui.MyApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * The recommend page: the server's import of the KuRing client for the "more" entrance (its title,
 * tips and a button that opens the client, or its download when it is not installed), then the
 * promoted apps, each opening its link. The import settings are kept in
 * {@link MyApplication#getQueryImportResult()}.
 */
public class KuRingRecommendEntity extends BaseViewEntity implements HttpRequestListener {

    /**
     * These type codes are compared with the type passed to onHttpRequestCompleted to tell the two
     * replies apart.
     */
    private static final int TYPE_IMPORT = 315;
    private static final int TYPE_PROMOTION = 250;

    private View mImportCard;
    private LinearLayout mPromotionList;
    private TextView mTip;
    private final List<BaseRequest> mRequests = new ArrayList<BaseRequest>();

    public KuRingRecommendEntity(Activity context, MyApplication application, Activity activity) {
        super(context, application, activity);
    }

    @Override
    protected View createView() {
        ((CustomBaseActivity) mActivity).setHeaderTitle(mContext.getString(R.string.kuring_recommend_title));
        View view = LayoutInflater.from(mContext).inflate(R.layout.kuring_recommend, null);
        mImportCard = view.findViewById(R.id.recommend_import);
        mPromotionList = (LinearLayout) view.findViewById(R.id.recommend_list);
        mTip = (TextView) view.findViewById(R.id.recommend_tip);
        QueryImportProtocol imports = new QueryImportProtocol();
        // Each reply updates only its own part of the view, so the order of the replies does not
        // matter.
        mRequests.add(RequestExecutor.execute(imports, this, imports.buildPayload(), mContext));
        QueryAppPromotionProtocol promotions = new QueryAppPromotionProtocol();
        mRequests.add(RequestExecutor.execute(promotions, this, promotions.buildPayload(), mContext));
        return view;
    }

    @Override
    public void onHttpRequestCompleted(final BaseResult result, final int type) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Both the type and the class must match; any other reply is ignored.
                if (type == TYPE_IMPORT && result instanceof QueryImportResult) {
                    // The application's import result must already exist, since only its list is
                    // replaced here; the entry for the more entrance is then looked up with
                    // AppImport.
                    mApplication.getQueryImportResult().appImports = ((QueryImportResult) result).appImports;
                    showImport(AppImport.getCurAppImportNoDefault(AppImport.IMPORT_TYPE_MORE));
                } else if (type == TYPE_PROMOTION && result instanceof QueryAppPromotionResult) {
                    showPromotions(((QueryAppPromotionResult) result).getListProms());
                }
            }
        });
    }

    @Override
    public void onHttpRequestError(int errorCode, int type, String url) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A failure of either request replaces the tip text; the tip is still visible only
                // if promotions have not already hidden it.
                mTip.setText(R.string.network_exception_retry_later);
            }
        });
    }

    private void showImport(final AppImport appImport) {
        // With no entry, the import card keeps the visibility from its layout.
        if (appImport == null) {
            return;
        }
        mImportCard.setVisibility(View.VISIBLE);
        ((TextView) mImportCard.findViewById(R.id.recommend_import_title)).setText(appImport.title);
        ((TextView) mImportCard.findViewById(R.id.recommend_import_tips)).setText(appImport.tips);
        TextView ok = (TextView) mImportCard.findViewById(R.id.recommend_import_ok);
        ok.setText(appImport.okbtn);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the client when its package has a launch intent; otherwise opens its
                // download URL in a viewer.
                Intent launch = mContext.getPackageManager().getLaunchIntentForPackage(appImport.pgnm);
                mActivity.startActivity(launch != null ? launch : new Intent(Intent.ACTION_VIEW, Uri.parse(appImport.url)));
            }
        });
    }

    private void showPromotions(List<AppPromotion> promotions) {
        // The list is cleared first, so a repeated reply does not duplicate rows.
        mPromotionList.removeAllViews();
        if (promotions == null || promotions.isEmpty()) {
            // A null or empty list leaves the tip visible with the empty message.
            mTip.setText(R.string.kuring_recommend_empty);
            return;
        }
        mTip.setVisibility(View.GONE);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        for (final AppPromotion promotion : promotions) {
            // The row is inflated against the list with attach set to false, so it gets layout
            // params from the parent while addView attaches it.
            View item = inflater.inflate(R.layout.kuring_recommend_item, mPromotionList, false);
            ((TextView) item.findViewById(R.id.recommend_item_name)).setText(promotion.name);
            ((TextView) item.findViewById(R.id.recommend_item_desc)).setText(promotion.desc);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each row captures its own promotion, so a click opens that promotion's link.
                    mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(promotion.linkurl)));
                }
            });
            mPromotionList.addView(item);
        }
    }

    @Override
    public void onDestroy() {
        // Every request started by createView is cancelled; this hook does nothing else.
        for (BaseRequest request : mRequests) {
            request.cancel();
        }
    }
}
