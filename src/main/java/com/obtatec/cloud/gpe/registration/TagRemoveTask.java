/*
 * Removes a batch of an app's tags on the server through a TagRequest with action del, then
 * settles the local rows when the answer comes. Success and error 413 both delete the package's
 * state-5 tag rows and tell the callback. Any other error restarts the task queue, so the batch is
 * tried again.
 */
package com.obtatec.cloud.gpe.registration;

import com.obtatec.cloud.gpe.core.connection.packet.TagRequest;
import com.obtatec.cloud.gpe.core.platform.model.AppRegister;
import com.obtatec.cloud.gpe.core.platform.model.AppTag;
import com.obtatec.cloud.gpe.core.platform.task.Task;

import java.util.List;

/**
 * Sends one batch of pending tag removals for an app. The rows are held in state 5 until the
 * server answers.
 */
class TagRemoveTask extends Task {
	final RegisterManager manager;
	private AppRegister registerData;
	private List<AppTag> tags;

	public TagRemoveTask(RegisterManager manager, AppRegister registerData, List<AppTag> tags) {
		super();
		this.manager = manager;
		if (registerData == null) throw new NullPointerException("RegisterData is null!");
		if (tags == null) throw new NullPointerException("Tag list is null!");
		this.registerData = registerData;
		this.tags = tags;
	}

	@Override
	public Object getKey() {
		// Keyed by package name, so all tasks for the same app share one key.
		return this.registerData.getPackageName();
	}

	@Override
	public boolean shouldRetry(String xmlns, int errorCode) {
		// As for additions: every error except 413 is retried.
		return errorCode != 413;
	}

	@Override
	public String execute() {
		TagRequest request = (TagRequest) manager.connection.getComponent(TagRequest.class);
		request.setAction("del");
		request.setRid(this.registerData.getRid());
		request.setTags(manager.collectTagNames(this.tags));
		manager.connection.sendPacket(request, manager.pushListener);
		return request.getPacketID();
	}

	@Override
	public void onSuccess(Object attachment) {
		TagRequest response = (TagRequest) attachment;
		String packageName = this.registerData.getPackageName();
		manager.database.removeTags(packageName, 5);
		manager.callback.onTagsRemoved(packageName, response.getSucceededTags());
	}

	@Override
	public void onError(int errorCode) {
		String packageName = this.registerData.getPackageName();
		if (errorCode == 413) {
			manager.database.removeTags(packageName, 5);
			// Reports every name in the batch, while onSuccess reports only the names the server
			// lists as succeeded.
			manager.callback.onTagsRejected(packageName, manager.toStringArray(manager.collectTagNames(this.tags)));
		} else {
			manager.taskQueue.restart();
		}
	}
}
