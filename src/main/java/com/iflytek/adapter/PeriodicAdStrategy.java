/*
 * Places ad rows at list positions 5, 15, 25 and so on, so nine data rows sit between ads, and
 * converts between data positions and list positions around them. Positions before the first ad
 * map to themselves.
 */
package com.iflytek.adapter;

/**
 * 周期策略
 */
public class PeriodicAdStrategy implements PositionStrategy {

    /**
     * Both values are fixed here. isValid needs startPosition >= 0 and interval > 0; otherwise
     * every method returns its input, or false.
     */
    private int startPosition=5;
    private int interval=10;

    public PeriodicAdStrategy(){
    }

    private boolean isValid() {
        return startPosition >= 0 && interval > 0;
    }

    /**
     * 根据数据位置得到对应的显示位置 @param position 数据位置 @return 数据所在列表的位置
     */
    @Override
    public int getDisplayPosition(int position) {
        if (!isValid() || position < startPosition) {
            return position;
        }

        int displayPosition;
        // Example: data 14 comes after the nine rows that follow the first ad, so it maps to 14 +
        // 9 / 9 + 1 = 16.
        if (position < startPosition + interval - 1) {
            displayPosition = position + 1;
        } else {
            displayPosition = position + (position - startPosition) / (interval - 1)
                    + 1;
        }

        return displayPosition;
    }

    /**
     * Listview当前位置是否是广告位置
     */
    @Override
    public boolean isAdPosition(int position) {

        if (!isValid() || position < startPosition) {
            return false;
        }

        return position == startPosition
                || (position - startPosition) % interval == 0;
    }

    /**
     * 根据显示位置求数据位置
     * 
     * @param position 显示位置
     * @return 数据所在位置
     */
    @Override
    public int getDataPosition(int position) {
        if (!isValid() || position < startPosition) {
            return position;
        }

        int dataPosition;
        // Example: list position 16 gives 16 - (11 / 10 + 1) = 14, the inverse of
        // getDisplayPosition. An ad position yields the row before it, for example 5 gives 4.
        if (position < startPosition + interval) {
            dataPosition = position - 1;
        } else {
            dataPosition = position
                    - ((int) Math.floor((position - startPosition) / interval) + 1);
        }

        return dataPosition;
    }

    /**
     * 根据位置求出因插入广告位而增长后的位置
     */
    @Override
    public int getAdjustedPosition(int position) {
        // For every input this gives the same value as getDisplayPosition, for example 14 gives
        // 16.
        if (!isValid() || position < startPosition) {
            return position;
        }

        int adjustPosition;
        if (position == startPosition) {
            adjustPosition = position + 1;
        } else {
            adjustPosition = position
                    + ((int) Math.floor((position - startPosition) / (interval - 1)) + 1);
        }

        return adjustPosition;
    }

}
