/*
 * Sends search-association requests through Volley and hands results to a MatchWordListener, with
 * a one-second timer that cancels the request. search stores the listener, recreates the shared
 * static queue if release nulled it, queues the request and schedules a timeout message keyed by
 * the protocol type. A response removes that message. For id 217 it reports errors, or a
 * successful result whose keyword is non-empty. If the message fires first, TimeoutHandler cancels
 * every request tagged 217. Because the queue is static, release affects every instance.
 */
package com.iflytek.control.network;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.iflytek.http.protocol.BaseResult;
import com.iflytek.http.protocol.RequestSender;
import com.iflytek.http.protocol.querysearchmatchword.QuerySearchMatchWordResult;
import com.iflytek.http.protocol.querysearchmatchword.SearchAssociateProtocol;
import com.iflytek.ui.MyApplication;
import com.iflytek.ui.helper.RequestQueueHelper;
import com.iflytek.utility.TextUtils2;

public class MatchWordLoader {

	/**
	 * Static and shared by all instances; release sets it to null and search builds a new one.
	 */
	public static RequestQueue requestQueue = Volley
			.newRequestQueue(MyApplication.getInstance());

	/**
	 * A Handler built with no looper argument binds to the constructing thread's looper, so the
	 * loader must be created on a thread that has one.
	 */
	private TimeoutHandler handler = new TimeoutHandler();

	/**
	 * Replaced on each search, so only the latest listener hears any response.
	 */
	private MatchWordListener listener;

	private void scheduleTimeout(int what) {
		scheduleTimeout(what, 0);
	}

	/**
	 * A delay of zero or less becomes 1000 ms, so scheduleTimeout(217) fires after one second. Any
	 * earlier message with the same what is removed first, so only one timer runs per request
	 * type.
	 */
	private void scheduleTimeout(int what, int delayTime) {
		if (this.handler != null) {
			if (delayTime <= 0) {
				delayTime = 1 * 1000;
			}

			handler.removeMessages(what);
			handler.sendEmptyMessageDelayed(what, delayTime);
		}
	}

	private RequestSender.ResponseListener responseListener = new RequestSender.ResponseListener() {
		@Override
		public void onVolleyResponse(BaseResult result, int requestId,
				boolean hasError) {
			// The timer is keyed by protocol.getType(), the same value that case 217 and
			// cancelAll(217) assume.
			cancelTimeout(requestId);
			switch (requestId) {
			// search match word request
			case 217:
				// On error the listener gets the result's own code and description, or code -1
				// when there is no result.
				if (hasError) {
					if (result != null) {
						listener.onNetWorkError(result.getReturnCode(),
								result.getReturnDesc());
					} else {
						listener.onNetWorkError("-1",
								"jdoe请求接口失败");
					}
				} else {
					// Results whose requestSuccess is false reach no listener at all.
					if (result != null) {
						if (result.requestSuccess()) {
							handleResult(result);
						}
					}
				}
				break;
			default:
				break;
			}

		}
	};

	public interface MatchWordListener {
		void onNetWorkComplte(QuerySearchMatchWordResult result);

		void onNetWorkError(String errorCode, String errorText);

	}

	@SuppressLint("HandlerLeak")
	private class TimeoutHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (requestQueue != null) {
				// Cancels every request tagged 217, whatever msg.what is. The tag is a boxed int,
				// so it is matched by value.
				requestQueue.cancelAll(new RequestQueue.RequestFilter() {
					@Override
					public boolean apply(Request<?> request) {
						return Integer.valueOf(217).equals(request.getTag());
					}
				});
			}
		}

	}

	private void handleResult(BaseResult result) {
		if (result != null) {
			// The cast relies on only the 217 response reaching here. Results with an empty
			// keyword are not passed on.
			QuerySearchMatchWordResult matchResult = (QuerySearchMatchWordResult) result;
			if (matchResult != null) {
				if (!TextUtils2.isEmpty(matchResult.mKeyWord)) {
					if (listener != null) {
						listener.onNetWorkComplte(matchResult);
					}
				}
			}
		}
	}

	private void cancelTimeout(int what) {
		if (this.handler != null) {
			handler.removeMessages(what);
		}
	}

	public void release() {
		// Frees the shared queue through RequestQueueHelper; the next search on any instance
		// builds a new one.
		if (requestQueue != null) {
			RequestQueueHelper.release(requestQueue);
			requestQueue = null;
		}
	}

	public void search(String matchWord,
			MatchWordListener matchWordResultListener) {
		this.listener = matchWordResultListener;
		if (requestQueue == null) {
			requestQueue = Volley
					.newRequestQueue(MyApplication.getInstance());
		}
		SearchAssociateProtocol protocol = new SearchAssociateProtocol(matchWord);
		requestQueue.add(RequestSender.createRequest(protocol,
				responseListener));
		// The timer key is protocol.getType(), which the response listener removes by requestId.
		scheduleTimeout(protocol.getType());
	}
}
