/*
 * Starts one FileObserver per folder. Each observer sends every finished or moved-in mp3 file to
 * the media store; stop ends all of them.
 */
package com.iflytek.utility;

import android.os.FileObserver;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Watches folders of the SD card while it is mounted: each mp3 file written or moved into one of
 * them is added to the media store.
 */
public class SdCardScanner {

	private final String[] paths;

	/**
	 * The observers are kept referenced here because Android stops a FileObserver once it is
	 * garbage collected. Each call to start adds a new set.
	 */
	private final List<FileObserver> observers = new ArrayList<FileObserver>();

	public SdCardScanner(String[] paths) {
		this.paths = paths;
	}

	public void start() {
		for (final String dir : paths) {
			FileObserver observer = new FileObserver(new File(dir), FileObserver.CLOSE_WRITE | FileObserver.MOVED_TO) {
				@Override
				public void onEvent(int event, String name) {
					// Matching ignores case, so "Song.MP3" counts. Events arrive on the observer's
					// own background thread.
					if (name != null && name.toLowerCase().endsWith(".mp3")) {
						MediaStoreUtils.scanMediaFile(new File(dir, name).getAbsolutePath());
					}
				}
			};
			observer.startWatching();
			observers.add(observer);
		}
	}

	public void stop() {
		for (FileObserver observer : observers) {
			observer.stopWatching();
		}
		observers.clear();
	}
}
