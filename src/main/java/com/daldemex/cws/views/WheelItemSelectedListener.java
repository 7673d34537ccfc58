package com.daldemex.cws.views;

import android.view.View;
import android.widget.AdapterView;

/**
 * Selection callbacks of a multi-level picker: type / id is the level (e.g. 1 brand, 2 series,
 * 3 model).
 */
public interface WheelItemSelectedListener {

    void onWheelItemSelected(AdapterView<?> adapter, View view, int position, long id, int type);

    /**
     * id uses the same level numbering as type in onWheelItemSelected.
     */
    void onConfirmSelection(int id);
}
