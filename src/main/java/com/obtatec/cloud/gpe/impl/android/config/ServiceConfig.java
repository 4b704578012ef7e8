/*
 * Holds the push service's settings as plain fields filled through setters; no setter checks its
 * argument. Only the config URL, the server hosts and the local address file can be read here.
 * ConnectionHandler reads those three each time it needs them, so a later setter call changes what
 * the next request or read uses.
 */
package com.obtatec.cloud.gpe.impl.android.config;

/**
 * What PushService sets up: the notification actions, icon and texts, the config service URL,
 * the server hosts and the local address file.
 */
public class ServiceConfig {

    private String openAction;
    private String hideAction;
    private String configUrl;
    /**
     * Starts as an empty array, so getServerAddresses gives no hosts rather than null until
     * setServerHosts is called; the array is returned as it is, not copied.
     */
    private String[] serverHosts = new String[0];
    private String localNdsFile;
    /**
     * A resource id; 0 until set.
     */
    private int notificationIcon;
    private String notificationTitle;
    private String downloadingText;
    private String downloadSuccessText;
    private String downloadFailedText;
    private String installText;
    private String openText;
    private String cancelText;
    private String confirmText;
    private String retryText;
    private String networkErrorText;
    private String sdcardErrorText;
    private String dialogTitle;
    private String dialogMessage;

    public String getConfigUrl() {
        // Null until set; a value that already has a query string makes requestConfig append its
        // params with '&'.
        return configUrl;
    }

    public String[] getServerHosts() {
        return serverHosts;
    }

    public String getLocalNdsFile() {
        // Null means there is no local file, and getDefaultConfig then returns null; a path under
        // /sdcard/ is mapped onto external storage there.
        return localNdsFile;
    }

    public void setOpenAction(String openAction) {
        this.openAction = openAction;
    }

    public void setHideAction(String hideAction) {
        this.hideAction = hideAction;
    }

    public void setConfigUrl(String configUrl) {
        this.configUrl = configUrl;
    }

    public void setServerHosts(String[] serverHosts) {
        // The caller's array is kept as it is, so changing it later changes the hosts; null
        // replaces the empty default.
        this.serverHosts = serverHosts;
    }

    /** A JSON address list, as the config service gives, that is used before asking it. */
    public void setLocalNdsFile(String localNdsFile) {
        this.localNdsFile = localNdsFile;
    }

    public void setNotificationIcon(int notificationIcon) {
        this.notificationIcon = notificationIcon;
    }

    public void setNotificationTitle(String notificationTitle) {
        this.notificationTitle = notificationTitle;
    }

    public void setDownloadingText(String downloadingText) {
        this.downloadingText = downloadingText;
    }

    public void setDownloadSuccessText(String downloadSuccessText) {
        this.downloadSuccessText = downloadSuccessText;
    }

    public void setDownloadFailedText(String downloadFailedText) {
        this.downloadFailedText = downloadFailedText;
    }

    public void setInstallText(String installText) {
        this.installText = installText;
    }

    public void setOpenText(String openText) {
        this.openText = openText;
    }

    public void setCancelText(String cancelText) {
        this.cancelText = cancelText;
    }

    public void setConfirmText(String confirmText) {
        this.confirmText = confirmText;
    }

    public void setRetryText(String retryText) {
        this.retryText = retryText;
    }

    public void setNetworkErrorText(String networkErrorText) {
        this.networkErrorText = networkErrorText;
    }

    public void setSdcardErrorText(String sdcardErrorText) {
        this.sdcardErrorText = sdcardErrorText;
    }

    public void setDialogTitle(String dialogTitle) {
        this.dialogTitle = dialogTitle;
    }

    public void setDialogMessage(String dialogMessage) {
        this.dialogMessage = dialogMessage;
    }
}
