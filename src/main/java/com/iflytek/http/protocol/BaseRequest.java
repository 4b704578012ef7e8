/*
 * Runs one HTTP request and turns the reply into a BaseResult for a listener. execute() builds the
 * URL through the subclass, keeps the listener behind a SoftReference, creates the HttpClient and
 * starts the request into a byte buffer. The client then calls either onRequestCompleted() or
 * onRequestError(). onRequestCompleted() gunzips the buffer when compressed is set, has the
 * subclass parse it and hands the result to handleResult(). Both paths skip the listener once
 * cancel() has run or the listener has been collected, and both report the elapsed time to
 * StatHelper.
 */
package com.iflytek.http.protocol;

import android.content.Context;

import com.iflytek.http.HttpClient;
import com.iflytek.stat.ErrStat;
import com.iflytek.stat.ReqStat;
import com.iflytek.ui.MyApplication;
import com.iflytek.ui.helper.StatHelper;
import com.iflytek.utility.GzipUtil;
import com.iflytek.utility.IoUtils;
import com.iflytek.utility.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;

public abstract class BaseRequest implements HttpClient.ResponseListener {

    /**
     * A soft reference lets the listener be garbage-collected while the request runs. Callbacks
     * then reach nobody.
     */
    protected SoftReference<HttpRequestListener> callbackRef;

    protected HttpClient client = null;

    /** 请求ID*/
    protected int type;

    /** 回传标识*/
    protected Object tag;

    /** 记录请求开始时间 */
    protected long startTime;

    /** Api接口名 */
    protected String apiName;

    /** 请求是否取消 */
    protected boolean cancelled = false;

    private ByteArrayOutputStream buffer = null;

    /**
     * Set from is_jsonformat in execute(). When true, the reply is treated as gzip data.
     */
    protected boolean compressed = false;
    
    protected abstract BaseResult parseResponse(ByteArrayOutputStream data);

    /**
     * The flag is set before the client is cancelled, so a callback that still arrives is kept
     * from the listener.
     */
    public void cancel() {
        cancelled = true;
        if (client != null) {
            client.cancel();
        }
    }

    @Override
    public void onRequestError(int errorCode, String urlPath) {
        // callbackRef is set only in execute(), so this callback expects execute() to have run.
        HttpRequestListener listener = callbackRef.get();
        if (listener != null && !cancelled) {
            long current = System.currentTimeMillis();
            long time = current - startTime;
            Logger.error("KuRing", "接口" + apiName + ": 请求失败，网络请求总耗时：" + time + "毫秒");
            listener.onHttpRequestError(errorCode, type, urlPath);
            // A network error is reported as "no reply"; any other code is reported as an error
            // reply.
            StatHelper.getInstance().report(new ErrStat(ErrStat.ET_REQ, errorCode == HttpClient.ERROR_NETWORK ? ErrStat.INFO_NORET
                    : ErrStat.INFO_RETERR, urlPath, String.valueOf(errorCode), null, String.valueOf(time), null, null, null, null, null));
        }
    }

    @Override
    public void onResponseInfo(String url, long length, String contentType) {
    }

    protected void createClient(byte[] body, Context context) { // 创建请求类
        client = new HttpClient(body, context);
    }

    /**
     * Closes the buffer, tags the result and, on success, credits mAddMoney to the application
     * before the callback. Any exception, including one thrown by the listener, is printed and
     * dropped.
     */
    protected void handleResult(BaseResult result) {
        try {
            buffer.flush();
            buffer.close();
            // 设置记录
            if (result != null) {
                result.setTag(tag);
                if (result.requestSuccess() && result.mAddMoney > 0) {
                    MyApplication.getInstance().addMoney(result.mAddMoney);
                }
            }

            HttpRequestListener listener = callbackRef.get();
            if (listener != null && !cancelled) {
                long current = System.currentTimeMillis();
                long time = current - startTime;
                Logger.error("KuRing", "接口" + apiName + ": 请求成功，网络请求(+XML解析)总耗时：" + time + "毫秒");
                listener.onHttpRequestCompleted(result, type);
                StatHelper.getInstance().report(new ReqStat(apiName, String.valueOf(time)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 请求完成事件,子类继承时主要可以重写此方法,参考父类实现.<br>
     */
    @Override
    public void onRequestCompleted() {
        Logger.error("netdebug", "请求完成");
        ByteArrayOutputStream data = null;
        try {
            // If gunzip throws, the raw buffer is parsed instead.
            if (compressed) {
                try {
                    data = GzipUtil.decompress(buffer);
                } catch (IOException e) {
                    e.printStackTrace();
                    data = buffer;
                }
            } else {
                data = buffer;
            }
            Logger.error("somusic", "返回包长度:" + data.size());
            BaseResult result = parseResponse(data);
            handleResult(result);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Both streams are closed however parsing ends. When data is buffer itself, the same
            // stream is closed twice.
            IoUtils.closeQuietly(data);
            IoUtils.closeQuietly(buffer);
        }
    }

    /**
     * 执行请求
     */
    public void execute(BaseProtocol request, HttpRequestListener l, byte[] requestBytes, String requestName, Context context, boolean is_security, boolean is_jsonformat) {
        Logger.error("netdebug", "BaseRequest request :--->" + request.getRequestName());

        // The URL is built first because apiName, used in the log and stat lines, is cut out of
        // it.
        String url = buildUrl(request, requestName, is_security, is_jsonformat);
        extractApiName(url);

        callbackRef = new SoftReference<HttpRequestListener>(l);

        type = request.getType();

        compressed = is_jsonformat;

        createClient(requestBytes, context);
        long timeout = getTimeout();
        // A negative timeout, the default from getTimeout(), leaves the client's own timeout in
        // place.
        if (timeout >= 0) {
            client.setTimeout(timeout);
        }
        buffer = new ByteArrayOutputStream();
        buffer.reset();
        // startTime is taken just before the request, so the times reported later cover the
        // network and the parsing.
        startTime = System.currentTimeMillis();
        client.request(url, buffer, this, requestBytes);
    }

    protected abstract String buildUrl(BaseProtocol request, String requestName, boolean is_security, boolean is_jsonformat);

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public long getTimeout() {
        return -1;
    }

    /**
     * Takes the name before the query part. It looks for ".aspx?", then "do?", then "?", and keeps
     * what follows the last slash before that point. Example: "/api/getRing.aspx?x=1" gives
     * "getRing", and "/svc/list.do?x=1" gives "list." with its dot. When nothing matches, apiName
     * is left unchanged.
     */
    public void extractApiName(String urlPath) {
        int pos = urlPath.indexOf(".aspx?");
        if (pos < 0) {
            pos = urlPath.indexOf("do?");
            if (pos < 0) {
                pos = urlPath.indexOf("?");
            }
        }
        if (pos >= 0) {
            String subUrl = urlPath.substring(0, pos);
            int start = subUrl.lastIndexOf("/");
            if (start >= 0) {
                apiName = subUrl.substring(start + 1);
            }
        }
    }
}
