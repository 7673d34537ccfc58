/*
 * Restarts offline map downloads when Wi-Fi is connected. On each connectivity broadcast it checks
 * the Wi-Fi network's state. If it is connected, it asks the offline map engine for every download
 * entry and calls start on each one whose status is above 4; the download list offers a start
 * button for codes 5 to 9. MapOfflineActivity registers a new instance in onResume and unregisters
 * it in onPause.
 */
package com.daldemex.cws.offlinemap;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.baidu.mapapi.map.offline.MKOLUpdateElement;
import com.baidu.mapapi.map.offline.MKOfflineMap;

import java.util.ArrayList;

/**
 * Receiver（监听网络状态）
 */
public class ConnectionChangeReceiver extends BroadcastReceiver {
        
        /**
         * The engine whose downloads are restarted; when it is null, broadcasts are ignored.
         */
        private MKOfflineMap       offlineMap = null;
        /**
         * Replaced with the engine's entry list on each broadcast that finds Wi-Fi connected.
         */
        private ArrayList<MKOLUpdateElement> updateList = new ArrayList<MKOLUpdateElement>();
        
        public ConnectionChangeReceiver(MKOfflineMap offlineMap) {
                super();
                this.offlineMap = offlineMap;
        }
        
        @Override
        public void onReceive(Context context, Intent intent) {
                ConnectivityManager connectionManager = (ConnectivityManager) context
                                .getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = connectionManager
                                .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                // A device with no Wi-Fi interface gives null, which counts as not connected.
                if (networkInfo != null && networkInfo.isConnected()) {
                        //wifi网络可用
                        if (offlineMap != null) {
                            updateList = offlineMap.getAllUpdateInfo();
                            if (updateList == null)
                                return;
                            for (MKOLUpdateElement e : updateList) {
                                // Entries at status 4 or below are left alone, whatever their
                                // progress.
                                if (e.status > 4) {
                                    offlineMap.start(e.cityID);//继续下载离线地图
                                }
                            }
                        }
                        
                }       
        }
        
}
