/*
 * Cuts a chosen stretch of a local mp3 into a wav file and sets it as the incoming-call ring. The
 * scanner fills the list, and the two wheels give start and end in whole seconds, since each wheel
 * item's index is its second. cutAndSet checks the choice and runs cut on a worker thread. cut
 * reads the rate and channels with readFormat, decodes up to the end point, keeps samples from the
 * start point, mixes them to mono and writes the header. The result comes back to the main thread
 * as a toast.
 */
package com.iflytek.ui.create;

import com.iflytek.stat.RingStat;
import com.iflytek.ui.helper.StatHelper;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.iflytek.codec.MP3DecoderWrapper;
import com.iflytek.colltolistenring.R;
import com.iflytek.control.wheelview.WheelView;
import com.iflytek.control.wheelview.adapter.WheelViewAdapter;
import com.iflytek.ui.fragment.BaseFragment;
import com.iflytek.utility.AudioInfo;
import com.iflytek.utility.AudioScanner;
import com.iflytek.utility.RingtoneHelper;
import com.iflytek.utility.WavWriter;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;

/**
 * 剪辑本地音乐：列出本地mp3，用两个滚轮选开始和结束的秒数，截取这一段存成wav并设为来电铃声
 */
public class LocalMusicEditFragment extends BaseFragment implements AudioScanner.OnLoadLocalAudioListener {

	/** 滚轮可选的最长时间（秒） */
	private static final int MAX_SECONDS = 600;

	/** 默认截取的长度（秒） */
	private static final int DEFAULT_LENGTH = 30;

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final AudioScanner mScanner = new AudioScanner();
	private ArrayList<AudioInfo> mAudios = new ArrayList<AudioInfo>();
	private ListView mListView;
	private WheelView mStartWheel;
	private WheelView mEndWheel;
	/**
	 * Stays -1 until a row is tapped; cutAndSet refuses to cut while it is out of the range of
	 * mAudios.
	 */
	private int mSelected = -1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.edit_fragment, container, false);
		mListView = (ListView) root.findViewById(R.id.edit_music_list);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				mSelected = position;
			}
		});
		mStartWheel = (WheelView) root.findViewById(R.id.edit_start_wheel);
		mEndWheel = (WheelView) root.findViewById(R.id.edit_end_wheel);
		mStartWheel.setViewAdapter(new SecondsAdapter());
		mEndWheel.setViewAdapter(new SecondsAdapter());
		// The start wheel stays at item 0, so the default cut runs from 00:00 to 00:30.
		mEndWheel.setCurrentItem(DEFAULT_LENGTH);
		root.findViewById(R.id.edit_cut_and_set).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cutAndSet();
			}
		});
		mScanner.start(getActivity().getApplicationContext(), this, true);
		return root;
	}

	@Override
	public void onDestroyView() {
		mScanner.cancel();
		super.onDestroyView();
	}

	@Override
	public void onLoadLocalAudioComplete(final ArrayList<AudioInfo> list) {
		// Posted to the main thread because the adapter is swapped here. A null list is treated as
		// no audio, and the adapter is skipped once the fragment has left its activity.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				mAudios = list != null ? list : new ArrayList<AudioInfo>();
				ArrayList<String> names = new ArrayList<String>();
				for (AudioInfo ai : mAudios) {
					names.add(ai.mName);
				}
				if (getActivity() != null) {
					mListView.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_single_choice, names));
				}
			}
		});
	}

	private void cutAndSet() {
		if (mSelected < 0 || mSelected >= mAudios.size()) {
			toast(R.string.edit_pick_music);
			return;
		}
		final int start = mStartWheel.getCurrentItem();
		final int end = mEndWheel.getCurrentItem();
		// Equal values are refused too, since a zero-length cut has nothing to set.
		if (end <= start) {
			toast(R.string.edit_bad_range);
			return;
		}
		final AudioInfo audio = mAudios.get(mSelected);
		final android.content.Context context = getActivity().getApplicationContext();
		// Named by song and range, for example song_10_40.wav, so cutting the same range again
		// overwrites the earlier file.
		final File wav = new File(context.getExternalFilesDir(null), audio.mName + "_" + start + "_" + end + ".wav");
		// Decoding and the ringtone call run off the main thread; only the toast is posted back.
		new Thread() {
			@Override
			public void run() {
				boolean ok = false;
				try {
					long duration = cut(audio.mPath, start * 1000L, end * 1000L, wav);
					// Success needs a non-empty cut and setRingtoneViaManager returning 1; an
					// IOException leaves ok false.
					ok = duration > 0 && RingtoneHelper.setRingtoneViaManager(context, audio.mName, wav.getPath(), duration, true) == 1;
				} catch (IOException e) {
					e.printStackTrace();
				}
				final boolean result = ok;
				if (result) {
					StatHelper.getInstance().report(new RingStat(null, audio.mName, null, wav.getPath(), null, null, null,
							null, RingStat.OPT_SET_RING_SUCCESS));
				}
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						toast(result ? R.string.edit_set_ok : R.string.edit_set_fail);
					}
				});
			}
		}.start();
	}

	/**
	 * 解码mp3中从startMs到endMs的一段，混成单声道写入wav
	 * @return 写入的时长（毫秒）
	 */
	static long cut(String mp3, long startMs, long endMs, File wav) throws IOException {
		int[] format = readFormat(mp3);
		if (format == null) {
			return 0;
		}
		int rate = format[0], channels = format[1], frame = 2 * channels;
		// These are byte offsets in the decoded PCM, where frame is the bytes per sample frame at
		// 16 bits per channel. Dividing by 1000 before multiplying by frame keeps both offsets on
		// a frame boundary. For example, 44100 Hz stereo gives frame 4, and a cut from 10 s to 40
		// s gives from 1,764,000 and to 7,056,000.
		long from = startMs * rate / 1000 * frame, to = endMs * rate / 1000 * frame, at = 0;
		MP3DecoderWrapper decoder = new MP3DecoderWrapper();
		FileInputStream in = new FileInputStream(mp3);
		RandomAccessFile out = new RandomAccessFile(wav, "rw");
		try {
			out.setLength(0);
			out.seek(44);
			byte[] buf = new byte[decoder.getBufferSize()];
			byte[] pcm = new byte[decoder.getOutputSize(buf.length)];
			byte[] mono = new byte[pcm.length / channels];
			int n;
			// at counts decoded bytes, so decoding stops once the end point is reached and the
			// rest of the file is not read.
			while (at < to && (n = in.read(buf)) > 0) {
				int got = decoder.decodeFrame(buf, n, pcm, in.available() == 0);
				int m = 0;
				for (int i = 0; i + frame <= got && at < to; i += frame, at += frame) {
					if (at >= from) {
						int sum = 0;
						for (int c = 0; c < channels; c++) {
							// Rebuilds each signed little-endian 16-bit sample: the low byte is
							// masked to 0..255 and the high byte keeps its sign.
							sum += (short) ((pcm[i + 2 * c] & 0xff) | (pcm[i + 2 * c + 1] << 8));
						}
						// Averages the channels and writes the low byte, then the high byte,
						// keeping the output little-endian 16-bit. For example, samples 1000 and
						// -200 give 400.
						mono[m++] = (byte) (sum / channels);
						mono[m++] = (byte) ((sum / channels) >> 8);
					}
				}
				out.write(mono, 0, m);
			}
			int size = (int) out.length() - 44;
			out.seek(0);
			WavWriter.writeWavHeader(out, size, size, rate, 16);
			// Duration in ms from mono 16-bit data: 2,646,000 bytes at 44100 Hz give 30,000 ms.
			return size * 1000L / 2 / rate;
		} finally {
			decoder.release();
			in.close();
			out.close();
		}
	}

	/**
	 * 读取第一个mp3帧头（跳过ID3v2标签）
	 * @return {采样率, 声道数}，不是mp3时为null
	 */
	static int[] readFormat(String mp3) throws IOException {
		DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(mp3)));
		try {
			byte[] head = new byte[10];
			in.mark(10);
			in.readFully(head);
			// An ID3v2 tag starts with "ID3". Its size is four 7-bit bytes and excludes the 10
			// header bytes already read, so skipping that size lands on the audio.
			if (head[0] == 'I' && head[1] == 'D' && head[2] == '3') {
				in.skipBytes((head[6] & 0x7f) << 21 | (head[7] & 0x7f) << 14 | (head[8] & 0x7f) << 7 | (head[9] & 0x7f));
			} else {
				in.reset();
			}
			int prev = in.read(), b;
			while ((b = in.read()) >= 0) {
				// Frame sync is 0xFF followed by a byte whose top three bits are set.
				if (prev == 0xff && (b & 0xe0) == 0xe0) {
					// Version bits 3, 2 and 0 mean MPEG-1, MPEG-2 and MPEG-2.5. The rate index is
					// bits 3–2 of the third header byte, and mode 3 in the fourth byte means
					// single channel.
					int version = (b >> 3) & 3, rateIndex = (in.read() >> 2) & 3, mode = (in.read() >> 6) & 3;
					// Version 1 and rate index 3 are reserved values, so such a match is taken as
					// a false sync and the search goes on.
					if (version != 1 && rateIndex != 3) {
						// MPEG-2 halves and MPEG-2.5 quarters the MPEG-1 rate; for example, index
						// 1 at version 2 gives 24000.
						int rate = new int[] { 44100, 48000, 32000 }[rateIndex] >> (version == 3 ? 0 : version == 2 ? 1 : 2);
						return new int[] { rate, mode == 3 ? 1 : 2 };
					}
				}
				prev = b;
			}
			return null;
		} finally {
			in.close();
		}
	}

	private void toast(int res) {
		if (getActivity() != null) {
			Toast.makeText(getActivity(), res, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 滚轮的秒数项，显示为 分:秒
	 */
	private static class SecondsAdapter implements WheelViewAdapter {
		private final DataSetObservable mObservers = new DataSetObservable();

		@Override
		public int getItemsCount() {
			// Items run from 0 to 600, one per second, so the wheels reach 10:00; for example,
			// index 75 shows as 01:15.
			return MAX_SECONDS + 1;
		}

		@Override
		public View getItem(int index, View convertView, ViewGroup parent) {
			TextView view = (TextView) getEmptyItem(convertView, parent);
			view.setText(String.format("%02d:%02d", index / 60, index % 60));
			return view;
		}

		@Override
		public View getEmptyItem(View convertView, ViewGroup parent) {
			TextView view = convertView != null ? (TextView) convertView : new TextView(parent.getContext());
			view.setGravity(android.view.Gravity.CENTER);
			view.setText("");
			return view;
		}

		@Override
		public void registerObserver(DataSetObserver observer) {
			mObservers.registerObserver(observer);
		}

		@Override
		public void unregisterObserver(DataSetObserver observer) {
			mObservers.unregisterObserver(observer);
		}
	}
}
