/*
 * Starts the offline map download for a tapped child row, then redraws the city list so its status
 * text updates.
 */
package com.daldemex.cws.offlinemap;

import android.view.View;
import android.widget.ExpandableListView;

class CityChildClickListener implements ExpandableListView.OnChildClickListener {
    final MapOfflineActivity activity;

    CityChildClickListener(MapOfflineActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v,
            int groupPosition, int childPosition, long id) {
        // For a province's first child this is the whole-province record added in loadCityData,
        // which carries the province's own cityID.
        activity.startDownload(activity.childCityLists.get(groupPosition).get(
                childPosition).cityID);
        // 刷新列表
        activity.cityAdapter.notifyDataSetChanged();
        // Returning true marks the click as handled.
        return true;
    }

}
