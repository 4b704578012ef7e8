/*
 * Shows a KuRingRecommendEntity view and reports the page to the collector, starting on resume and
 * ending on pause.
 */
package com.iflytek.ui;

import com.iflytek.ui.viewentity.BaseViewEntity;
import com.iflytek.ui.viewentity.KuRingRecommendEntity;

public class KuRingRecommendActivity extends BasePH20Activity {

	
	
	@Override
	protected BaseViewEntity initViewEntity() {
		return new KuRingRecommendEntity(
				this, MyApplication.getInstance(), this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		flowerCollectorPageEnd();
	}

	@Override
	protected void onResume() {
		super.onResume();
		flowerCollectorPageStart();
	}
	
}
