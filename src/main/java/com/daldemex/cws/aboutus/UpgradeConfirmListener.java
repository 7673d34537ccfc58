/*
 * Starts downloading the offered release when the upgrade dialog's download button is pressed.
 */
package com.daldemex.cws.aboutus;

import android.content.Context;
import android.content.DialogInterface;

final class UpgradeConfirmListener implements DialogInterface.OnClickListener {
    final Context context;
    final UpgradeInfo upgradeInfo;

    UpgradeConfirmListener(Context ctx, UpgradeInfo info) {
        context = ctx;
        upgradeInfo = info;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 自动下载
        new ApkDownloadTask(context, About_Us_Activity.upgradeHandler, upgradeInfo).execute(10);
        dialog.dismiss();
    }
}
