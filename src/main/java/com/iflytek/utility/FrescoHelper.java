/*
 * Sets up the Fresco image pipeline and loads drawable resources into SimpleDraweeViews.
 * initFresco must run first, because it stores the context whose package name setResourceImage
 * uses.
 */
package com.iflytek.utility;

import android.content.Context;
import android.net.Uri;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.producers.HttpUrlConnectionNetworkFetcher;
import com.iflytek.colltolistenring.R;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class FrescoHelper {

	static Context appContext ;
	static boolean enabled = true;
	
	
	public static void initFresco(final Context context) {
		appContext = context ;
		Runnable initFresco = new Runnable() {

			@Override
			public void run() {
				ImagePipelineConfig config = ImagePipelineConfig.newBuilder(context)
						.setDownsampleEnabled(true) // 根据显示大小压缩图片
						.setNetworkFetcher(new HttpUrlConnectionNetworkFetcher()) // 使用UrlConnection
						.build();
				
				Fresco.initialize(context, config);
				
			}
			
		};
		
		// Initialisation runs on a new thread, so initFresco returns before Fresco.initialize has
		// finished.
		Thread thread = new Thread(initFresco);
		thread.start();
	}
	
	private static Executor executor = Executors.newSingleThreadExecutor() ;
	
	public static void setResourceImage(SimpleDraweeView iv, int resourceId) {
		if (iv == null) {
			return ;
		}
		// A zero or negative id clears both the image and the stored tag.
		if (resourceId <= 0) {
			iv.setImageURI((Uri)null);
			iv.setTag(R.id.ic__uri, null) ;
		} else {
	        Uri uri = Uri.parse("res://" //$NON-NLS-1$
	                + appContext.getPackageName() + "/" + resourceId); //$NON-NLS-1$
	        Uri uriTag = (Uri)iv.getTag(R.id.ic__uri) ;
			if (uriTag == null || uri == null || !uri.toString().equals(uriTag.toString())) {
		        iv.setImageURI(uri);
		        iv.setTag(R.id.ic__uri, uri) ;
			}
			
		}
	}
}
