/*
 * Holds a task status reply: a stop flag for the whole query and a list of task items. isStopQuery
 * is true only when that flag is exactly "1". Each TaskItem is parsed from one taskitem element,
 * and a set of predicates classifies its task status code.
 */
package com.iflytek.http.protocol.querytaskstatus;

import activity.iflytek.com.commonlib.util.XmlUtil;

import com.iflytek.http.protocol.BaseResult;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class QueryTaskStatusResult extends BaseResult {
		
	private String mStop;
	
	/**
	 * Filled by the parser through addTaskItem, in document order.
	 */
	private List<TaskItem> mTaskList = new ArrayList<TaskItem>();
	
	public void addTaskItem(TaskItem item) {
		mTaskList.add(item);
	}
	
	public String getStop() {
		return mStop;
	}
	
	public List<TaskItem> getTaskList() {
		return mTaskList;
	}
	
	public boolean isStopQuery() {
		return "1".equals(mStop);
	}

	public void setStop(String stop) {
		mStop = stop;
	}
	
	public static class TaskItem implements Serializable {
		
		/**
		 * Values of finalstatus. Only the stop value is tested, by isStop, ignoring case.
		 */
		public static final String FINAL_STATUS_CONTINUE = "0";
		public static final String FINAL_STATUS_STOP = "1";
		
		public String mTaskId;
		public String mTaskStatus;
		public String mTaskDesc;
		public String mFinalStatus;
		public String mCaller;
		
		/**
		 * Walks from the current event until the closing topTag or the document end. Child
		 * elements with other names are ignored.
		 */
		public static final TaskItem parse(XmlPullParser xmlPullParser, String topTag) throws IOException, XmlPullParserException {
			TaskItem item = new TaskItem();
			
			int eventType = xmlPullParser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				String tagName = xmlPullParser.getName();
				if (tagName != null) {
					if (eventType == XmlPullParser.START_TAG) {
						if ("taskid".equalsIgnoreCase(tagName)) {
							item.mTaskId = XmlUtil.readTextAfterTag(xmlPullParser, tagName);
						} else if ("taskstatus".equalsIgnoreCase(tagName)) {
							item.mTaskStatus = XmlUtil.readTextAfterTag(xmlPullParser, tagName);
						} else if ("taskdesc".equalsIgnoreCase(tagName)) {
							item.mTaskDesc = XmlUtil.readTextAfterTag(xmlPullParser, tagName);
						} else if ("finalstatus".equalsIgnoreCase(tagName)) {
							item.mFinalStatus = XmlUtil.readTextAfterTag(xmlPullParser, tagName);
						} else if ("caller".equalsIgnoreCase(tagName)) {
							item.mCaller = XmlUtil.readTextAfterTag(xmlPullParser, tagName);
						}
					} else if (eventType == XmlPullParser.END_TAG && topTag.equalsIgnoreCase(tagName)) {
	    				break;
	    			}
				}
				
				eventType = xmlPullParser.next();
			}
			return item;
		}
		
		/**
		 * A numeric task id is used as is, so "42" gives 42 and "-5" gives -5. A null or
		 * non-numeric id gives a random value from 0 to 9998. That value is drawn anew on each
		 * call, so repeated calls for the same item can differ.
		 */
		public int getNotifyId() {
			int notifyId = -1;
			if (mTaskId != null) {
				try {
					notifyId = Integer.parseInt(mTaskId);
				} catch (Exception e) {
					notifyId = new Random().nextInt(9999);
				}
			} else {
				notifyId = new Random().nextInt(9999);
			}
			return notifyId;
		}
		
		public boolean isStop() {
			return FINAL_STATUS_STOP.equalsIgnoreCase(mFinalStatus);
		}
		
		/**
		 * Status codes 3 to 7 and 11 count as success. A null or any other code gives false.
		 */
		public boolean openDiyRingSuccess() {
			return "3".equals(mTaskStatus)
					|| "4".equals(mTaskStatus)
					|| "5".equals(mTaskStatus)
					|| "6".equals(mTaskStatus)
					|| "7".equals(mTaskStatus)
					|| "11".equals(mTaskStatus);
		}
		
		public boolean openingDiyRing() {
			return "2".equals(mTaskStatus);
		}
		
		public boolean openingRing() {
			return "1".equals(mTaskStatus);
		}
		
		/**
		 * Same codes as openDiyRingSuccess plus 10.
		 */
		public boolean openRingSuccess() {
			return "3".equals(mTaskStatus)
					|| "4".equals(mTaskStatus)
					|| "5".equals(mTaskStatus)
					|| "6".equals(mTaskStatus)
					|| "7".equals(mTaskStatus)
					|| "10".equals(mTaskStatus)
					|| "11".equals(mTaskStatus);
		}
	}
}
