/*
 * Turns a list of BikeBrand entries into wheel items by position: item i is the brand_name of the
 * i-th entry, and the item count follows the list's size on every call.
 */
package com.daldemex.cws.views;

import com.daldemex.cws.dataparse.datatype.BikebrandRequestResult;

import java.util.List;

/**
 * Bike brands by name for the brand wheel; length is the width hint returned by
 * getMaximumLength.
 */
public class BrandWheelAdapter implements WheelAdapter {

    private List<BikebrandRequestResult.BikeBrand> brands;
    private int length;

    public BrandWheelAdapter(List<BikebrandRequestResult.BikeBrand> brands, int length) {
        this.brands = brands;
        this.length = length;
    }

    @Override
    public int getItemsCount() {
        return brands.size();
    }

    @Override
    public String getItem(int index) {
        // An index outside the list gives null rather than an exception, and WheelView.onDraw
        // skips null items.
        if (index >= 0 && index < brands.size()) {
            return brands.get(index).brand_name;
        }
        return null;
    }

    @Override
    public int getMaximumLength() {
        return length;
    }
}
