/*
 * Front end for app registration and tags. Public calls write AppRegister and AppTag rows in a
 * pending state code to the database under a shared lock, then start the TaskQueue. The queue,
 * built with the same lock, asks RegisterTaskFactory and TagTaskFactory for work. The resulting
 * tasks send packets whose replies and errors return through ResponseListener. When the queue
 * changes state with a database count of zero, EmptyQueueListener posts the flush task.
 * setDatabase, setCallback, setSdkInfo and setListener must be called before the public methods
 * that read them.
 */
package com.obtatec.cloud.gpe.registration;

import com.obtatec.cloud.gpe.core.Connector;
import com.obtatec.cloud.gpe.core.PacketListener;
import com.obtatec.cloud.gpe.core.platform.Callback;
import com.obtatec.cloud.gpe.core.platform.Database;
import com.obtatec.cloud.gpe.core.platform.Handler;
import com.obtatec.cloud.gpe.core.platform.Settings;
import com.obtatec.cloud.gpe.core.platform.model.AppRegister;
import com.obtatec.cloud.gpe.core.platform.model.AppTag;
import com.obtatec.cloud.gpe.core.platform.model.PushState;
import com.obtatec.cloud.gpe.core.platform.task.StateListener;
import com.obtatec.cloud.gpe.core.platform.task.TaskFactory;
import com.obtatec.cloud.gpe.core.platform.task.TaskQueue;
import com.obtatec.cloud.gpe.core.platform.filter.PackageFilter;
import com.obtatec.cloud.gpe.utils.Logger;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class RegisterManager {
	final static String TAG = RegisterManager.class.getSimpleName();
	Connector connection;
	Database database;
	Callback callback;
	Handler listener;
	/**
	 * Never null: setThreadChecker substitutes DEFAULT for null.
	 */
	ThreadChecker threadChecker = ThreadChecker.DEFAULT;
	Runnable flushTask = new FlushTask(this);
	private TaskFactory registerFactory = new RegisterTaskFactory(this);
	private TaskFactory tagFactory = new TagTaskFactory(this);
	TaskQueue taskQueue;
	PacketListener pushListener = new ResponseListener(this);
	private StateListener idleListener = new EmptyQueueListener(this);
	private Settings sdkInfo;
	/**
	 * Guards the database read-modify-write sequences below and is also handed to the TaskQueue
	 * constructor.
	 */
	private final Object lock = new Object();

	public RegisterManager(Connector connection) {
		if (connection == null)
			throw new NullPointerException("connection is null.");
		this.connection = connection;
		taskQueue = new TaskQueue(lock);
		taskQueue.addFactory(registerFactory);
		taskQueue.addFactory(tagFactory);
		// The idle listener sees every state change of this queue.
		taskQueue.addStateListener(idleListener);
	}
	
	/**
	 * Returns the distinct tag names; duplicates collapse to one and an empty list gives an empty
	 * set.
	 */
	Set<String> collectTagNames(List<AppTag> tags) {
		Set<String> stringTags = new HashSet<String>(tags.size());
		if (!tags.isEmpty()) {
			for (AppTag tag : tags) stringTags.add(tag.getName());
		}
		return stringTags;
	}
	/**
	 * Shared by registerWithTags (state 1) and unregisterWithTags (state 4). Empty package names
	 * or tag arrays are ignored silently, invalid tags and unregistered packages are reported
	 * through the callback, and otherwise one AppTag per distinct name is saved and the queue is
	 * woken.
	 */
	private void storeTags(String packageName, String[] tags, int state) {
		if (isEmptyArgs(packageName, tags)) return;
		try {
			// One failing tag rejects the whole array, and nothing is stored.
			validateTags(tags);
		} catch (Exception e) {
			callback.onTagsInvalid(packageName, tags);
			return;
		}
		
		// The register lookup and the tag save run under the lock, so other locked updates cannot
		// fall between them.
		synchronized (lock) {
			AppRegister registerData = database.getRegister(packageName);
			if (registerData == null) {
				callback.onTagsNotRegistered(packageName, tags);
			} else {// The set removes duplicate tags.
				// For example, tags {a, b, a} yield two AppTag rows, a and b.
				Set<String> temp = new HashSet<String>(tags.length);
				for (String tag : tags) temp.add(tag);
				
				List<AppTag> pending = new ArrayList<AppTag>(temp.size());
				for (String tagName : temp) {
					AppTag tag = new AppTag();
					tag.setPackageName(packageName);
					tag.setName(tagName);
					tag.setState(state);
					pending.add(tag);
				}
				database.saveTags(pending);
				wakeQueue();
			}
		}
	}
	
	private void validateTags(String[] tags) {
		for (String tag : tags) {
			// Rejects empty tags and any tag containing a comma, e.g. "x,y".
			if (PackageFilter.isEmpty(tag) || tag.contains(",")) {
				throw new IllegalArgumentException("tag contains regular: " + tag);
			}
		}
	}
	
	/**
	 * Passing an array of exactly the set's size lets toArray fill and return that same array.
	 */
	String[] toStringArray(Set<String> stringTags) {
		String[] ret = new String[stringTags.size()];
		return stringTags.toArray(ret);
	}
	
	private boolean isEmptyArgs(String packageName, String[] tags) {
		return PackageFilter.isEmpty(packageName) || tags == null || tags.length == 0;
	}
	
	/**
	 * Moves each registration not already at 4 or 5 to state 4, so RegisterTaskFactory builds an
	 * UnregisterTask for it. Rows already at 4 or 5 are left as they are. The caller holds the
	 * lock.
	 */
	private void markAllForUnregister() {
		Logger.trace();
		List<AppRegister> registerList = database.getRegisters();
		for (AppRegister registerData: registerList) {
			int state = registerData.getState();
			if (state != 4 && state != 5) {
				registerData.setState(4);
				database.updateRegister(registerData);
			}
		}
	}
	
	/**
	 * Every change path ends here so the queue looks for the new work.
	 */
	private void wakeQueue() {
		taskQueue.start();
	}

	public void start() {
		Logger.trace();
		// stop and disconnect both run this first, so the queue is restarted before they mark rows
		// or wake it.
		taskQueue.restart();
	}

	public void setListener(Handler listener) {
		this.listener = listener;
	}

	public void setSdkInfo(Settings sdkInfo) {
		this.sdkInfo = sdkInfo;
	}

	public void setDatabase(Database database) {
		this.database = database;
	}

	public void setCallback(Callback callback) {
		this.callback = callback;
	}

	public void setThreadChecker(ThreadChecker threadChecker) {
		if (threadChecker == null) this.threadChecker = ThreadChecker.DEFAULT;
		else this.threadChecker = threadChecker;
	}

	public void register(String packageName) {
		Logger.traceArgs(packageName);
		if (PackageFilter.isEmpty(packageName)) return;
		// In GPE mode, permission comes from the stored PushState. FIRST_TIME asks for permission
		// and OFF refuses, both without saving anything; any other state falls through. Outside
		// GPE mode, only the SDK's own package may register.
		if (sdkInfo.isGpe()) {
			PushState pushState = database.getPushState(packageName);
			Logger.notice(TAG, "register permission: " + packageName + ", " + pushState);
			switch (pushState) {
			case FIRST_TIME:
				callback.onPermissionRequest(packageName);
				return;
			case OFF:
				callback.onRegisterRefused(packageName);
				return;
			default:
				break;
			}
		} else {
			if (!packageName.equals(sdkInfo.getPackageName())) {
				Logger.warn(TAG, "Sdk no support other app!");
				return;
			}
		}
		
		// New and existing rows both end at state 1, so registering an already registered package
		// queues it again.
		synchronized (lock) {
			AppRegister registerData = database.getRegister(packageName);
			if (registerData == null) {
				registerData = new AppRegister();
				registerData.setPackageName(packageName);
				registerData.setState(1);
				database.addRegister(registerData);
			} else {
				registerData.setState(1);
				database.updateRegister(registerData);
			}
			wakeQueue();
		}
	}

	public void registerWithTags(String packageName, String[] tags) {
		Logger.traceArgs(packageName);
		this.storeTags(packageName, tags, 1);
	}

	public void stop() {
		Logger.trace();
		// Restarts the queue first, then marks every registration for removal and wakes the queue
		// while holding the lock.
		this.start();
		synchronized (lock) {
			markAllForUnregister();
			wakeQueue();
		}
	}

	public void unregister(String packageName) {
		Logger.traceArgs(packageName);
		if (PackageFilter.isEmpty(packageName)) return;
	
		synchronized (lock) {
			AppRegister registerData = database.getRegister(packageName);
			if (registerData == null) {
				callback.onNotRegistered(packageName);
			} else {
				registerData.setPackageName(packageName);
				// State 4 is picked up by RegisterTaskFactory, which builds an UnregisterTask for
				// this row.
				registerData.setState(4);
				database.updateRegister(registerData);
				wakeQueue();
			}
		}
	}

	public void unregisterWithTags(String packageName, String[] tags) {
		Logger.traceArgs(packageName);
		this.storeTags(packageName, tags, 4);
	}

	public void disconnect() {
		Logger.trace();
		// Restarts the queue through start, then also calls start on it.
		this.start();
		wakeQueue();
	}
}
