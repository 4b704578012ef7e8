/*
 * Gives the SDK each text of its notifications and dialogs from one source; MapStringResource
 * serves them from a map.
 */
package com.obtatec.cloud.gpe;

/**
 * The texts of the SDK's notifications and dialogs.
 */
public interface StringResource {

    String getNotificationTitle();

    String getDownloadingText();

    String getDownloadSuccessText();

    String getDownloadFailedText();

    String getInstallText();

    String getOpenText();

    String getCancelText();

    String getConfirmText();

    String getRetryText();

    String getNetworkErrorText();

    String getSdcardErrorText();

    String getDialogTitle();

    String getDialogMessage();
}
