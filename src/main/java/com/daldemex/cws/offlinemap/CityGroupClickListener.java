/*
 * Starts a download when the tapped group has no child cities, since such a group is itself a
 * downloadable city, and redraws the list.
 */
package com.daldemex.cws.offlinemap;

import android.view.View;
import android.widget.ExpandableListView;

class CityGroupClickListener implements ExpandableListView.OnGroupClickListener {
    final MapOfflineActivity activity;

    CityGroupClickListener(MapOfflineActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v,
            int groupPosition, long id) {
        if (activity.offlineCityList.get(groupPosition).childCities == null) {
            activity.startDownload(activity.offlineCityList.get(groupPosition).cityID);
            // 刷新列表
            activity.cityAdapter.notifyDataSetChanged();
        }
        // Returning false lets the list still expand or collapse groups that do have children.
        return false;
    }
}
