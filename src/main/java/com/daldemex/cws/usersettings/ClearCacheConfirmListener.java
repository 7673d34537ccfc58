/*
 * On dialog confirmation, empties the internal and external caches through CacheUtil, then
 * refreshes GeneralSetting's cache size label by calling getCacheSize again after the deletes.
 */
package com.daldemex.cws.usersettings;

import android.content.DialogInterface;

class ClearCacheConfirmListener implements DialogInterface.OnClickListener {
    final GeneralSetting generalSetting;

    ClearCacheConfirmListener(GeneralSetting generalSetting) {
        this.generalSetting = generalSetting;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        CacheUtil.clearCache(generalSetting);
        CacheUtil.clearExternalCache(generalSetting);
        generalSetting.cacheSizeText.setText(generalSetting.getCacheSize());
    }
}
