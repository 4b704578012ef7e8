package com.iflytek.utility;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDiskIOException;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

/**
 * 本地音频扫描类.
 * 
 * 
 */
public class AudioScanner implements Runnable {
	/**
	 * 本地音频加载返回接口
	 * 
	 */
	public interface OnLoadLocalAudioListener {
		/**
		 * 本地音频加载返回之后方法。
		 * @param _alAudioInfo 本地音频信息列表　
		 */
		void onLoadLocalAudioComplete(ArrayList<AudioInfo> _alAudioInfo);
	}

	/**
	 * Order matters: run reads column 0 as the title when the file name can't be used.
	 */
	private static final String[] PROJECTION = {
		MediaStore.Audio.Media.TITLE,
		MediaStore.Audio.Media.DATA
	};

    public static final String[] MIME_TYPES = new String[] {
    	"audio/mpeg"
    };

	// Thread of this AudioScanner
	private Thread scanThread;

	/**
	 * 如果正在扫描，就对后续开始扫描的请求做拒绝。
	 * */
	private boolean scanning = false;

	/**
	 * Checked before each row and before the callback. Once set, the listener is not called for
	 * that scan.
	 */
	private boolean cancelled = false;
	private OnLoadLocalAudioListener listener;
	private Context context;
	private boolean mp3Only = false;

	/**
	 *  根据uri字符串（file://路径或MediaStore的content uri）获取音频信息。
	 *  
	 * @param _strSource
	 * @return AudioInfo
	 */
	public static synchronized AudioInfo getAudioInfo(Context _context,
			String _strSource) {
		// A null or empty source returns null before any URI parsing.
		if (TextUtils2.isEmpty(_strSource))
			return null;

		Uri uri = Uri.parse(_strSource);
		ContentResolver resolver = _context.getContentResolver();

		Cursor cursor = null;
		// File URIs bypass the ContentResolver. If the decoded path doesn't exist the method
		// returns null, because cursor stays null.
		if ("file".equals(uri.getScheme())) {
			// file类型的uri，直接按文件路径处理
			String strOriginE = uri.getEncodedPath();

			if (TextUtils2.isEmpty(strOriginE))
				return null;

			String strOrigin = Uri.decode(strOriginE);

			if (TextUtils2.isNotEmpty(strOrigin)) {
				File file = new File(strOrigin);
				if (file.exists()) {
					AudioInfo ai = new AudioInfo();
					ai.mPath = strOrigin;
					String name = new File(ai.mPath).getName();
					if (TextUtils2.isNotEmpty(name) && name.contains(".")) {
						name = name.substring(0, name.lastIndexOf("."));
					}
					ai.mName = name;
					return ai;
				}
			}
		} else {
			// A null projection returns all columns, which makes the DISPLAY_NAME fallback below
			// possible.
			cursor = resolver.query(uri, null, null, null, null);
		}

		// A cursor with no rows or no columns falls through and returns null.
		if (cursor != null && cursor.moveToFirst() && cursor.getColumnCount() > 0) {
			String strPath = null;
			String strName = null;
			int iIdx = cursor.getColumnIndex(MediaStore.Audio.Media.DATA);
			if (iIdx >= 0)
				strPath = cursor.getString(iIdx);

			iIdx = cursor.getColumnIndex(MediaStore.Audio.Media.TITLE);
			if (iIdx >= 0)
				strName = cursor.getString(iIdx);

			// A blank title falls back to DISPLAY_NAME minus its last extension, so "track.01.mp3"
			// becomes "track.01".
			if ((strName == null || "".equals(strName.trim()))) {
				iIdx = cursor.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME);
				if (iIdx >= 0) {
					strName = cursor.getString(iIdx);
				}

				if(TextUtils2.isNotEmpty(strName) && strName.contains("."))
					strName = strName.substring(0, strName.lastIndexOf("."));
			}

			AudioInfo ai = new AudioInfo();
			ai.mPath = strPath;
			ai.mName = strName;
			cursor.close();
			return ai;
		}

		if (cursor != null)
			cursor.close();
		return null;
	}

	/**
	 * Cancel this scanner of loading local audio files. <br>
	 * When {@link OnLoadLocalAudioListener#onLoadLocalAudioComplete(ArrayList)}
	 * is called, {@link AudioScanner#cancel()} will be ignored.
	 */
	public void cancel() {
		// Only sets the flag. The scan thread stops at its next row check, and a callback already
		// in progress is not interrupted.
		cancelled = true;
	}

	/**
	 * start to scan all the local songs.
	 * 
	 * @param _context
	 * @param _listener
	 */
	public void start(Context _context, OnLoadLocalAudioListener _listener,
			boolean _blnMp3Only) {
		// A start while a scan is running is silently ignored, and its listener is never called.
		if (scanning == true)
			return;

		if(_context == null)
			return;
		this.mp3Only = _blnMp3Only;
		scanning = true;
		cancelled = false;
		context = _context;

		listener = _listener;
		// Each accepted start creates a fresh thread running this same instance, so the fields
		// above belong to the current scan.
		scanThread = new Thread(this);
		scanThread.start();
	}

	/**
	 * Run method.
	 */
	@Override
	public void run() {
		ElapsedTimer timer = new ElapsedTimer();
		Cursor c = null;
		try {
			try {
				// Any failure to query, not only disk I/O, leaves c null. The listener then
				// receives null.
				c = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
						PROJECTION, null, null, null);
			} catch (SQLiteDiskIOException e) {
				e.printStackTrace();
				c = null;
			} catch (Exception e) {
				e.printStackTrace();
				c = null;
			}

			if (c == null) {
				if (!cancelled && listener != null)
					listener.onLoadLocalAudioComplete(null);
				return;
			}
			// With zero rows the list stays null, so the listener gets null. If rows exist but all
			// are filtered out, it gets an empty list.
			ArrayList<AudioInfo> list = null;
			int iCount = c.getCount();
			if (iCount > 0) {
				list = new ArrayList<AudioInfo>(iCount);
				int iIndex = c.getColumnIndex(MediaStore.Audio.Media.DATA);
				while (!cancelled && c.moveToNext()) {
					String strPath = c.getString(iIndex);
					if (strPath == null
							|| strPath.equalsIgnoreCase("")) {
						continue;
					}

					// The extension test is case-insensitive, so ".MP3" passes.
					if (mp3Only
							&& !strPath.toLowerCase(Locale.getDefault())
									.endsWith(".mp3")) {
						Logger.error("AUDIO", "NNNNNNNNNNNNNNNNN");
						continue;
					}
					AudioInfo ai = new AudioInfo();
					ai.mPath = strPath;
					
					int iLastIdx = ai.mPath.lastIndexOf(".");
					int iLastDir = ai.mPath.lastIndexOf("/");

					// 优先使用文件名（去掉扩展名）作为名称，否则使用标题
					String name = c.getString(0);
					// Uses the file name when there is a dot after the last slash with at least
					// one character between. For "/music/a.b.mp3", iLastDir is 6 and iLastIdx is
					// 10, giving "a.b". For "/my.dir/song" the condition fails and the title is
					// kept.
					if(iLastIdx >= 0 && iLastDir >= 0 && iLastDir < iLastIdx - 1){
						name = ai.mPath.substring(iLastDir + 1, iLastIdx); 
					}
					
					if (name == null || "".equalsIgnoreCase(name.trim())) {
						continue;
					}
					ai.setName(name, true);
					
					File file = new File(ai.mPath);
					// Drops MediaStore rows whose file no longer exists on disk.
					if(!file.exists()){
						continue;
					}

					list.add(ai);
				}
			}
			
			if (!cancelled && listener != null)
				listener.onLoadLocalAudioComplete(list);
		} finally {
			if (c != null) {
				c.close();
			}

			timer.logElapsed("扫描耗时：");
			// Reset in finally, so an exception in the loop still frees the scanner for the next
			// start.
			scanning = false;
		}
	}
}
