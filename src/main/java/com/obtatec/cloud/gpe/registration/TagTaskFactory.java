/*
 * Builds tag work for the task queue while the connector is CONNECTED. For each stored
 * registration in turn, it loads that package's tags. The first package with tags at state 1 or 2
 * yields a TagAddTask; failing that, a package with tags at 4 or 5 yields a TagRemoveTask. Within
 * one package, adds win over removes. The selected tags are moved to state 2 or 5 and saved before
 * the task is built.
 */
package com.obtatec.cloud.gpe.registration;

import com.obtatec.cloud.gpe.core.ConnectionStatus;
import com.obtatec.cloud.gpe.core.platform.model.AppRegister;
import com.obtatec.cloud.gpe.core.platform.model.AppTag;
import com.obtatec.cloud.gpe.core.platform.task.Task;
import com.obtatec.cloud.gpe.core.platform.task.TaskFactory;
import com.obtatec.cloud.gpe.utils.Logger;

import java.util.ArrayList;
import java.util.List;

class TagTaskFactory implements TaskFactory {
	final RegisterManager manager;
	TagTaskFactory(RegisterManager manager) {
		this.manager = manager;
	}

	/**
	 * Mutates the given tags: 1 becomes 2 and 2 stays 2. For example, states [1, 3, 2] give two
	 * selected tags, both now at 2.
	 */
	private List<AppTag> selectAddable(List<AppTag> tags) {
		List<AppTag> addables = new ArrayList<AppTag>();
		for (AppTag tag : tags) {
			switch (tag.getState()) {
				case 1:
				case 2:
					tag.setState(2);
					addables.add(tag);
					break;
				default: break;
			}
		}
		return addables;
	}

	/**
	 * Same pattern for removal: 4 and 5 both end at 5, and other states are skipped.
	 */
	private List<AppTag> selectRemovable(List<AppTag> tags) {
		List<AppTag> removables = new ArrayList<AppTag>();
		for (AppTag tag : tags) {
			switch (tag.getState()) {
				case 4:
				case 5:
					tag.setState(5);
					removables.add(tag);
					break;
				default: break;
			}
		}
		return removables;
	}
	
	@Override
	public boolean isReady() {
		return manager.connection.getStatus() == ConnectionStatus.CONNECTED;
	}

	@Override
	public Task createTask() {
		List<AppRegister> registerList = manager.database.getRegisters();
		Logger.debug(RegisterManager.TAG, "size: " + registerList.size());
		Task task = null;
		for (AppRegister registerData : registerList) {
			List<AppTag> tags = manager.database.getTags(registerData.getPackageName());
			List<AppTag> addables = selectAddable(tags);
			if (!addables.isEmpty()) {
				manager.database.saveTags(addables);
				task = new TagAddTask(manager, registerData, addables);		
				break;
			}
			List<AppTag> removables = selectRemovable(tags);
			if (!removables.isEmpty()) {
				manager.database.saveTags(removables);
				task = new TagRemoveTask(manager, registerData, removables);		
				break;
			}
			
		}
		// Stays null when no package has pending tags.
		return task;
	}
	
	@Override
	public String toString() {
		return "TagTaskFactory";
	}

}
