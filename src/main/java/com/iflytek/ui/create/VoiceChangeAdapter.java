/*
 * Shows voices in a grid, each cell with the voice's bitmap (or a default picture) and its title,
 * and marks one cell as selected. It keeps the very list it is given, not a copy. The owner
 * therefore adds items to that list and calls setSelected, whose notifyDataSetChanged makes the
 * grid redraw.
 */
package com.iflytek.ui.create;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.iflytek.colltolistenring.R;

import java.io.Serializable;
import java.util.List;

/**
 * 变声列表：每项显示声音的图片与名称，选中项高亮
 */
public class VoiceChangeAdapter extends BaseAdapter {

	/**
	 * 可变声的声音
	 */
	public interface VoiceChangeDataInterface {
		Bitmap getBitmap();

		void setBitmap(Bitmap bm);

		int getId();

		/** 图片名或地址 */
		String getPicName();

		int getPicType();

		String getTitle();
	}

	/**
	 * 按声音保存的作品名称序号
	 */
	public static class VoicerNameIndex implements Serializable {
		private static final long serialVersionUID = 1L;
	}

	private final LayoutInflater mInflater;
	private final List<? extends VoiceChangeDataInterface> mVoices;
	/**
	 * -1 means no cell is selected; any index outside the list has the same effect.
	 */
	private int mSelected = -1;

	public VoiceChangeAdapter(Context context, List<? extends VoiceChangeDataInterface> voices) {
		mInflater = LayoutInflater.from(context);
		mVoices = voices;
	}

	public void setSelected(int position) {
		mSelected = position;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list is shown as empty.
		return mVoices == null ? 0 : mVoices.size();
	}

	@Override
	public VoiceChangeDataInterface getItem(int position) {
		return mVoices.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they change whenever the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.create_voice_item, parent, false);
		}
		VoiceChangeDataInterface voice = getItem(position);
		ImageView pic = (ImageView) convertView.findViewById(R.id.create_voice_pic);
		if (voice.getBitmap() != null) {
			pic.setImageBitmap(voice.getBitmap());
		} else {
			pic.setImageResource(R.drawable.create_voice_default);
		}
		((TextView) convertView.findViewById(R.id.create_voice_title)).setText(voice.getTitle());
		// Assigned for every position, so a reused view that was selected is cleared when it shows
		// another voice.
		convertView.setSelected(position == mSelected);
		return convertView;
	}
}
