/*
 * Converts between data positions and list positions that include ad rows; PeriodicAdStrategy is
 * one implementation.
 */
package com.iflytek.adapter;

public interface PositionStrategy {

    public abstract int getDisplayPosition(int position);

    public abstract boolean isAdPosition(int position);

    public abstract int getDataPosition(int position);

    // 根据现有的焦点位置，得到因增加广告位置而增长后的位置
    public abstract int getAdjustedPosition(int position);
}
