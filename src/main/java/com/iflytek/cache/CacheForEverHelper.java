/*
 * Keeps app data across runs in two levels: a disk object store opened once by init and a small
 * in-memory LRU in front of it. init must run before any other call; until then getInstance
 * throws, and every static helper catches that and returns null, false or nothing. put can copy
 * the object into memory at once and queues its disk write on one background thread, while
 * saveToDisk writes to disk on the caller's thread. Typed save/get pairs build string keys from
 * fixed prefixes or %s patterns, and getters return null when the stored object is absent or of
 * another type.
 */
package com.iflytek.cache;

import android.content.Context;
import android.util.LruCache;

import com.iflytek.http.protocol.pushmsg.BaiduPushMessage;
import com.iflytek.http.protocol.queryapplist.QueryAppListResult;
import com.iflytek.http.protocol.queryapppromotion.QueryAppPromotionResult;
import com.iflytek.http.protocol.querycategory.QueryCategoryResult;
import com.iflytek.http.protocol.querycategorylist.QueryCategoryListResult;
import com.iflytek.http.protocol.querycolumnres.QueryColumnResResult;
import com.iflytek.http.protocol.queryconfigs.QueryConfigsResult;
import com.iflytek.http.protocol.queryhomeres.QueryHomeResResult;
import com.iflytek.http.protocol.queryimports.QueryImportResult;
import com.iflytek.http.protocol.querykeywords.QueryKeywordsResult;
import com.iflytek.http.protocol.queryrecordexamples.QueryRecordExamplesResult;
import com.iflytek.http.protocol.queryringreslist.QueryRingResListResult;
import com.iflytek.http.protocol.querytaskstatus.QueryTaskStatusResult.TaskItem;
import com.iflytek.http.protocol.queryuseractivity.QueryUserActivityResult;
import com.iflytek.http.protocol.queryvoicemodel.QueryVoiceModelResult;
import com.iflytek.http.protocol.rank.RankTopResResult;
import com.iflytek.http.protocol.rank.RankTopResult;
import com.iflytek.http.protocol.revbs.QueryRevbsResult;
import com.iflytek.http.protocol.searchringandsuit.SearchRingAndSuitResult;
import com.iflytek.http.protocol.submitcolorringtask.SubmitColorringTaskResult;
import com.iflytek.push.BaiduUserInfo;
import com.iflytek.ui.create.VoiceChangeAdapter;
import com.iflytek.ui.helper.AnalyseEventManager.BaseEvtData;
import com.iflytek.utility.KeyWordHistory;
import com.iflytek.utility.PhoneNoDisturb;
import com.iflytek.utility.Logger;
import com.iflytek.utility.KeyHashUtils;
import com.iflytek.utility.NumberUtils;
import com.iflytek.utility.TextUtils2;

import diskcache.DiskObjectCache;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CacheForEverHelper {
	private final static String KEY_MAC_ADDR = "key_mac_addr";
	private final static String KEY_WORKS = "record_name_index";
	private final static String KEY_IMPORT_CONFIGS = "import_configs";
	private final static String KEY_CATEGORY = "category";
	private final static String KEY_RECORD_EXAMPLES = "record_examples";
	private final static String KEY_TASK_PARAMS = "task_params";
	private final static String KEY_VOICE_MODEL = "voice_model";
	private final static String KEY_SEARCH_RESULT = "search_ring_result_%s";
	private final static String KEY_CATEGORY_RESOURCE_RECOMMEND = "category_resource_recommend_ringres";
	private final static String KEY_CATEGORY_RESOURCE = "category_resource_";
	private final static String KEY_CATEGORY_RESULT = "key_category_result";
	private final static String KEY_CAT_RING_REF = "cat_ring_ref_";
	private final static String KEY_RANKTOP = "key_ranktop";
	private final static String KEY_RANKTOP_RES = "key_ranktop_res_%s";
	private final static String KEY_RANKTOP_RES_TIME = "key_ranktop_res_time_%s";
	private final static String KEY_COLUMN_RES = "key_column_res_%s";
	private final static String KEY_KUKING_TAB = "key_kuring_tab";
	private final static String KEY_CANCEL_REC_TIMES = "key_cancel_rec_times";
	private final static String KEY_DOWNLOAD_TIMES = "key_download_times";
	private final static String KEY_BAIDU_ACCOUNT = "key_baidu_account";
	private final static String KEY_EVENT_DATA = "key_event_data";
	private final static String KEY_NOTIFICATION = "key_notification";
	private final static String KEY_USER_MAKE_TIME = "key_user_make_time_%s";
	private final static String KEY_USER_MAKE_RESULT = "key_user_make_result_%s";
	private final static String KEY_USER_LOVE_RING_TIME = "key_user_love_ring_time_%s";
	private final static String KEY_USER_LOVE_RING_RESULT = "key_user_love_ring_result_%s";
	private final static String KEY_WORD = "key_word";
	private final static String APPS = "apps";
	private final static String APP_PROMS = "app_proms";
	private final static String APPS_REF = "apps_ref";
	private final static String APP_PROMS_REF = "app_proms_ref";
	private final static String RING_SHARE_FORMAT = "ring_share_format";
	private final static String EVT_SHARE_FORMAT = "evt_share_format";
	private final static String THEME_SHARE_FORMAT = "theme_share_format";
	private final static String EXC_SHARE_FORMAT = "exc_share_format";
	private final static String REVBS = "key_revbs";
	private final static String PRAISE_WORK = "praise_work";
	private final static String NO_DISTURB = "key_phone_white_list";

	private final static String KEY_SERVER_CONFIGS = "server_configs";

	/**
	 * Holds the keys saved through put with cacheInMemory true. getValue copies a disk hit into
	 * memory only when its key is in this set. The set starts empty in each process, so a key is
	 * read from disk on every call until it is saved again with memory caching.
	 */
	private final HashSet<String> memoryKeys = new HashSet<String>();

	private static CacheForEverHelper instance = null;
	/**
	 * Built with maxSize 10 and LruCache's default sizeOf of one per entry, so at most ten objects
	 * are held; storing an eleventh evicts the least recently used one.
	 */
	private final LruCache<String, Object> memoryCache;
	private final DiskObjectCache diskCache;
	/**
	 * One worker thread, so queued disk writes and runnables from execute run one at a time in
	 * submission order. Two puts for the same key are written in the order they were made.
	 */
	public ExecutorService executor = Executors.newSingleThreadExecutor();

	/**
	 * 获取唯一实例
	 */
	public final static CacheForEverHelper getInstance() {
		// This throws rather than returning null. The static helpers below wrap it in try/catch,
		// so calling them before init fails quietly instead of crashing.
		if (instance == null) {
			throw new NullPointerException("还没有调用初始化函数");
		}
		return instance;
	}

	private CacheForEverHelper(Context context) {
		// The disk directory is the package name plus ".forever"; for a package "a.b" it is
		// "a.b.forever".
		final String diskDir = context.getPackageName() + ".forever";
		diskCache = DiskObjectCache.open(context, diskDir);
		memoryCache = new LruCache<String, Object>(10);
	}

	/**
	 * 初始化
	 */
	public static final void init(Context context) {
		// Only the first Context is used; later calls keep the existing instance and open no
		// second disk cache.
		if (instance == null) {
			instance = new CacheForEverHelper(context);
		}
	}

	public static final Object getValue(String key) {
		return getValue(key, null);
	}

	/**
	 * Memory is checked first. A memory hit whose class differs from objClassType is evicted, and
	 * the disk copy is read instead. The class test is exact getClass equality, so a subclass does
	 * not match.
	 */
	public static final Object getValue(String key, Class<?> objClassType) {
		CacheForEverHelper cache;
		try {
			cache = getInstance();
			if (cache == null) {
				return null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		Object objInMem = cache.memoryCache.get(key);
		if (objInMem != null) {
			if (objClassType == null) {
				return objInMem;
			} else if (objInMem.getClass() == objClassType) {
				return objInMem;
			} else {
				cache.memoryCache.remove(key);
			}
		}
		if (cache.diskCache != null) {
			long start = System.currentTimeMillis();
			// The disk read runs on the caller's thread, so calling this from the UI thread blocks
			// it for the duration of the read.
			Object obj = cache.diskCache.get(key);
			boolean bCache = cache.memoryKeys.contains(key);
			// Only the copy into memory is filtered by class. The disk object is returned below
			// even when its class differs from objClassType, so callers still check the type with
			// instanceof.
			if (bCache && obj != null) {
				if (objClassType == null || objClassType != null
						&& obj.getClass() == objClassType) {
					cache.memoryCache.put(key, obj);
				}
			}
			long old = System.currentTimeMillis() - start;
			// Each disk read is logged with its elapsed milliseconds, including reads that find
			// nothing.
			Logger.warn("Cache", "加载数据耗时：" + old + ", key = " + key);
			return obj;
		} else {
			return null;
		}
	}

	public static final boolean saveForDays(String key, Serializable obj, int days) {
		// maxAge is days times 86400 (60*60*24), so 7 days gives 604800. The product is an int, so
		// days must stay at or below 24855 to avoid wrapping.
		return put(key, obj, days * 60 * 60 * 24, false);
	}

	public static final boolean save(String key, Serializable obj, boolean cacheInMemory) {
		// Passes -1 as maxAge rather than an age computed from a number of days.
		return put(key, obj, -1, cacheInMemory);
	}

	public static final boolean saveToDisk(String key, Serializable obj, boolean cacheInMemory) {
		return saveToDisk(key, obj, -1, cacheInMemory);
	}

	/**
	 * true means the disk write was queued, not that it finished. If cacheInMemory is false, a
	 * getValue right after this may read disk before the queued write has run. If cacheInMemory is
	 * true, the memory entry is set synchronously and is visible at once.
	 */
	public static final boolean put(String key, Serializable obj, int maxAge, boolean cacheInMemory) {
		boolean result = false;
		CacheForEverHelper cache;
		try {
			cache = getInstance();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		if (cache != null) {
			if (cacheInMemory) {
				cache.memoryCache.put(key, obj);
				cache.memoryKeys.add(key);
			}
			if (cache.diskCache != null) {
				// The task is given the disk cache and the arguments, then runs later on the
				// executor thread. The obj reference is held until then, so changing the object
				// after this call can affect what is written.
				cache.executor.execute(new CachePutTask(key, obj, maxAge, cache.diskCache));
				result = true;
			}
		}
		return result;
	}

	/**
	 * This blocks until the disk write returns. Callers use it where the next read must see the
	 * data, as in the read-modify-write of the event list below. The cacheInMemory argument is not
	 * consulted here.
	 */
	public static final boolean saveToDisk(String key, Serializable obj, int maxAge, boolean cacheInMemory) {
		boolean result = false;
		CacheForEverHelper cache;
		try {
			cache = getInstance();
			if (cache == null) {
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		// 只同步写磁盘，不写内存缓存
		if (cache.diskCache != null) {
			cache.diskCache.put(key, obj, maxAge);
			result = true;
		}
		return result;
	}

	/**
	 * Clears memory and disk synchronously. The key stays in memoryKeys, so a later disk hit for
	 * it is still copied into memory. A put for this key still queued on the executor can write it
	 * back after this call.
	 */
	public static final void remove(String key) {
		CacheForEverHelper cache;
		try {
			cache = getInstance();
			if (cache == null) {
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		cache.memoryCache.remove(key);
		if (cache.diskCache != null) {
			cache.diskCache.remove(key);
		}
	}

	/**
	 * The runnable shares the write thread, so it starts only after every disk write queued before
	 * it has run.
	 */
	public static final boolean execute(Runnable runnable) {
		CacheForEverHelper cache;
		try {
			cache = getInstance();
			if (cache == null) {
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		cache.executor.execute(runnable);
		return true;
	}

	public static final boolean saveVoiceModel(QueryVoiceModelResult result) {
		// A null result returns false without touching either cache level. The next few save
		// helpers follow the same pattern.
		return result != null ? save(KEY_VOICE_MODEL, result, false) : false;
	}

	public static final boolean saveTaskParams(SubmitColorringTaskResult result) {
		return result != null ? save(KEY_TASK_PARAMS, result, false) : false;
	}

	public static final SubmitColorringTaskResult getTaskParams() {
		Object obj = getValue(KEY_TASK_PARAMS);
		return obj instanceof SubmitColorringTaskResult ? (SubmitColorringTaskResult) obj : null;
	}

	public static final boolean saveRecordExamples(QueryRecordExamplesResult result) {
		return result != null ? save(KEY_RECORD_EXAMPLES, result, false) : false;
	}

	public static final QueryRecordExamplesResult getRecordExamples() {
		Object obj = getValue(KEY_RECORD_EXAMPLES);
		return obj instanceof QueryRecordExamplesResult ? (QueryRecordExamplesResult) obj : null;
	}

	public static final boolean saveCategory(QueryCategoryResult result) {
		return result != null ? save(KEY_CATEGORY, result, false) : false;
	}

	public static final QueryCategoryResult getCategory() {
		Object obj = getValue(KEY_CATEGORY);
		return obj instanceof QueryCategoryResult ? (QueryCategoryResult) obj : null;
	}

	public static final boolean saveCategoryResource(String category, QueryRingResListResult result) {
		// The key is plain concatenation: category "pop" gives "category_resource_pop", and a null
		// category gives "category_resource_null".
		return result != null ? save(KEY_CATEGORY_RESOURCE + category, result, false) : false;
	}

	public static final QueryRingResListResult getCategoryResource(String category) {
		Object obj = getValue(KEY_CATEGORY_RESOURCE + category);
		return obj instanceof QueryRingResListResult ? (QueryRingResListResult) obj : null;
	}

	public static final boolean saveCategoryResource(QueryRingResListResult result) {
		// Stores under one fixed key for 7 days, separate from the per-category keys that the
		// two-argument overload writes.
		return result == null ? false : saveForDays(KEY_CATEGORY_RESOURCE_RECOMMEND, result, 7);
	}

	public static final boolean saveSearchResult(String key, SearchRingAndSuitResult result) {
		// The search key is substituted into the %s pattern: "abc" gives "search_ring_result_abc".
		// Entries are kept for 7 days.
		return result != null ? saveForDays(String.format(KEY_SEARCH_RESULT, key), result, 7) : false;
	}

	public static final SearchRingAndSuitResult getSearchResult(String key) {
		Object obj = getValue(String.format(KEY_SEARCH_RESULT, key));
		return obj instanceof SearchRingAndSuitResult ? (SearchRingAndSuitResult) obj : null;
	}

	public static void saveMacAddr(String macAddr) {
		if (macAddr != null) {
			save(KEY_MAC_ADDR, macAddr, false);
		}
	}

	public static String getMacAddr() {
		Object obj = getValue(KEY_MAC_ADDR);
		return obj instanceof String ? (String) obj
				: null;
	}

	public static void saveConfigs(QueryConfigsResult result) {
		if (result != null) {
			save(KEY_SERVER_CONFIGS, result, false);
		}
	}

	public static QueryConfigsResult getConfigs() {
		Object obj = getValue(KEY_SERVER_CONFIGS);
		return obj instanceof QueryConfigsResult ? (QueryConfigsResult) obj
				: null;
	}

	public static void saveRecordNameIndex(RecordWorkNameIndexData data) {
		if (data != null) {
			save(KEY_WORKS, data, false);
		}
	}

	public static RecordWorkNameIndexData getRecordNameIndex() {
		Object obj = getValue(KEY_WORKS);
		return obj instanceof RecordWorkNameIndexData ? (RecordWorkNameIndexData) obj : null;
	}

	/**
	 * Wraps the list in a Serializable object so it can be stored as one entry and type-checked on
	 * read.
	 */
	public static class RecordWorkNameIndexData implements Serializable {
		private static final long serialVersionUID = 1L;
		public List<VoiceChangeAdapter.VoicerNameIndex> list;
	}

	public static void saveImportConfigs(QueryImportResult result) {
		if (result != null) {
			save(KEY_IMPORT_CONFIGS, result, false);
		}
	}

	public static QueryImportResult getImportConfigs() {
		Object obj = getValue(KEY_IMPORT_CONFIGS);
		return obj instanceof QueryImportResult ? (QueryImportResult) obj
				: null;
	}

	public static final boolean saveTaskItem(TaskItem item) {
		// The key is a hash name of task id plus caller, so both must be non-null. For id "12" and
		// caller "a", it is built from "12a", and entries are kept for 7 days.
		return item != null && item.mTaskId != null && item.mCaller != null ? saveForDays(KeyHashUtils.toHashName(item.mTaskId + item.mCaller), item, 7) : false;
	}

	public static final TaskItem getTaskItem(TaskItem item) {
		// item must be non-null here, since its fields are read directly to rebuild the same
		// hashed key that saveTaskItem used.
		Object obj = getValue(KeyHashUtils.toHashName(item.mTaskId + item.mCaller));
		return obj instanceof TaskItem ? (TaskItem) obj : null;
	}

	public static void saveRankTopRes(String dresId, RankTopResResult result) {
		// Null ids or results are ignored, which leaves any earlier entry in place.
		if (dresId != null && result != null) {
			save(String.format(KEY_RANKTOP_RES, dresId), result, false);
		}
	}

	public static RankTopResResult getRankTopRes(String dresId) {
		if (dresId != null) {
			Object obj = getValue(String.format(KEY_RANKTOP_RES, dresId));
			if (obj instanceof RankTopResResult) {
				return (RankTopResResult) obj;
			}
		}
		return null;
	}

	// 空实现，不做任何存储
	public static void saveRankTopResTime(String dresId, String time) {
	}

	// 空实现，不做任何存储
	public static void saveColumnResTime(String columnId, String time) {
	}

	public static String getRankTopResTime(String dresId) {
		if (dresId != null) {
			Object obj = getValue(String.format(KEY_RANKTOP_RES_TIME, dresId));
			if (obj instanceof String) {
				return (String) obj;
			}
		}
		return null;
	}

	public static void saveColumnRes(String columnId, QueryColumnResResult result) {
		if (columnId != null && result != null) {
			save(String.format(KEY_COLUMN_RES, columnId), result, false);
		}
	}

	public static QueryColumnResResult getColumnRes(String columnId) {
		if (columnId != null) {
			Object obj = getValue(String.format(KEY_COLUMN_RES, columnId));
			if (obj instanceof QueryColumnResResult) {
				return (QueryColumnResResult) obj;
			}
		}
		return null;
	}

	/**
	 * There is no null check, unlike the guarded helpers above, so whatever is passed is handed to
	 * put.
	 */
	public static final void saveRankTop(RankTopResult result) {
		save(KEY_RANKTOP, result, false);
	}

	public static void clearRankTop() {
		remove(KEY_RANKTOP);
	}

	public static final RankTopResult getRankTop() {
		Object obj = getValue(KEY_RANKTOP);
		return obj instanceof RankTopResult ? (RankTopResult) obj : null;
	}

	public static final void saveKuRingTab(QueryHomeResResult result) {
		// result must be non-null because it is dereferenced. An empty or missing list is not
		// saved, so the previously cached tab stays in place.
		if (result.mKuRingResList != null && result.size() > 0) {
			save(KEY_KUKING_TAB, result, false);
		}
	}

	public static void clearKuRingTab() {
		remove(KEY_KUKING_TAB);
	}

	public static void saveCatRingRef(String category, String ref) {
		if (category != null && ref != null) {
			// Both parts must be non-null; the key is the prefix plus category, for example
			// "cat_ring_ref_pop".
			save(KEY_CAT_RING_REF + category, ref, false);
		}
	}

	public static String getCatRingRef(String category) {
		if (category != null) {
			Object obj = getValue(KEY_CAT_RING_REF + category);
			return obj instanceof String ? (String) obj
					: null;
		}
		return null;
	}

	public static final void saveCategoryResult(QueryCategoryListResult result) {
		save(KEY_CATEGORY_RESULT, result, false);
	}

	public static void clearCategoryResult() {
		remove(KEY_CATEGORY_RESULT);
	}

	public static final QueryCategoryListResult getCategoryList() {
		Object obj = getValue(KEY_CATEGORY_RESULT);
		return obj instanceof QueryCategoryListResult ? (QueryCategoryListResult) obj
				: null;
	}

	/**
	 * 存储百度帐号信息
	 */
	public static final void saveBaiduAccount(BaiduUserInfo userInfo) {
		// Caches in memory as well, which also registers the key in memoryKeys so later disk reads
		// are copied into memory.
		save(KEY_BAIDU_ACCOUNT, userInfo, true);
	}

	/**
	 * 获取百度帐号
	 */
	public static final BaiduUserInfo getBaiduAccount() {
		Object obj = getValue(KEY_BAIDU_ACCOUNT);
		BaiduUserInfo result = obj instanceof BaiduUserInfo ? (BaiduUserInfo) obj
				: null;
		if (result != null) {
			// Each successful read saves the object again. That puts it back into memory,
			// registers its key, and queues a disk rewrite on the executor.
			saveBaiduAccount(result);
		}
		return result;
	}

	public static final void saveCancelRecTimes(String key, int cancelTimes) {
		String str = KEY_CANCEL_REC_TIMES + key;
		// The count is stored as text for 3 days: 4 becomes "4" under "key_cancel_rec_times" plus
		// the caller's key.
		saveForDays(str, String.valueOf(cancelTimes), 3);
	}

	/**
	 * 保存下载铃声的次数
	 */
	public static final void saveDownloadTimes(String key, int downloadTimes) {
		String str = KEY_DOWNLOAD_TIMES + key;
		// Unlike the cancel count, this uses save, so it is written with maxAge -1 rather than a
		// number of days.
		save(str, String.valueOf(downloadTimes), false);
	}

	/**
	 * 获取下载铃声的次数
	 */
	public static final int getDownloadTimes(String key) {
		Object obj = getValue(KEY_DOWNLOAD_TIMES + key);
		int result = 0;
		if (obj != null) {
			// The stored text is parsed back to an int; when nothing is stored, the result stays
			// 0.
			result = NumberUtils.parseInt(obj.toString());
		}
		return result;
	}

	/**
	 * 保存用户制作结果
	 */
	public static final void saveUserMakeResult(String key, QueryUserActivityResult makeResult) {
		// Needs a non-empty key and a non-null result; the key fills the %s pattern, and entries
		// are kept for 5 days.
		if (TextUtils2.isEmpty(key) == false && makeResult != null) {
			saveForDays(String.format(KEY_USER_MAKE_RESULT, key), makeResult, 5);
		}
	}

	public static final QueryUserActivityResult getUserMakeResult(String key) {
		if (TextUtils2.isEmpty(key) == false) {
			Object obj = getValue(String.format(KEY_USER_MAKE_RESULT, key));
			if (obj instanceof QueryUserActivityResult) {
				return (QueryUserActivityResult) obj;
			}
		}
		return null;
	}

	/**
	 * 清除用户制作结果
	 */
	public static final void clearUserMakeResult(String key) {
		if (TextUtils2.isEmpty(key) == false) {
			remove(String.format(KEY_USER_MAKE_RESULT, key));
		}
	}

	/**
	 * 保存用户制作结果的更新时间
	 */
	public static final void saveUserMakeTime(String key, String updateTime) {
		if (TextUtils2.isEmpty(key) == false && TextUtils2.isEmpty(updateTime) == false) {
			// Both the key and the time text must be non-empty, so an empty update time never
			// replaces a stored one.
			saveForDays(String.format(KEY_USER_MAKE_TIME, key), updateTime, 5);
		}
	}

	public static final String getUserMakeTime(String key) {
		if (TextUtils2.isEmpty(key) == false) {
			Object obj = getValue(String.format(KEY_USER_MAKE_TIME, key));
			if (obj instanceof String) {
				return (String) obj;
			}
		}
		return null;
	}

	/**
	 * 保存用户收藏结果
	 */
	public static final void saveUserLoveRingResult(String key, QueryUserActivityResult loveRingResult) {
		if (TextUtils2.isEmpty(key) == false && loveRingResult != null) {
			saveForDays(String.format(KEY_USER_LOVE_RING_RESULT, key), loveRingResult, 5);
		}
	}

	public static final QueryUserActivityResult getUserLoveRingResult(String key) {
		if (TextUtils2.isEmpty(key) == false) {
			Object obj = getValue(String.format(KEY_USER_LOVE_RING_RESULT, key));
			if (obj instanceof QueryUserActivityResult) {
				return (QueryUserActivityResult) obj;
			}
		}
		return null;
	}

	/**
	 * 清除用户收藏结果
	 */
	public static final void clearUserLoveRingResult(String key) {
		if (TextUtils2.isEmpty(key) == false) {
			remove(String.format(KEY_USER_LOVE_RING_RESULT, key));
		}
	}

	/**
	 * 保存用户收藏结果的更新时间
	 */
	public static final void saveUserLoveRingTime(String key, String updateTime) {
		if (TextUtils2.isEmpty(key) == false && TextUtils2.isEmpty(updateTime) == false) {
			// Same rule as saveUserMakeTime, but under the favourites time pattern, also kept for
			// 5 days.
			saveForDays(String.format(KEY_USER_LOVE_RING_TIME, key), updateTime, 5);
		}
	}

	public static final String getUserLoveRingTime(String key) {
		if (TextUtils2.isEmpty(key) == false) {
			Object obj = getValue(String.format(KEY_USER_LOVE_RING_TIME, key));
			if (obj instanceof String) {
				return (String) obj;
			}
		}
		return null;
	}

	public static void saveEvent(BaseEvtData data) {
		if (data != null) {
			// Read-modify-write: the whole stored list is loaded, this event is appended, and the
			// full list is written back. The write is synchronous, so the next getEvents call sees
			// the new entry.
			ArrayList<BaseEvtData> list = getEvents();
			if (list == null) {
				list = new ArrayList<BaseEvtData>();
			}
			list.add(data);
			// The list is wrapped so getEvents can recognise it with instanceof and unwrap it.
			saveToDisk(KEY_EVENT_DATA, new EvtDataListHelper(list), false);
		}
	}
	
	public static void saveEvents(ArrayList<BaseEvtData> evts) {
		// A null or empty batch writes nothing. Otherwise the new events are appended after the
		// stored ones, in their given order.
		if (evts != null && evts.size() > 0) {
			ArrayList<BaseEvtData> list = getEvents();
			if (list == null) {
				list = new ArrayList<BaseEvtData>();
			}
			list.addAll(evts);
			saveToDisk(KEY_EVENT_DATA, new EvtDataListHelper(list), false);
		}
	}

	public static ArrayList<BaseEvtData> getEvents() {
		Object obj = getValue(KEY_EVENT_DATA);
		return obj instanceof EvtDataListHelper ? ((EvtDataListHelper) obj).mEvtDataList
				: null;
	}

	/**
	 * Only the disk entry is removed. No code in this class puts the event key into memory,
	 * because event writes go through saveToDisk.
	 */
	public static final void clearEvents() {
		CacheForEverHelper cache;
		try {
			cache = getInstance();
			if (cache == null) {
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		if (cache.diskCache != null) {
			cache.diskCache.remove(KEY_EVENT_DATA);
		}
	}

	/**
	 * A Serializable holder for the event list; getEvents returns its list field directly.
	 */
	public static class EvtDataListHelper implements Serializable {
		private static final long serialVersionUID = 1L;
		public ArrayList<BaseEvtData> mEvtDataList;

		public EvtDataListHelper() {
		}

		public EvtDataListHelper(ArrayList<BaseEvtData> list) {
			mEvtDataList = list;
		}
	}

	/**
	 * A Serializable holder for push messages; its list field is package-private and is read by
	 * getPushMessages.
	 */
	public static final class ArrayListPushHelper implements Serializable {
		ArrayListPushHelper(ArrayList<BaiduPushMessage> list) {
			mList = list;
		}

		public ArrayListPushHelper() {
		}

		private static final long serialVersionUID = 1L;
		ArrayList<BaiduPushMessage> mList;
	}

	public static ArrayList<BaiduPushMessage> getPushMessages() {
		Object obj = getValue(KEY_NOTIFICATION);
		return obj instanceof ArrayListPushHelper ? ((ArrayListPushHelper) obj).mList
				: null;
	}

	/**
	 * Removes the first message whose mID equals id, then rewrites the whole list synchronously.
	 * It returns right after removing, so the loop never reads past the shrunken list. Entries
	 * with a null mID never match. When nothing matches, nothing is written.
	 */
	public static void removePushMessage(String id) {
		if (TextUtils2.isEmpty(id) == false) {
			ArrayList<BaiduPushMessage> list = getPushMessages();
			if (list == null || list.isEmpty()) {
				return;
			}
			int size = list.size();
			for (int i = 0; i < size; i++) {
				if (id.equals(list.get(i).mID)) {
					list.remove(i);
					saveToDisk(KEY_NOTIFICATION, new ArrayListPushHelper(list), false);
					return;
				}
			}
		}
	}

	/**
	 * 保存关键字数据
	 */
	public static final void saveKeywords(QueryKeywordsResult result) {
		// Only a non-empty result is used. It is handed to the keyword history before caching, and
		// the memory flag makes later reads come from memory.
		if (result != null && result.isEmpty() == false) {
			KeyWordHistory.getInstance().postInit(result);
			save(KEY_WORD, result, true);
		}
	}

	/**
	 * 获取关键字数据
	 */
	public static final QueryKeywordsResult getKeywords() {
		Object obj = getValue(KEY_WORD);
		return obj instanceof QueryKeywordsResult ? (QueryKeywordsResult) obj
				: null;
	}

	/**
	 * 保存应用列表
	 */
	public static final void saveAppList(QueryAppListResult result) {
		if (result != null) {
			save(APPS, result, false);
		}
	}

	/**
	 * 获取应用列表
	 */
	public static final QueryAppListResult getAppList() {
		Object obj = getValue(APPS);
		return obj instanceof QueryAppListResult ? (QueryAppListResult) obj
				: null;
	}

	/**
	 * 保存应用列表引用
	 */
	public static void saveAppsRef(String appsRef) {
		if (appsRef != null) {
			save(APPS_REF, appsRef, false);
		}
	}

	/**
	 * 获取应用列表引用
	 */
	public static String getAppsRef() {
		Object obj = getValue(APPS_REF);
		return obj instanceof String ? (String) obj
				: null;
	}

	/**
	 * 保存应用推广
	 */
	public static final void saveAppPromotion(QueryAppPromotionResult result) {
		if (result != null) {
			save(APP_PROMS, result, false);
		}
	}

	/**
	 * 获取应用推广
	 */
	public static final QueryAppPromotionResult getAppPromotion() {
		Object obj = getValue(APP_PROMS);
		return obj instanceof QueryAppPromotionResult ? (QueryAppPromotionResult) obj
				: null;
	}

	/**
	 * 保存应用推广引用
	 */
	public static void saveAppPromRef(String appPromsRef) {
		if (appPromsRef != null) {
			save(APP_PROMS_REF, appPromsRef, false);
		}
	}

	/**
	 * 获取应用推广引用
	 */
	public static String getAppPromRef() {
		Object obj = getValue(APP_PROMS_REF);
		return obj instanceof String ? (String) obj
				: null;
	}

	/**
	 * 保存铃声分享格式
	 */
	public static final void saveRingShareFormat(String format) {
		// The four share-format savers skip null or empty text, so an empty format never
		// overwrites a stored one.
		if (!TextUtils2.isEmpty(format)) {
			save(RING_SHARE_FORMAT, format, false);
		}
	}

	/**
	 * 保存活动分享格式
	 */
	public static final void saveEvtShareFormat(String format) {
		if (!TextUtils2.isEmpty(format)) {
			save(EVT_SHARE_FORMAT, format, false);
		}
	}

	/**
	 * 保存主题分享格式
	 */
	public static final void saveThemeShareFormat(String format) {
		if (!TextUtils2.isEmpty(format)) {
			save(THEME_SHARE_FORMAT, format, false);
		}
	}

	/**
	 * 保存分享格式
	 */
	public static final void saveExcShareFormat(String format) {
		if (!TextUtils2.isEmpty(format)) {
			save(EXC_SHARE_FORMAT, format, false);
		}
	}

	/**
	 * 存储搜索关键字历史
	 */
	public static final boolean saveKeywordsHistory(ArrayList<String> data) {
		// An empty list is not saved and returns false, so the stored history cannot be cleared
		// this way; remove is needed for that.
		return data != null && data.isEmpty() == false ? save(KEY_WORK_HISTORY, new ListHistoryHelper(data), true) : false;
	}

	/**
	 * 获取搜索关键字历史
	 */
	public static ArrayList<String> getKeywordsHistory() {
		Object obj = getValue(KEY_WORK_HISTORY);
		ListHistoryHelper helper = obj instanceof ListHistoryHelper ? (ListHistoryHelper) obj
				: null;
		return helper != null ? helper.mDataList : null;
	}

	/**
	 * Declared below the methods that use it; static constants can be referenced from method
	 * bodies in any order.
	 */
	private static final String KEY_WORK_HISTORY = "keywords_history1";

	private static class ListHistoryHelper implements Serializable {

		ListHistoryHelper(ArrayList<String> data) {
			mDataList = data;
		}

		private static final long serialVersionUID = 1L;
		public ArrayList<String> mDataList;
	}

	public static final void saveRevbs(QueryRevbsResult result) {
		// There is no null check, and the result is kept for 7 days.
		saveForDays(REVBS, result, 7);
	}

	public static final QueryRevbsResult getRevbs() {
		Object obj = getValue(REVBS);
		return obj instanceof QueryRevbsResult ? (QueryRevbsResult) obj : null;
	}

	public static void savePraiseWork(PraiseWork data) {
		// mPraiseWorkIds must be non-null, since it is dereferenced. An empty set of ids writes
		// nothing, and a non-empty one is written synchronously to disk only.
		if (data != null && data.mPraiseWorkIds.isEmpty() == false) {
			saveToDisk(PRAISE_WORK, data, false);
		}
	}

	/**
	 * 保存勿扰模式数据
	 */
	public static void saveNoDisturb(PhoneNoDisturb result) {
		long start = System.currentTimeMillis();
		// Removing first clears any memory copy as well as the disk entry. saveToDisk below does
		// not touch memory, so without this step getValue could keep returning the old memory
		// object.
		remove(NO_DISTURB);
		saveToDisk(NO_DISTURB, result, false);
		long old = System.currentTimeMillis() - start;
		// The elapsed time of both steps, the remove and the synchronous write, is logged.
		Logger.error("jdoe", "保存勿扰模式数据时间" + old);
	}

	/**
	 * 获取勿扰模式数据
	 */
	public static PhoneNoDisturb getNoDisturb() {
		Object obj = getValue(NO_DISTURB);
		// Reads go through getValue, so a memory copy, if one exists, wins over disk.
		return obj instanceof PhoneNoDisturb ? (PhoneNoDisturb) obj : null;
	}
}
