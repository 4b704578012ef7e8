/*
 * Three server choices: product, test and develop.
 */
package com.obtatec.cloud.gpe;

/**
 * Which push servers the SDK uses, chosen by marker files on the SD card (PushConfig).
 */
public enum RuntimeFlag {
    PRODUCT, TEST, DEVELOP
}
