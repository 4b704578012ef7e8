/*
 * Sends one TagRequest that adds the given pending tags for a registration, keyed by its package
 * name. execute marks each tag state 2, saves them, and sends the distinct tag names with the
 * registration's rid. On success, every state-2 tag of the package is removed from the database
 * and per-tag results go to the callback. Error 413 removes them too and reports the sent names as
 * rejected; any other error restarts the queue.
 */
package com.obtatec.cloud.gpe.registration;

import com.obtatec.cloud.gpe.core.connection.packet.TagRequest;
import com.obtatec.cloud.gpe.core.platform.model.AppRegister;
import com.obtatec.cloud.gpe.core.platform.model.AppTag;
import com.obtatec.cloud.gpe.core.platform.task.Task;

import java.util.List;
import java.util.Set;

class TagAddTask extends Task {
	final RegisterManager manager;
	private AppRegister registerData;
	private List<AppTag> tags;
	private Set<String> tagNames;
	
	public TagAddTask(RegisterManager manager, AppRegister registerData, List<AppTag> tags) {
		super();
		this.manager = manager;
		if (registerData == null) throw new NullPointerException("RegisterData is null!");
		if (tags == null) throw new NullPointerException("Tag list is null!");
		this.registerData = registerData;
		this.tags = tags;
	}

	@Override
	public Object getKey() {
		return this.registerData.getPackageName();
	}

	@Override
	public boolean shouldRetry(String xmlns, int errorCode) {
		// Every error code except 413 asks for a retry.
		return errorCode != 413;
	}

	@Override
	public String execute() {
		for (AppTag tag : this.tags) {
			tag.setState(2);
		}
		manager.database.saveTags(this.tags);
		
		TagRequest request = (TagRequest) manager.connection.getComponent(TagRequest.class);
		request.setRid(this.registerData.getRid());
		// Kept in a field so onError can report the names that were sent.
		tagNames = manager.collectTagNames(this.tags);
		request.setTags(tagNames);
		manager.connection.sendPacket(request, manager.pushListener);
		return request.getPacketID();
	}

	@Override
	public void onSuccess(Object attachment) {
		TagRequest response = (TagRequest) attachment;
		String[] succ = response.getSucceededTags();
		String[] fail = response.getFailedTags();
		String packageName = this.registerData.getPackageName();
		// Clears all state-2 tags of the package, succeeded and failed alike, once the results are
		// handed to the callback.
		manager.database.removeTags(packageName, 2);
		manager.callback.onTagsResult(packageName, succ, fail);
	}

	@Override
	public void onError(int errorCode) {
		if (errorCode == 413) {
			String packageName = this.registerData.getPackageName();
			manager.database.removeTags(packageName, 2);
			manager.callback.onTagsRejected(packageName, manager.toStringArray(tagNames));
		 } else {
			manager.taskQueue.restart();
		}
	}
}
