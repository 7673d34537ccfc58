// Stand-in for the Baidu Map SDK (not available here): offline-map packages. It has a small
// built-in catalogue, and "downloads" a started package by raising its ratio step by step on the
// main looper, one package at a time (the others wait), reporting each step to the listener.
// Downloads are kept by this object only, nothing is written to storage.
package com.baidu.mapapi.map.offline;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class MKOfflineMap {

    public static final int TYPE_DOWNLOAD_UPDATE = 0;
    public static final int TYPE_NEW_OFFLINE = 6;

    static final int DOWNLOADING = 1;
    static final int WAITING = 2;
    static final int SUSPENDED = 3;
    static final int FINISHED = 4;

    private static final int STEP_PERCENT = 10;
    private static final long STEP_DELAY_MS = 500;
    private static final int MB = 1024 * 1024;

    private final Handler handler = new Handler(Looper.getMainLooper());
    /** Downloads by city id, in the order they were started. */
    private final Map<Integer, MKOLUpdateElement> downloads = new LinkedHashMap<Integer, MKOLUpdateElement>();
    private MKOfflineMapListener listener;
    /** The city being downloaded, or 0. */
    private int activeId;

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            MKOLUpdateElement e = downloads.get(activeId);
            if (e == null || e.status != DOWNLOADING) {
                return;
            }
            e.ratio = Math.min(100, e.ratio + STEP_PERCENT);
            if (e.ratio == 100) {
                e.status = FINISHED;
                activeId = 0;
                startNextWaiting();
            } else {
                handler.postDelayed(this, STEP_DELAY_MS);
            }
            notifyUpdate(e.cityID);
        }
    };

    public MKOfflineMap() {
    }

    public boolean init(MKOfflineMapListener listener) {
        this.listener = listener;
        return true;
    }

    public ArrayList<MKOLSearchRecord> getHotCityList() {
        ArrayList<MKOLSearchRecord> list = new ArrayList<MKOLSearchRecord>();
        list.add(city(131, "北京市", 24 * MB));
        list.add(city(289, "上海市", 22 * MB));
        list.add(city(257, "广州市", 18 * MB));
        list.add(city(340, "深圳市", 16 * MB));
        list.add(city(179, "杭州市", 14 * MB));
        return list;
    }

    /** A new catalogue on every call: municipalities as cities, the rest as provinces with cities. */
    public ArrayList<MKOLSearchRecord> getOfflineCityList() {
        ArrayList<MKOLSearchRecord> list = new ArrayList<MKOLSearchRecord>();
        list.add(city(131, "北京市", 24 * MB));
        list.add(city(289, "上海市", 22 * MB));
        list.add(city(332, "天津市", 12 * MB));
        list.add(city(132, "重庆市", 15 * MB));
        list.add(province(7, "广东省", city(257, "广州市", 18 * MB), city(340, "深圳市", 16 * MB),
                city(140, "珠海市", 5 * MB), city(119, "东莞市", 8 * MB)));
        list.add(province(11, "浙江省", city(179, "杭州市", 14 * MB), city(180, "宁波市", 9 * MB),
                city(178, "温州市", 7 * MB)));
        list.add(province(16, "江苏省", city(315, "南京市", 13 * MB), city(224, "苏州市", 11 * MB),
                city(317, "无锡市", 6 * MB)));
        return list;
    }

    /** Copies of all downloads, or null when there are none. */
    public ArrayList<MKOLUpdateElement> getAllUpdateInfo() {
        if (downloads.isEmpty()) {
            return null;
        }
        ArrayList<MKOLUpdateElement> list = new ArrayList<MKOLUpdateElement>();
        for (MKOLUpdateElement e : downloads.values()) {
            list.add(e.copy());
        }
        return list;
    }

    /** A copy of the city's download, or null if it was never started. */
    public MKOLUpdateElement getUpdateInfo(int cityId) {
        MKOLUpdateElement e = downloads.get(cityId);
        return e != null ? e.copy() : null;
    }

    /** Starts or resumes a catalogue package; false for unknown ids and finished or running downloads. */
    public boolean start(int cityId) {
        MKOLUpdateElement e = downloads.get(cityId);
        if (e == null) {
            MKOLSearchRecord record = find(getOfflineCityList(), cityId);
            if (record == null) {
                return false;
            }
            e = new MKOLUpdateElement();
            e.cityID = record.cityID;
            e.cityName = record.cityName;
            e.size = record.size;
            downloads.put(cityId, e);
        } else if (e.status == FINISHED || e.status == DOWNLOADING || e.status == WAITING) {
            return false;
        }
        e.status = WAITING;
        if (activeId == 0) {
            startNextWaiting();
        } else {
            notifyUpdate(cityId);
        }
        return true;
    }

    public boolean pause(int cityId) {
        MKOLUpdateElement e = downloads.get(cityId);
        if (e == null || (e.status != DOWNLOADING && e.status != WAITING)) {
            return false;
        }
        e.status = SUSPENDED;
        if (cityId == activeId) {
            handler.removeCallbacks(step);
            activeId = 0;
            startNextWaiting();
        }
        notifyUpdate(cityId);
        return true;
    }

    public boolean remove(int cityId) {
        if (downloads.remove(cityId) == null) {
            return false;
        }
        if (cityId == activeId) {
            handler.removeCallbacks(step);
            activeId = 0;
            startNextWaiting();
        }
        return true;
    }

    /** Shuts the module down: the running download stops and the listener is let go. */
    public void destroy() {
        handler.removeCallbacks(step);
        listener = null;
    }

    /** Moves the first waiting download, if any, to downloading. */
    private void startNextWaiting() {
        for (MKOLUpdateElement e : downloads.values()) {
            if (e.status == WAITING) {
                e.status = DOWNLOADING;
                activeId = e.cityID;
                handler.postDelayed(step, STEP_DELAY_MS);
                notifyUpdate(e.cityID);
                return;
            }
        }
    }

    /** Reports a change on the next main-loop turn, as the SDK reports from its own thread. */
    private void notifyUpdate(final int cityId) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetOfflineMapState(TYPE_DOWNLOAD_UPDATE, cityId);
                }
            }
        });
    }

    private static MKOLSearchRecord find(ArrayList<MKOLSearchRecord> records, int cityId) {
        for (MKOLSearchRecord r : records) {
            if (r.cityID == cityId) {
                return r;
            }
            if (r.childCities != null) {
                MKOLSearchRecord child = find(r.childCities, cityId);
                if (child != null) {
                    return child;
                }
            }
        }
        return null;
    }

    private static MKOLSearchRecord city(int id, String name, int size) {
        MKOLSearchRecord r = new MKOLSearchRecord();
        r.cityID = id;
        r.cityName = name;
        r.cityType = 2;
        r.size = size;
        return r;
    }

    /** A province package holds all its cities, so its size is theirs summed. */
    private static MKOLSearchRecord province(int id, String name, MKOLSearchRecord... cities) {
        MKOLSearchRecord r = new MKOLSearchRecord();
        r.cityID = id;
        r.cityName = name;
        r.cityType = 1;
        r.childCities = new ArrayList<MKOLSearchRecord>();
        for (MKOLSearchRecord c : cities) {
            r.childCities.add(c);
            r.size += c.size;
        }
        return r;
    }
}
