package com.daldemex.cws.views;

/**
 * Items shown by a WheelView.
 */
public interface WheelAdapter {

    /**
     * This may be zero; WheelView then draws only the band and ignores touches.
     */
    int getItemsCount();

    /**
     * Text of the item at index, 0 <= index < getItemsCount().
     */
    String getItem(int index);

    /**
     * The length of the longest item in characters, used to size the wheel's width.
     */
    int getMaximumLength();
}
