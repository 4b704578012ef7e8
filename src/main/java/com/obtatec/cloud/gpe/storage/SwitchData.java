/*
 * Holds the switch value and the dialog show time as package-visible ints, both 0 until set;
 * toString prints both.
 */
package com.obtatec.cloud.gpe.storage;

/**
 * One row of the system push switch provider.
 */
class SwitchData {
    int dlgShowTime;
    int switchValue;

    @Override
    public String toString() {
        return "SwitchData: switch = " + switchValue + ", dlg_show_time = " + dlgShowTime;
    }
}
