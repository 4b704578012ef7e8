/*
 * Uploads data over HTTP and reports the parsed reply to an UploadScriptListener. Callers set the
 * input stream and the listener, and optionally the ids and block values, then call upload. upload
 * builds the URL and starts an HttpUploadTask that calls this object back. onResponse parses the
 * reply into an UploadScriptResult, and onError forwards error codes. Subclasses override buildUrl
 * to change the endpoint and onResponse to change the reply format.
 */
package com.iflytek.http.protocol.uploadscript;

import android.content.Context;
import android.net.Uri;

import com.iflytek.http.HttpUploadTask;
import com.iflytek.http.listener.HttpUploadListener;
import com.iflytek.http.protocol.XmlResultParser;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParserException;

public class UploadScriptRequest implements HttpUploadListener
{
	
	/**
	 * onResult is called by this class. onResultV5 is called only by UploadScriptV5Request.
	 */
	public interface UploadScriptListener
	{
		void onError(int errorCode);

		void onResult(UploadScriptResult result);
		
		void onResultV5(UploadScriptResultV5 resultV5);
	}
	
	protected HttpUploadTask uploadTask;
	protected UploadScriptListener listener;
	/**
	 * 请求标识
	 */
	protected String requestTag;
	/**
	 * APPID
	 */
	protected String appId;
	/**
	 * 用户id
	 */
	protected String uid;
	
	/**
	 * 上传数据输入流
	 */
	protected InputStream inputStream;
	
	/**
	 * 分块上传的文件路径
	 */
	protected String filePath;
	
	/**
	 * 分块上传的块序号
	 */
	protected int blockIndex;
	
	/**
	 * 分块上传的总块数
	 */	
	protected int blockCount;
	
	/**
	 * The path parameter is added only when filePath is set, URL-encoded. The other values are
	 * appended exactly as given.
	 */
	protected String buildUrl(String url, String anchorId)
	{
		String uploadUrl;
		if (filePath != null)
		{
			uploadUrl = url + "uploadscript.aspx?t=" + anchorId + "&appid=" + appId + "&uid=" + uid
					+ "&path=" + Uri.encode(filePath) + "&blkindex=" + blockIndex + "&blkcount=" + blockCount;
		}
		else
		{
			uploadUrl = url + "uploadscript.aspx?t=" + anchorId + "&appid=" + appId + "&uid=" + uid
					+ "&blkindex=" + blockIndex + "&blkcount=" + blockCount;
		}

		return uploadUrl;
	}
	/**
	 * 取消上传
	 */
	public void cancel()
	{
		// Only the most recent task is cancelled, because each upload call replaces uploadTask.
		if (uploadTask != null)
		{
			uploadTask.cancel();
		}
	}
	
	@Override
	public void onError(int errorCode)
	{
		if(listener != null)
		{
			listener.onError(errorCode);
		}
	}
	
	/**
	 * 添加上传HTTP请求
	 */
	public void upload(Context context, String url, String anchorId) throws IOException
	{
		// Creates a fresh task on every call and registers this object for its callbacks.
		uploadTask = new HttpUploadTask(context);
		uploadTask.setListener(this);
		// setInputStream must be called first, or this throws NullPointerException. The length
		// given is whatever available() reports at this moment.
		uploadTask.setInputStream(inputStream, inputStream.available());
		String uploadUrl = buildUrl(url, anchorId);
		uploadTask.setUrl(uploadUrl, requestTag);
		uploadTask.start();
	}
	
	/**
	 * 发送分块上传HTTP请求
	 */
	public void uploadBlock(Context context, String url, String anchorId, String appId, String uid, String filePath, int blockIndex, int blockCount) throws IOException
	{
		setAppId(appId);
		setUserId(uid);
		setFilePath(filePath);
		setBlockIndex(blockIndex);
		setBlockCount(blockCount);
		upload(context,url,anchorId);
	}	
	
	public void setListener(UploadScriptListener listener)
	{
		this.listener = listener;
	}

	@Override
	public void onResponse(InputStream input)
	{
		// A null body is reported as error -1 even when no listener is set.
		if(input == null)
		{
			onError(-1);
		}
		else if(listener != null)
		{
			// Parse exceptions are only printed. They leave result null, which is then reported as
			// error -1.
			XmlResultParser parser = new UploadScriptResultParser();
			UploadScriptResult result = null;
			try
			{
				result = (UploadScriptResult) parser.parse(input);
			}
			catch (XmlPullParserException e)
			{
				e.printStackTrace();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
			if(result == null)
			{
				onError(-1);
			}
			else
			{
				listener.onResult(result);
			}
		}
	}


	public void setAppId(String appId)
	{
		this.appId = appId;
	}

	public void setBlockIndex(int blockIndex)
	{
		this.blockIndex = blockIndex;
	}

	public void setInputStream(InputStream inputStream)
	{
		this.inputStream = inputStream;
	}

	public void setUserId(String uid)
	{
		this.uid = uid;
	}

	public void setBlockCount(int blockCount)
	{
		this.blockCount = blockCount;
	}

	public void setFilePath(String filePath)
	{
		this.filePath = filePath;
	}

	
}
