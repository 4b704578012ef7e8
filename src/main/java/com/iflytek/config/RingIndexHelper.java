/*
 * Keeps a play counter in the ring_config preferences. The increment method reads play_ring_index
 * (default 0), adds one and writes it back; the reset method writes 0.
 */
package com.iflytek.config;

public class RingIndexHelper  {
	
	public static void incrementPlayRingIndex(){
		SharedPrefsStore prefsStore = new SharedPrefsStore();
		prefsStore.open("ring_config");
		int index = prefsStore.getInt("play_ring_index", 0);
		index ++;
		prefsStore.putInt("play_ring_index",index);
		prefsStore.commitAndClose();
		
	}
	
	public static void resetPlayRingIndex(){
		SharedPrefsStore prefsStore = new SharedPrefsStore();
		prefsStore.open("ring_config");
		prefsStore.putInt("play_ring_index",0);
		prefsStore.commitAndClose();
	}
}
