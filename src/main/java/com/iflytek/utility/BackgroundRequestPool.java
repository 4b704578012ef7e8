/*
 * Runs protocol requests on a small thread pool and reports each outcome to a caller's callback.
 * submit wraps the protocol in a RequestTask, which builds the payload and hands itself to
 * RequestExecutor as the HTTP listener, then forwards completion or error to the callback. When
 * HttpClient.syncMode is set there is no pool, and the task runs inside submit. Without a live
 * callback, the task posts a Toast of the submit message through the Handler.
 */
package com.iflytek.utility;

import android.os.Handler;
import android.widget.Toast;

import com.iflytek.http.HttpClient;
import com.iflytek.http.protocol.BaseProtocol;
import com.iflytek.http.protocol.BaseRequest;
import com.iflytek.http.protocol.BaseResult;
import com.iflytek.http.protocol.HttpRequestListener;
import com.iflytek.http.protocol.RequestExecutor;
import com.iflytek.ui.MyApplication;

import java.lang.ref.SoftReference;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class BackgroundRequestPool {
	public static interface RequestCallback {
		public void onBackgroundPoolRequestCompleted(BaseResult result,
				int fromCache, String message, Object data);
		public void onBackgroundPoolRequestError(int request, int errorCode,
				String message, Object data);
	}

	private final Handler handler;
	private final ThreadPoolExecutor executor;

	public BackgroundRequestPool() {
		// The default Handler uses the constructing thread's looper, and fallback Toasts run on
		// that thread.
		this(new Handler());
	}

	public BackgroundRequestPool(Handler handler) {
		this.handler = handler;
		// in synchronous mode tasks run on the caller's thread
		if (!HttpClient.syncMode) {
			// The pool has two core threads, and because the LinkedBlockingQueue is unbounded,
			// extra tasks wait in the queue and the third thread is never created.
			this.executor = new ThreadPoolExecutor(2, 3, 60,
					TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
		} else {
			this.executor = null;
		}
	}

	public void shutdown() {
		if (executor != null) {
			// Interrupts running tasks and drops queued ones, and dropped tasks never reach their
			// callbacks.
			executor.shutdownNow();
		}
	}

	public void submit(BaseProtocol protocol, String message, Object data,
			RequestCallback callback) {
		RequestTask task = new RequestTask(protocol, message, handler, data,
				callback);
		if (executor != null) {
			executor.execute(task);
		} else {
			task.run();
		}
	}

	private static final class RequestTask implements HttpRequestListener,
			Runnable {
		/**
		 * Data and callback are held softly, so the garbage collector may reclaim them. A
		 * reclaimed callback sends the result down the Toast path, and reclaimed data arrives as
		 * null.
		 */
		private SoftReference<Object> dataRef;
		private SoftReference<RequestCallback> callbackRef;

		private BaseRequest handle;
		private String message;
		private Handler handler;
		private BaseProtocol request;

		public RequestTask(BaseProtocol request, String message,
				Handler handler, Object data, RequestCallback callback) {
			this.request = request;
			this.message = message;
			this.handler = handler;
			this.dataRef = new SoftReference<Object>(data);
			if (callback != null) {
				this.callbackRef = new SoftReference<RequestCallback>(callback);
			}
		}

		private void fetch() {
			String payload = request.buildPayload();

			MyApplication app = MyApplication.getInstance();
			handle = RequestExecutor.execute(request, this, payload, app);
		}
		
		@Override
		public void onHttpRequestCompleted(BaseResult data,
				int requestTimestamp) {
			RequestCallback callback = null;
			if (callbackRef != null) {
				callback = callbackRef.get();
			}
			if (callback != null) {
				Object dataObject = dataRef.get();
				callback.onBackgroundPoolRequestCompleted(data,
						requestTimestamp, message, dataObject);
			} else {
				// Without a callback, a Toast appears only when the result is null or has failed
				// with a non-null message. Posting through handler keeps the Toast on the looper
				// thread.
				if (data == null || (data.requestFailed() && message != null)) {
					handler.post(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(MyApplication.getInstance(), message,
									Toast.LENGTH_SHORT).show();
						}
					});
				}
			}
		}

		@Override
		public void onHttpRequestError(int request, int errorCode,
				String errorMessage) {
			RequestCallback callback = null;
			if (callbackRef != null) {
				callback = callbackRef.get();
			}
			if (callback != null) {
				Object dataObject = dataRef.get();
				// The message given at submit is passed instead of errorMessage, which is not
				// forwarded.
				callback.onBackgroundPoolRequestError(request, errorCode,
						message, dataObject);
			} else {
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (message != null) {
							Toast.makeText(MyApplication.getInstance(), message,
									Toast.LENGTH_SHORT).show();
						}
					}
				});
			}
		}

		@Override
		public void run() {
			// Any Throwable from building or executing is caught here, so neither callback method
			// runs for it. The handle is cancelled only if execute had already returned one.
			try {
				fetch();
			} catch (Throwable e) {
				if (handle != null) {
					handle.cancel();
				}
			}
		}
	}
}
