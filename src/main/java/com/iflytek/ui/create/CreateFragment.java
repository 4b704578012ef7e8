/*
 * Builds a ring in one of two ways, then lets the user hear it and save it. Typed text goes out as
 * a TTS request with the chosen voice and background; a recording is written to a wav file, given
 * its header, and uploaded. Both paths end in onMade, which stores the ring's address in mWorkUrl
 * and enables play and save. The save request sends mWorkUrl with mWorkName, which is set just
 * before each make. Replies and recorder callbacks can arrive off the main thread, so every view
 * or field change they cause is posted to mHandler.
 */
package com.iflytek.ui.create;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.iflytek.AppConfig;
import com.iflytek.colltolistenring.R;
import com.iflytek.http.protocol.BaseProtocol;
import com.iflytek.http.protocol.BaseResult;
import com.iflytek.http.protocol.HttpRequestListener;
import com.iflytek.http.protocol.RequestExecutor;
import com.iflytek.http.protocol.RequestSender;
import com.iflytek.http.protocol.diyringbytts.DiyRingTTSResult;
import com.iflytek.http.protocol.diyringbytts.DiyRingTtsProtocol;
import com.iflytek.http.protocol.queryvoicemodel.QueryVoiceModelRequest;
import com.iflytek.http.protocol.queryvoicemodel.QueryVoiceModelResult;
import com.iflytek.http.protocol.revbs.QueryRevbsProtocol;
import com.iflytek.http.protocol.revbs.QueryRevbsResult;
import com.iflytek.http.protocol.revbs.RevbItem;
import com.iflytek.http.protocol.savework.SaveWorkProtocol;
import com.iflytek.http.protocol.uploadscript.UploadScriptRequest;
import com.iflytek.http.protocol.uploadscript.UploadScriptResult;
import com.iflytek.http.protocol.uploadscript.UploadScriptResultV5;
import com.iflytek.http.protocol.uploadscript.UploadScriptV5Request;
import com.iflytek.player.NetworkPlayItem;
import com.iflytek.player.PlaybackController;
import com.iflytek.player.PlayerType;
import com.iflytek.recoder.AudioRecorder;
import com.iflytek.ui.fragment.BaseFragment;
import com.iflytek.utility.WavWriter;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

/**
 * 制作铃声：输入文字选声音和背景音合成（diy_ring_by_tts），或录一段音上传；试听后保存为作品（s_wk）
 */
public class CreateFragment extends BaseFragment implements HttpRequestListener, AudioRecorder.RecordListener {

	/**
	 * Bound to the main looper so that posts from network and recorder threads touch views on the
	 * UI thread.
	 */
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private EditText mTextView;
	private Button mRecordBtn;
	private Button mPlayBtn;
	private Button mSaveBtn;
	private VoiceChangeAdapter mVoiceAdapter;
	/**
	 * Filled in place when the voice reply comes. The adapter holds this same list, so adding to
	 * it and then calling setSelected is what refreshes the grid.
	 */
	private List<QueryVoiceModelResult.VoiceModelRole> mVoices = new ArrayList<QueryVoiceModelResult.VoiceModelRole>();
	/**
	 * Replaced as a whole by showBackgrounds; row positions of the background list index into it.
	 */
	private List<RevbItem> mBgs = new ArrayList<RevbItem>();
	private ListView mBgList;
	/**
	 * Index into mVoices of the picked voice. It is 0 until a cell is tapped, so the first voice
	 * is used by default once voices exist.
	 */
	private int mVoice = 0;
	private RequestQueue mQueue;
	private PlaybackController mPlayer;
	/**
	 * Non-null while a recording runs. It is cleared on the main thread only after onRecordEnd has
	 * finished the file, so a tap during that time stops again rather than starting a new
	 * recording.
	 */
	private AudioRecorder mRecorder;
	private RandomAccessFile mRecordFile;
	private File mRecordPath;
	/** 制作好的铃声地址与名称 */
	private String mWorkUrl;
	private String mWorkName;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.create_fragment, container, false);
		mTextView = (EditText) root.findViewById(R.id.create_text);
		GridView voices = (GridView) root.findViewById(R.id.create_voices);
		mVoiceAdapter = new VoiceChangeAdapter(getActivity(), mVoices);
		voices.setAdapter(mVoiceAdapter);
		voices.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				mVoice = position;
				mVoiceAdapter.setSelected(position);
			}
		});
		mBgList = (ListView) root.findViewById(R.id.create_backgrounds);
		mRecordBtn = (Button) root.findViewById(R.id.create_record);
		mPlayBtn = (Button) root.findViewById(R.id.create_play);
		mSaveBtn = (Button) root.findViewById(R.id.create_save);
		View.OnClickListener clicks = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (v.getId() == R.id.create_make) {
					makeByText();
				} else if (v.getId() == R.id.create_record) {
					toggleRecord();
				} else if (v.getId() == R.id.create_play) {
					mPlayer.play(new NetworkPlayItem(PlayerType.TypeNetMusic, mWorkUrl, null));
				} else {
					SaveWorkProtocol save = new SaveWorkProtocol(mWorkUrl, mWorkName, "1", "1");
					RequestExecutor.execute(save, CreateFragment.this, save.buildPayload(), getActivity());
				}
			}
		};
		root.findViewById(R.id.create_make).setOnClickListener(clicks);
		mRecordBtn.setOnClickListener(clicks);
		mPlayBtn.setOnClickListener(clicks);
		mSaveBtn.setOnClickListener(clicks);

		mPlayer = new PlaybackController(true);
		mPlayer.init(getActivity().getApplicationContext());
		BaseProtocol query = new QueryVoiceModelRequest();
		// Voice roles come through RequestExecutor and land in onHttpRequestCompleted; backgrounds
		// use their own Volley queue and callback.
		RequestExecutor.execute(query, this, query.buildPayload(), getActivity());
		mQueue = Volley.newRequestQueue(getActivity().getApplicationContext());
		mQueue.add(RequestSender.createRequest(new QueryRevbsProtocol(), new RequestSender.ResponseListener() {
			@Override
			public void onVolleyResponse(BaseResult result, int requestId, boolean hasError) {
				// A failed or empty reply leaves mBgs empty, so makeByText then sends no
				// background.
				if (!hasError && result != null && ((QueryRevbsResult) result).mList != null) {
					showBackgrounds(((QueryRevbsResult) result).mList);
				}
			}
		}));
		return root;
	}

	@Override
	public void onDestroyView() {
		// Shuts down the queue, the player and any running recorder that were created with this
		// view.
		mQueue.stop();
		mPlayer.release();
		if (mRecorder != null) {
			mRecorder.stop();
		}
		super.onDestroyView();
	}

	private void showBackgrounds(List<RevbItem> bgs) {
		mBgs = bgs;
		List<String> names = new ArrayList<String>();
		for (RevbItem bg : bgs) {
			names.add(bg.name);
		}
		mBgList.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_single_choice, names));
	}

	private void makeByText() {
		// Surrounding spaces are trimmed, so text made only of spaces counts as empty and is
		// refused with a toast.
		String text = mTextView.getText().toString().trim();
		if (TextUtils.isEmpty(text)) {
			Toast.makeText(getActivity(), R.string.create_empty_text, Toast.LENGTH_SHORT).show();
			return;
		}
		DiyRingTtsProtocol tts = new DiyRingTtsProtocol();
		tts.setText(text);
		// Covers the case where the voice reply has not arrived yet; the request then goes without
		// an anchor id.
		if (mVoice < mVoices.size()) {
			tts.setAnchorId(mVoices.get(mVoice).mId);
		}
		// getCheckedItemPosition gives -1 when no row is checked; the range test also skips any
		// position beyond mBgs.
		int bg = mBgList.getCheckedItemPosition();
		if (bg >= 0 && bg < mBgs.size()) {
			tts.setBgAudioUrl(mBgs.get(bg).sampleaudio);
		}
		mWorkName = text;
		RequestExecutor.execute(tts, this, tts.buildPayload(), getActivity());
	}

	private void toggleRecord() {
		// A second tap only stops the recorder; the file is finished and the button reset in
		// onRecordEnd.
		if (mRecorder != null) {
			mRecorder.stop();
			return;
		}
		try {
			mRecordPath = new File(getActivity().getExternalFilesDir(null), "record.wav");
			mRecordFile = new RandomAccessFile(mRecordPath, "rw");
			// Truncates any earlier record.wav and leaves 44 bytes at the start for the wav
			// header, which is written when recording ends.
			mRecordFile.setLength(0);
			mRecordFile.seek(44);
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}
		mRecorder = new AudioRecorder();
		mRecorder.setListener(this);
		if (mRecorder.start()) {
			mRecordBtn.setText(R.string.create_stop_record);
		} else {
			// Nothing is recording, so the next tap may start again; onMade(null) disables play
			// and save and shows the failure toast.
			mRecorder = null;
			onMade(null);
		}
	}

	@Override
	public void onRecordStart(AudioRecorder r) {
	}

	@Override
	public synchronized void onRecordData(AudioRecorder r, byte[] data, int length) {
		try {
			if (length > 0) {
				mRecordFile.write(data, 0, length);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onRecordError(AudioRecorder r, int code) {
		r.stop();
	}

	/** 录音结束：补上wav头（录音为16k单声道16位），上传后得到铃声地址 */
	@Override
	public synchronized void onRecordEnd(AudioRecorder r) {
		try {
			// The data length is everything past the 44 reserved bytes. For example, 2 s at 16
			// kHz, 16-bit mono gives 64,000 bytes in a 64,044-byte file.
			int size = (int) mRecordFile.length() - 44;
			mRecordFile.seek(0);
			WavWriter.writeWavHeader(mRecordFile, size, size, 16000, 16);
			mRecordFile.close();
			UploadScriptV5Request upload = new UploadScriptV5Request("wav");
			upload.setListener(new UploadScriptRequest.UploadScriptListener() {
				@Override
				public void onError(int result) {
					onMade(null);
				}

				@Override
				public void onResult(UploadScriptResult result) {
				}

				@Override
				public void onResultV5(UploadScriptResultV5 resultV5) {
					onMade(resultV5.requestSuccess() ? resultV5.mServerAudioUrl : null);
				}
			});
			upload.setInputStream(new FileInputStream(mRecordPath));
			mWorkName = mRecordPath.getName();
			upload.upload(getActivity(), AppConfig.serviceUrl, "0");
		} catch (IOException e) {
			e.printStackTrace();
			onMade(null);
		}
		// Runs even when the upload could not start, so the button always returns to its record
		// label.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				mRecorder = null;
				mRecordBtn.setText(R.string.create_record);
			}
		});
	}

	@Override
	public void onHttpRequestCompleted(final BaseResult result, int type) {
		if (result instanceof DiyRingTTSResult) {
			onMade(result.requestSuccess() ? ((DiyRingTTSResult) result).getAudioUrl() : null);
		} else if (result instanceof QueryVoiceModelResult) {
			// Posted because this list is shared with the grid's adapter, which may only change on
			// the UI thread; setSelected then redraws the grid.
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					mVoices.addAll(((QueryVoiceModelResult) result).getRoleList());
					mVoiceAdapter.setSelected(mVoice);
				}
			});
		} else if (result != null) {
			toast(result.requestSuccess() ? getString(R.string.create_saved) : result.getReturnDesc());
		}
	}

	@Override
	public void onHttpRequestError(int errorCode, int type, String url) {
		// Every failed request, the save and the voice query included, shows the same failure
		// toast and leaves the buttons as they were.
		toast(getString(R.string.create_failed));
	}

	/** 铃声制作完成（url为null表示失败），可以试听和保存 */
	private void onMade(final String url) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				// Set on the main thread, where the click handler reads it, so play and save use
				// the newest ring.
				mWorkUrl = url;
				mPlayBtn.setEnabled(url != null);
				mSaveBtn.setEnabled(url != null);
			}
		});
		toast(getString(url != null ? R.string.create_made : R.string.create_failed));
	}

	private void toast(final String text) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (getActivity() != null) {
					Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
}
