/*
 * Runnable that does one deferred put into a DiskObjectCache with the key, value and expiry
 * captured at construction; CacheManager queues these on its executor.
 */
package com.iflytek.cache;

import com.iflytek.utility.Logger;

import diskcache.DiskObjectCache;

import java.io.Serializable;

/**
 * CacheForEver缓存任务执行体
 *
 */
public class CachePutTask implements Runnable {

	private final String key;
	private final Serializable value;
	private final int expiry;
	private final DiskObjectCache cache;

	public CachePutTask(String key, Serializable value, int expiry,
			DiskObjectCache cache) {
		this.key = key;
		this.value = value;
		this.expiry = expiry;
		this.cache = cache;
	}

	@Override
	public void run() {
		// Any Throwable is caught and logged, so a failed write does not escape run into the
		// executor's worker.
		try {
			cache.put(key, value, expiry);
		} catch (Throwable t) {
			Logger.error("fgtian", "存储" + key + "失败");
			t.printStackTrace();
		}

	}

}
