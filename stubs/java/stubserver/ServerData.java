// Stand-in for the app's HTTP server (not available here): the data files in stubs/server (devices, brands and regions, version settings).
package stubserver;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads devices.json, catalog.json and version.json once. Device points carry times relative to
 * now, so a point's time is computed on every read.
 */
class ServerData {

    static class Point {
        double minutes_ago;
        double lat;
        double lon;
        double speed;
        int warning_code;
        String address = "";
        double stop_minutes;

        long time(long nowSeconds) {
            return nowSeconds - Math.round(minutes_ago * 60);
        }
    }

    static class Insurance {
        int insur_type;
        String insur_name = "";
        String insurant_name = "";
        String idcard = "";
        String bike_type_name = "";
        String bike_serie = "";
        String bike_vim = "";
        int status;
        String warning = "";
        int buy_days;
        int start_days;
        int end_days;
        int check_days;
    }

    static class Device {
        String sn = "";
        String imei = "";
        String sim_tel = "";
        String password = "123456";
        Insurance insurance;
        List<Point> points = new ArrayList<Point>();
    }

    static class Brand {
        int bb_id;
        String brand_name = "";
        String firstletter = "";
        String logo = "";
        int sort;
    }

    static class Region {
        int id;
        int parent;
        String name = "";
    }

    static class Version {
        int av_id;
        int version_code;
        String version = "";
        String version_desc = "";
        String apk_file = "";
        int is_force;
    }

    private static class Devices {
        List<Device> devices = new ArrayList<Device>();
    }

    private static class Catalog {
        List<Brand> brands = new ArrayList<Brand>();
        List<Region> regions = new ArrayList<Region>();
    }

    final File dir;
    final List<Device> devices;
    final List<Brand> brands;
    final List<Region> regions;
    Version version;

    ServerData(File dir) {
        this.dir = dir;
        devices = read("devices.json", Devices.class).devices;
        Catalog catalog = read("catalog.json", Catalog.class);
        brands = catalog.brands;
        regions = catalog.regions;
        version = read("version.json", Version.class);
    }

    <T> T read(String name, Class<T> type) {
        File file = new File(dir, name);
        try (Reader in = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            // Gson reads leniently, so the files may start with a comment line.
            return new Gson().fromJson(in, type);
        } catch (IOException e) {
            throw new IllegalStateException("stand-in server: cannot read " + file.getAbsolutePath(), e);
        }
    }

    void reloadVersion() {
        version = read("version.json", Version.class);
    }

    /** The APK file of the version settings, or null if it is not set or absent. */
    File apkFile() {
        if (version.apk_file == null || version.apk_file.isEmpty()) {
            return null;
        }
        File f = new File(version.apk_file);
        if (!f.isAbsolute()) {
            f = new File(dir, version.apk_file);
        }
        return f.isFile() ? f : null;
    }

    /** The device whose SN or IMEI matches, or null if the file lists neither. */
    Device device(String sn, String imei) {
        for (Device d : devices) {
            if ((!sn.isEmpty() && sn.equalsIgnoreCase(d.sn)) || (!imei.isEmpty() && imei.equals(d.imei))) {
                return d;
            }
        }
        return null;
    }

    /** The device's points from start to end (Unix seconds), oldest first. */
    static List<Point> points(Device d, long start, long end, long now) {
        List<Point> list = new ArrayList<Point>();
        for (Point p : d.points) {
            long t = p.time(now);
            if (t >= start && t <= end) {
                list.add(p);
            }
        }
        list.sort((x, y) -> Double.compare(y.minutes_ago, x.minutes_ago));
        return list;
    }

    /** The device's last point at or before now, or null. */
    static Point latest(Device d) {
        Point best = null;
        for (Point p : d.points) {
            if (p.minutes_ago >= 0 && (best == null || p.minutes_ago < best.minutes_ago)) {
                best = p;
            }
        }
        return best;
    }

    Brand brand(int id) {
        for (Brand b : brands) {
            if (b.bb_id == id) {
                return b;
            }
        }
        return null;
    }

    Region region(int id) {
        for (Region r : regions) {
            if (r.id == id) {
                return r;
            }
        }
        return null;
    }

    String regionName(int id) {
        Region r = region(id);
        return r == null ? "" : r.name;
    }

    // WGS-84 -> GCJ-02 -> BD-09, as the Baidu map wants for positions the app places as they are.
    private static final double A = 6378245.0;
    private static final double EE = 0.00669342162296594323;

    static double[] wgsToBd(double lat, double lon) {
        double dLat = transformLat(lon - 105.0, lat - 35.0);
        double dLon = transformLon(lon - 105.0, lat - 35.0);
        double radLat = lat / 180.0 * Math.PI;
        double magic = 1 - EE * Math.sin(radLat) * Math.sin(radLat);
        double sqrtMagic = Math.sqrt(magic);
        dLat = (dLat * 180.0) / ((A * (1 - EE)) / (magic * sqrtMagic) * Math.PI);
        dLon = (dLon * 180.0) / (A / sqrtMagic * Math.cos(radLat) * Math.PI);
        double gLat = lat + dLat;
        double gLon = lon + dLon;
        double xPi = Math.PI * 3000.0 / 180.0;
        double z = Math.sqrt(gLon * gLon + gLat * gLat) + 0.00002 * Math.sin(gLat * xPi);
        double theta = Math.atan2(gLat, gLon) + 0.000003 * Math.cos(gLon * xPi);
        return new double[] {z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065};
    }

    private static double transformLat(double x, double y) {
        double r = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        r += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        r += (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0;
        r += (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
        return r;
    }

    private static double transformLon(double x, double y) {
        double r = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        r += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        r += (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0;
        r += (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
        return r;
    }
}
