/*
 * Copies resource ids from the generated R class into nested holder classes grouped by kind, so
 * the upgrade dialogs and manager can static-import short names. Each field takes its value from R
 * when its holder class initializes.
 */
package activity.iflytek.com.jinlilib;

public final class ResourceIds {
	/**
	 * View ids passed to findViewById by the upgrade dialogs, grouped here with other view ids.
	 */
	public static final class ViewIds {
		public static final int register = R.id.register;
		public static final int unregister = R.id.unregister;
		public static final int print_rid = R.id.print_rid;
		public static final int tags = R.id.tags;

		public static final int set = R.id.set;
		public static final int log = R.id.log;
		public static final int del = R.id.del;
	
        public static final int ic__load_id = R.id.ic__load_id;
        public static final int ic__uri = R.id.ic__uri;
        
		public static final int dlg_layout = R.id.dlg_layout;
		public static final int title = R.id.title;
    
		public static final int custom_notification_icon = R.id.custom_notification_icon;
		public static final int custom_notification_time = R.id.custom_notification_time;
		public static final int custom_notification_title = R.id.custom_notification_title;
		public static final int custom_notification_content = R.id.custom_notification_content;
    
    public static final int notify_big_image = R.id.notify_big_image;
    public static final int time_label_tv = R.id.time_label_tv;
    public static final int title_tv = R.id.title_tv;
    public static final int content_tv = R.id.content_tv;
		public static final int app_icon_iv = R.id.app_icon_iv;

    public static final int content_line = R.id.content_line;
    public static final int title_line = R.id.title_line;
    public static final int content_layout = R.id.content_layout;
    
    public static final int item_touch_helper_previous_elevation = R.id.item_touch_helper_previous_elevation;	
		public static final int adapter_clike_listener_tag = R.id.adapter_clike_listener_tag;
		public static final int adapter_item_image_key = R.id.adapter_item_image_key;
		public static final int adapter_item_image_position = R.id.adapter_item_image_position;
		public static final int adapter_item_position = R.id.adapter_item_position;

		
		public static final int ring_type_tag_id = R.id.ring_type_tag_id;
		public static final int ring_manager_tabview_tag = R.id.ring_manager_tabview_tag;
		public static final int ring_manager_queryfailed_tag = R.id.ring_manager_queryfailed_tag;
    	
    	//升级相关
        public static final int upgrade_title_tv = R.id.upgrade_title_tv;
        /**
         * UpgradeDialog finds its title, content and both buttons by these ids, and compares
         * clicked view ids against upgrade_btn and cancel_btn with if/else.
         */
        public static final int upgrade_content_tv = R.id.upgrade_content_tv;
        public static final int upgrade_btn = R.id.upgrade_btn;
        public static final int cancel_btn = R.id.cancel_btn;
        public static final int option_layout = R.id.option_layout;
		/**
		 * The field name differs from the resource it reads, R.id.ptogress_tv, which is the name
		 * layouts use; DownloadProgressDialog shows the downloaded and total sizes there.
		 */
		public static final int download_progress_tv = R.id.ptogress_tv;
		/**
		 * Holds the whole-number percentage; progress_horizontal is the bar whose maximum is the
		 * total byte count.
		 */
		public static final int progress_percent_tv = R.id.progress_percent_tv;
		public static final int progress_horizontal = R.id.progress_horizontal;
	}
	
	public static final class LayoutIds {
		public static final int activity_set_push = R.layout.activity_set_push;
		
		public static final int notify_custom_big_content_layout2 = R.layout.notify_custom_big_content_layout2;
		public static final int custom_notification_item_layout = R.layout.custom_notification_item_layout;
		
		/**
		 * UpgradeDialog's layout must contain upgrade_title_tv, upgrade_content_tv, upgrade_btn
		 * and cancel_btn, since onCreate uses those views without null checks.
		 */
		public static final int gionee_upgrade_dialog_layout = R.layout.gionee_upgrade_dialog_layout;
	    /**
	     * DownloadProgressDialog's layout needs upgrade_title_tv, progress_percent_tv, the
	     * ptogress_tv view and progress_horizontal for the same reason.
	     */
	    public static final int gionee_upgrade_progress_dialog_layout = R.layout.gionee_upgrade_progress_dialog_layout;
	}
	
	public static final class StyleIds {
	    public static final int NotificationText = R.style.NotificationText;
	    /**
	     * Passed as the theme to both upgrade dialogs' constructors; the field reads the style
	     * named commom_listDialog_theme.
	     */
	    public static final int ListDialog_Theme = R.style.commom_listDialog_theme;

	    //升级相关
	    public static final int dialog_pop_anim = R.style.dialog_pop_anim;
	 }
	
	public static final class StringIds {
			/**
			 * Formatted into both upgrade dialog titles through downloading_app and upgrade_title.
			 */
			public static final int app_name  = R.string.app_name;
			public static final int appcode  = R.string.appcode;
			
			//升级相关
			public static final int upgrading  = R.string.upgrading;
			/**
			 * Shown after a non-silent check finds no newer version, and for error code 103.
			 */
			public static final int no_latest_version  = R.string.no_latest_version;
			public static final int sd_no_storage_tips  = R.string.sd_no_storage_tips;
			public static final int sd_inexistence_tips  = R.string.sd_inexistence_tips;
			public static final int network_exception_retry_later  = R.string.network_exception_retry_later;
			public static final int upgrade_file_error  = R.string.upgrade_file_error;
			public static final int write_file_error  = R.string.write_file_error;
			public static final int local_upgrade_file_not_found  = R.string.local_upgrade_file_not_found;
			public static final int downloading_app  = R.string.downloading_app;
			public static final int upgrade_now  = R.string.upgrade_now;
			public static final int not_upgrade_now  = R.string.not_upgrade_now;
			/**
			 * Filled by UpgradeManager.buildUpdateMessage with four arguments in order: installed
			 * version name, new version name, formatted size and release notes.
			 */
			public static final int latset_version_hint_msg  = R.string.latset_version_hint_msg;
			/**
			 * Shown as a long toast when a force-mode dialog refuses a back press or cancel.
			 */
			public static final int force_upgrade_hint  = R.string.force_upgrade_hint;
			public static final int upgrade_title  = R.string.upgrade_title;
		}
}
