/*
 * The user's push switch for one package, with three values, read through Database.getPushState.
 */
package com.obtatec.cloud.gpe.core.platform.model;

/**
 * The user's push switch for a package.
 */
public enum PushState {
    FIRST_TIME, ON, OFF
}
