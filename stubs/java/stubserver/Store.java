// Stand-in for the app's HTTP server (not available here): its in-memory state (accounts, sessions, verify codes, bikes, device operations, messages).
package stubserver;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Plain state; callers hold the lock on the Store while they use it. */
class Store {

    /** A failed call: becomes a FAIL reply with this code and message. */
    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static class Address {
        String consignee = "";
        String telephone = "";
        String address = "";
        String postcode = "";
        int country;
        int province;
        int city;
        int district;
    }

    static class Message {
        int id;
        String title;
        String content;
        long time;
        int read;
    }

    static class Account {
        int id;
        String mobile;
        String passwordHash;
        String deviceToken = "";
        String sid = "";
        String nickname = "";
        String realname = "";
        int sex;
        String birthday = "";
        int provinceId;
        int cityId;
        Address address = new Address();
        // 1 = push messages on (a new account's default), 0 = off.
        int msgEnable = 1;
        byte[] avatar;
        int avatarVersion;
        int defaultBike;
        final List<Bike> bikes = new ArrayList<Bike>();
        final Map<String, Integer> warnings = new LinkedHashMap<String, Integer>();
        final List<Message> messages = new ArrayList<Message>();
        final Set<String> reportedAlerts = new LinkedHashSet<String>();
    }

    static class Fence {
        int type;
        int shape;
        double radius;
        double lat;
        double lng;
    }

    static class Bike {
        int id;
        Account owner;
        String mark = "";
        String bikeNo = "";
        int bbId;
        int province;
        int city;
        String obdNo = "";
        String obdImei = "";
        ServerData.Device device;
        // The policy of an insured bike whose device was changed (bike/save obd).
        ServerData.Insurance insurance;
        String devicePassword = "";
        String telephone = "";
        int prevent;
        Fence fence;
        final Map<String, String> settings = new LinkedHashMap<String, String>();
    }

    /** A setting the bike's device carries out: pending on the first poll, done on the next. */
    static class Op {
        int id;
        Account owner;
        Bike bike;
        String item;
        String value;
        int polls;
        int result;
        Runnable apply;
        // Arming and alarm settings reach only a device that is online.
        boolean needsOnline;
    }

    static class Code {
        String code;
        long time;
    }

    static final int EXPIRE_IN = 3600;
    static final long CODE_VALID_SECONDS = 600;
    static final String[][] WARNINGS = {{"1", "振动报警"}, {"2", "断电报警"}, {"3", "低电报警"},
            {"4", "非法移动报警"}, {"5", "出区域报警"}, {"6", "进区域报警"}};

    final Map<String, Account> byMobile = new HashMap<String, Account>();
    final Map<Integer, Account> byId = new HashMap<Integer, Account>();
    final Map<String, Account> tokens = new HashMap<String, Account>();
    final Map<String, String> deadTokens = new HashMap<String, String>();
    final Map<String, Code> codes = new HashMap<String, Code>();
    final Map<Integer, Op> ops = new HashMap<Integer, Op>();
    private final SecureRandom random = new SecureRandom();
    int nextUser = 10001;
    int nextBike = 1;
    int nextOp = 1001;
    int nextMessage = 1;

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static String hash(String password) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x & 0xff));
        }
        return sb.toString();
    }

    static boolean isPhone(String s) {
        return s != null && s.matches("1\\d{10}");
    }

    Account account(String mobile) {
        return mobile == null ? null : byMobile.get(mobile.trim());
    }

    Account register(String mobile, String password) {
        Account a = new Account();
        a.id = nextUser++;
        a.mobile = mobile;
        a.passwordHash = hash(password);
        for (String[] w : WARNINGS) {
            a.warnings.put(w[0], 1);
        }
        byMobile.put(mobile, a);
        byId.put(a.id, a);
        return a;
    }

    // ---- sessions

    /** Ends the account's session: its tokens now fail with the given message. */
    void endSession(Account a, String why) {
        for (Map.Entry<String, Account> e : new ArrayList<Map.Entry<String, Account>>(tokens.entrySet())) {
            if (e.getValue() == a) {
                tokens.remove(e.getKey());
                deadTokens.put(e.getKey(), why);
            }
        }
    }

    /** A new session; an older login's tokens are no longer valid. */
    String login(Account a) {
        endSession(a, "您的账号已在其他地方登录，请重新登录");
        a.sid = "s" + randomHex(8);
        return newToken(a);
    }

    String newToken(Account a) {
        String token = randomHex(16);
        tokens.put(token, a);
        return token;
    }

    Account user(String token) {
        Account a = token == null ? null : tokens.get(token);
        if (a == null) {
            String why = token == null ? null : deadTokens.get(token);
            throw new Fail(1001, why != null ? why : "登录已失效，请重新登录");
        }
        return a;
    }

    // ---- verify codes (msg_type 0 register, 1 reset password, 2 bind the alert phone)

    String makeCode(String phone, int type) {
        Code c = new Code();
        c.code = String.format("%06d", random.nextInt(1000000));
        c.time = now();
        codes.put(phone + "#" + type, c);
        return c.code;
    }

    String lastCode(String phone, int type) {
        Code c = codes.get(phone + "#" + type);
        return c == null ? null : c.code;
    }

    void checkCode(String phone, int type, String code) {
        Code c = codes.get(phone + "#" + type);
        if (c == null || code == null || !c.code.equals(code.trim())) {
            throw new Fail(2006, "验证码错误");
        }
        if (now() - c.time > CODE_VALID_SECONDS) {
            throw new Fail(2006, "验证码已过期，请重新获取");
        }
    }

    void useCode(String phone, int type) {
        codes.remove(phone + "#" + type);
    }

    // ---- bikes

    Bike bike(Account a, int bikeId) {
        for (Bike b : a.bikes) {
            if (b.id == bikeId) {
                return b;
            }
        }
        throw new Fail(9001, "车辆不存在");
    }

    /** The given bike, or the default one when the id is 0. */
    Bike bikeOrDefault(Account a, int bikeId) {
        if (bikeId == 0) {
            if (a.defaultBike == 0) {
                throw new Fail(9001, "您未添加车辆");
            }
            bikeId = a.defaultBike;
        }
        return bike(a, bikeId);
    }

    static ServerData.Device device(Bike b) {
        if (b.device == null) {
            throw new Fail(9002, "该车辆未绑定设备");
        }
        return b.device;
    }

    Bike bikeWithDevice(String sn, String imei) {
        for (Account a : byId.values()) {
            for (Bike b : a.bikes) {
                if (b.device != null && ((!sn.isEmpty() && sn.equalsIgnoreCase(b.obdNo))
                        || (!imei.isEmpty() && imei.equals(b.obdImei)))) {
                    return b;
                }
            }
        }
        return null;
    }

    /** Binds the device with that SN/IMEI to the bike; only a device devices.json lists, which gives its data. */
    void bindDevice(Bike b, String sn, String imei, ServerData data) {
        sn = sn == null ? "" : sn.trim();
        imei = imei == null ? "" : imei.trim();
        if (sn.isEmpty() && imei.isEmpty()) {
            throw new Fail(9004, "请输入设备SN号或IMEI号");
        }
        ServerData.Device d = data.device(sn, imei);
        if (d == null) {
            throw new Fail(9014, "设备不存在，请核对设备SN号或IMEI号");
        }
        Bike other = bikeWithDevice(sn, imei);
        if (other != null && other != b) {
            throw new Fail(9003, "该设备已被其他车辆绑定");
        }
        b.device = d;
        // A device known by one number gets the other from devices.json.
        b.obdNo = sn.isEmpty() ? d.sn : sn;
        b.obdImei = imei.isEmpty() ? d.imei : imei;
        b.devicePassword = b.device.password;
        b.telephone = "";
        b.prevent = 0;
        b.fence = null;
        reportAlerts(b);
    }

    void unbindDevice(Bike b) {
        b.device = null;
        b.insurance = null;
        b.obdNo = "";
        b.obdImei = "";
        b.devicePassword = "";
        b.telephone = "";
        b.fence = null;
    }

    void removeBike(Account a, Bike b) {
        a.bikes.remove(b);
        if (a.defaultBike == b.id) {
            a.defaultBike = a.bikes.isEmpty() ? 0 : a.bikes.get(0).id;
        }
    }

    // ---- device operations

    Op op(Bike b, String item, String value, Runnable apply) {
        Op op = new Op();
        op.id = nextOp++;
        op.owner = b.owner;
        op.bike = b;
        op.item = item;
        op.value = value;
        op.apply = apply;
        ops.put(op.id, op);
        return op;
    }

    Op op(Account a, int id) {
        Op op = ops.get(id);
        if (op == null || op.owner != a) {
            throw new Fail(3, "操作不存在");
        }
        return op;
    }

    /** 0 while pending (the first poll), then the change is made and 1 is reported (2, unmade, if the device is offline). */
    int poll(Op op) {
        if (op.result == 0 && ++op.polls >= 2) {
            if (op.needsOnline && Api.carStatus(op.bike) == 0) {
                op.result = 2;
                return op.result;
            }
            op.apply.run();
            op.result = 1;
        }
        return op.result;
    }

    Op pending(Bike b, String item) {
        for (Op op : ops.values()) {
            if (op.bike == b && op.result == 0 && op.item.equals(item)) {
                return op;
            }
        }
        return null;
    }

    // ---- messages

    Message addMessage(Account a, String title, String content, long time) {
        Message m = new Message();
        m.id = nextMessage++;
        m.title = title;
        m.content = content;
        m.time = time;
        a.messages.add(m);
        return m;
    }

    /** Turns the bound device's past alerts into messages, for the alert types the user enabled. */
    void reportAlerts(Bike b) {
        Account a = b.owner;
        long now = now();
        for (ServerData.Point p : b.device.points) {
            String code = String.valueOf(p.warning_code);
            String key = b.obdNo + "|" + b.obdImei + "@" + p.minutes_ago;
            if (p.warning_code == 0 || p.minutes_ago < 0 || a.reportedAlerts.contains(key)
                    || a.warnings.getOrDefault(code, 0) != 1) {
                continue;
            }
            a.reportedAlerts.add(key);
            String title = warningTitle(code);
            long t = p.time(now);
            addMessage(a, title, "您的车辆“" + b.mark + "”于" + Api.format("yyyy-MM-dd HH:mm", t) + "在"
                    + p.address + "发生" + title + "，请注意车辆安全。", t);
        }
    }

    static String warningTitle(String code) {
        for (String[] w : WARNINGS) {
            if (w[0].equals(code)) {
                return w[1];
            }
        }
        return "报警";
    }
}
