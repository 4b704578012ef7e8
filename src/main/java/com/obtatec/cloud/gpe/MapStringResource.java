/*
 * Gives each SDK text by looking up a fixed key in a map of strings. The map is kept as passed in,
 * not copied, so later changes to it show through. A key missing from the map makes its getter
 * return null.
 */
package com.obtatec.cloud.gpe;

import java.util.Map;

/**
 * The texts by their names in the strings asset (push_strings.xml).
 */
class MapStringResource implements StringResource {

    private final Map<String, String> strings;

    MapStringResource(Map<String, String> strings) {
        this.strings = strings;
    }

    @Override
    public String getNotificationTitle() {
        // Each key here has to match an entry name in the asset. A misspelt or renamed entry gives
        // null rather than an error.
        return strings.get("notification_title");
    }

    @Override
    public String getDownloadingText() {
        return strings.get("downloading");
    }

    @Override
    public String getDownloadSuccessText() {
        return strings.get("download_success");
    }

    @Override
    public String getDownloadFailedText() {
        return strings.get("download_failed");
    }

    @Override
    public String getInstallText() {
        return strings.get("install");
    }

    @Override
    public String getOpenText() {
        return strings.get("open");
    }

    @Override
    public String getCancelText() {
        return strings.get("cancel");
    }

    @Override
    public String getConfirmText() {
        return strings.get("confirm");
    }

    @Override
    public String getRetryText() {
        return strings.get("retry");
    }

    @Override
    public String getNetworkErrorText() {
        return strings.get("network_error");
    }

    @Override
    public String getSdcardErrorText() {
        return strings.get("sdcard_error");
    }

    @Override
    public String getDialogTitle() {
        return strings.get("dialog_title");
    }

    @Override
    public String getDialogMessage() {
        return strings.get("dialog_message");
    }

    @Override
    public String toString() {
        // Prints every key and text in the map, which shows which entries were loaded.
        return "MapStringResource: " + strings;
    }
}
