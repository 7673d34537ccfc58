/*
 * Copies the mark and bike-number inputs into the activity's bikeInfo, then calls saveBaseInfo
 * with those values and the unchanged bb_id, province and city.
 */
package com.daldemex.cws.editcar;

import android.view.View;

class EditCarInfoSaveClickListener implements View.OnClickListener
{

    final EditCarBaseInfoActivity activity;

    EditCarInfoSaveClickListener(EditCarBaseInfoActivity editCarBaseInfoActivity)
    {
        activity = editCarBaseInfoActivity;
    }

    @Override
    public void onClick(View v)
    {
        // bikeInfo is changed in place before the save, whatever the save's outcome.
        activity.bikeInfo.mark = activity.markInput.getText().toString();
        activity.bikeInfo.bike_no = activity.bikeNoInput.getText().toString();
        activity.saveBaseInfo(activity.bikeInfo.mark, activity.bikeInfo.bb_id, activity.bikeInfo.bike_no, activity.bikeInfo.province, activity.bikeInfo.city);
    }
    
}
