/*
 * A base adapter carrying an optional PositionStrategy, which AdInterleaveAdapter reads, plus an
 * ad count that AdInterleaveAdapter writes. getStrategyIncreasePosition returns the strategy's
 * adjusted position, or the input unchanged when there is no strategy.
 */
package com.iflytek.adapter;

import android.widget.BaseAdapter;

/**
 * 带包装的adapter
 */
public abstract class WrapperAdapter extends BaseAdapter {
    private PositionStrategy wrapperStrategy;

    public int adapterADSize = 0;

    protected int getStrategyIncreasePosition(int position) {

        return wrapperStrategy != null ? wrapperStrategy.getAdjustedPosition(position)
                : position;
    }

    public PositionStrategy getWrapperStrategy() {
        return wrapperStrategy;
    }

    public void setWrapperStrategy(PositionStrategy wrapperStrategy) {
        this.wrapperStrategy = wrapperStrategy;
    }
}
