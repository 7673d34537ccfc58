package com.daldemex.cws.views;

import com.daldemex.database.Region;

import java.util.List;

/**
 * Regions by name for the province and city wheels; length is the width hint returned by
 * getMaximumLength.
 */
public class CityWheelAdapter implements WheelAdapter {

    private List<Region> regions;
    private int length;

    public CityWheelAdapter(List<Region> regions, int length) {
        this.regions = regions;
        this.length = length;
    }

    @Override
    public int getItemsCount() {
        // The list is held by reference, so changes to it show on the wheel's next draw.
        return regions.size();
    }

    @Override
    public String getItem(int index) {
        // An index out of range gives null, which WheelView leaves undrawn instead of failing.
        if (index >= 0 && index < regions.size()) {
            return regions.get(index).regionName;
        }
        return null;
    }

    @Override
    public int getMaximumLength() {
        // This comes from the caller, not the region names, so pass the longest name's length.
        return length;
    }
}
