/*
 * Shows or hides a download row's action bar when the row's tap button is clicked. The bar's
 * Boolean tag, first set by DownloadAdapter.getView, records whether it is open. Opening marks the
 * row named by the button's Integer position tag as the adapter's selected row and redraws the
 * list, so getView reopens only that row. Closing clears the selection to -1 without a redraw.
 */
package com.daldemex.cws.offlinemap;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

class DownloadItemToggleListener implements View.OnClickListener {
    final MapOfflineActivity.DownloadAdapter adapter;

    final LinearLayout layout;

    final ImageButton button;

    DownloadItemToggleListener(MapOfflineActivity.DownloadAdapter adapter, LinearLayout layout,
            ImageButton button) {
        this.adapter = adapter;
        this.layout = layout;
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        if ((Boolean) layout.getTag()) {
            layout.setVisibility(View.INVISIBLE);
            // The final state is GONE, so the closed bar takes no space in the row.
            layout.setVisibility(View.GONE);
            layout.setTag(false);
            adapter.setSelectedPosition(-1);
        } else {
            layout.setVisibility(View.VISIBLE);
            layout.setTag(true);
            adapter.setSelectedPosition((Integer) (button.getTag()));
            adapter.notifyDataSetChanged();
        }
    }
}
