package com.daldemex.cws.aboutus;

/**
 * The server's latest version next to the installed one, as shown in the upgrade dialog and used
 * by ApkDownloadTask. apkName is the file name (without ".apk") the download is saved under.
 */
public class UpgradeInfo {

    public int newVersionCode;
    public String newVersionName;
    public String description;
    public String downloadUrl;
    public int currentVersionCode;
    public String currentVersionName;
    /**
     * Kept as an int; this class does not interpret its values.
     */
    public int forceUpgrade;
    public String apkName;

    /**
     * Every field except apkName is copied straight from the arguments.
     */
    public UpgradeInfo(int newVersionCode, String newVersionName, String description,
            String downloadUrl, int currentVersionCode, String currentVersionName, int forceUpgrade) {
        this.newVersionCode = newVersionCode;
        this.newVersionName = newVersionName;
        this.description = description;
        this.downloadUrl = downloadUrl;
        this.currentVersionCode = currentVersionCode;
        this.currentVersionName = currentVersionName;
        this.forceUpgrade = forceUpgrade;
        // e.g. version "2.1.0" (code 21) is saved as cws_2.1.0_21.apk
        this.apkName = "cws_" + newVersionName + "_" + newVersionCode;
    }
}
