/*
 * Plays the camera's side of its protocols from one object whose fields are shared by every
 * connection thread. start() makes the media folder, seeds it if it holds no files, binds the
 * command, data and RTSP sockets and the HTTP server on the host, and gives each accepted
 * connection its own daemon thread. Each Conn splits its incoming text into JSON objects and
 * passes them to handle. handle checks the session token under the object's lock, changes the
 * state and sends the reply before any notifications, which go only to the connection holding the
 * session. stop() clears powered, closes the listeners and the HTTP server, and resets each
 * command socket.
 */
package camera.amba;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

/**
 * Stand-in for a WiFi action camera of the TCP/JSON family (chip 1, Ambarella-based) — a device,
 * not the real thing. It speaks the family's public protocol on the family's ports of the host
 * given by the address setting (system property cameradv.camera.host, else the camera's own
 * 192.168.42.1):
 * <ul>
 * <li>7878: the command channel, JSON objects with no delimiter. A client opens a session (257)
 * and sends its token with every request; replies carry rval (0 ok, -4 no session, -14 not
 * allowed now or bad value, -17 card full, -23 unknown msg_id, -26 no such file). Notifications
 * (msg_id 7, with a type) come unasked: start_video_record, video_record_complete, photo_taken,
 * precise_cont_capturing, precise_cont_complete, burst_complete, storage_runout, battery /
 * adapter, vf_start, vf_stop, setting_changed, get_file_complete (bytes sent and md5sum),
 * power_off.</li>
 * <li>8787: the data socket. After get file (1285, once the phone has named itself with 261) the
 * next connection gets the file's bytes; when the phone has read them all and closes, the camera
 * sends get_file_complete with the MD5 of what it sent.</li>
 * <li>80: HTTP GET/HEAD of the files, /SD/DCIM/100MEDIA/NAME for the camera's
 * /tmp/SD0/DCIM/100MEDIA/NAME; a video NAME.MP4 has its thumbnail NAME.THM beside it.</li>
 * <li>554: RTSP, answering the preview player's requests for rtsp://host/live.</li>
 * </ul>
 * It holds real files in a folder (seeded with photos and videos on two dates when empty) and
 * keeps its state — modes, recording, settings, card space, battery, files — so what the app
 * does shows in what it reads back. The device-side methods (setBattery, setCapacityKb,
 * setDataFault) stand for the camera's own hardware.
 *
 * <pre>java -cp target/classes camera.amba.AmbaStandInCamera [--host H] [--dir D] [--model M] [--chip C]</pre>
 */
public class AmbaStandInCamera {
    public static final int CMD_PORT = 7878;
    public static final int DATA_PORT = 8787;
    public static final int HTTP_PORT = 80;
    public static final int RTSP_PORT = 554;
    public static final String CAMERA_ROOT = "/tmp/SD0/";
    public static final String HTTP_ROOT = "/SD/";
    public static final String MEDIA_DIR = "DCIM/100MEDIA/";

    static final int GET_SETTING = 1, SET_SETTING = 2, ALL_SETTINGS = 3, FORMAT = 4, GET_SPACE = 5,
            NOTIFICATION = 7, OPTIONS = 9, DEVICE_INFO = 11, POWER_OFF = 12, BATTERY = 13,
            START_SESSION = 257, STOP_SESSION = 258, RESET_VF = 259, STOP_VF = 260, SET_CLIENT_INFO = 261,
            RECORD_START = 513, RECORD_STOP = 514, RECORD_TIME = 515, TAKE_PHOTO = 769, CAPTURE_STOP = 770,
            DELETE = 1281, LS = 1282, CD = 1283, GET_FILE = 1285;
    static final int OK = 0, NO_SESSION = -4, NOT_ALLOWED = -14, CARD_FULL = -17, UNKNOWN_MSG = -23, NO_FILE = -26;

    private final String host;
    private final File root;
    private final File mediaDir;
    private final String model;
    private final String chip;

    private final Map<String, String> settings = new LinkedHashMap<>();
    private final Map<String, List<String>> options = new LinkedHashMap<>();
    private final Map<Integer, Integer> requests = new ConcurrentHashMap<>();
    private final java.util.concurrent.atomic.AtomicInteger previews = new java.util.concurrent.atomic.AtomicInteger();
    private final List<Conn> conns = new CopyOnWriteArrayList<>();
    private final BlockingQueue<File> transfers = new LinkedBlockingQueue<>();
    private final List<ServerSocket> servers = new ArrayList<>();
    private HttpServer http;

    private int token;
    private Conn session;
    private boolean recording;
    private long recordStart;
    private Thread capturing;
    private boolean viewfinder = true;
    private int battery = 85;
    private boolean charging;
    private long capacityKb = 32L * 1024 * 1024;
    private String clientIp;
    private boolean dataFault;
    private volatile boolean httpFault;
    private volatile boolean powered;
    private int counter;

    public AmbaStandInCamera(File dir, String host, String model, String chip) {
        this.root = dir;
        this.mediaDir = new File(dir, MEDIA_DIR);
        this.host = host;
        this.model = model;
        this.chip = chip;
        option("system_mode", "record", "capture", "record");
        option("rec_mode", "record", "record", "record_timelapse", "record_photo");
        option("capture_mode", "precise quality", "precise quality", "precise quality cont.", "burst quality");
        option("video_resolution", "1920x1080 60P 16:9", "3840x2160 30P 16:9", "2560x1440 30P 16:9",
                "1920x1080 60P 16:9", "1920x1080 30P 16:9", "1280x720 120P 16:9");
        option("photo_size", "12M (4000x3000 4:3)", "20M (5184x3888 4:3)", "12M (4000x3000 4:3)", "8M (3264x2448 4:3)");
        option("video_quality", "Fine", "S.Fine", "Fine", "Normal");
        option("video_standard", "NTSC", "NTSC", "PAL");
        option("timelapse_video", "1", "0.5", "1", "2", "5", "10", "30", "60");
        option("precise_cont_time", "1.0 sec", "0.5 sec", "1.0 sec", "2.0 sec", "5.0 sec", "10.0 sec");
        option("loop_record", "off", "off", "on");
        option("video_stamp", "off", "off", "date", "time", "date/time");
        option("warp_enable", "off", "off", "on");
        option("buzzer_volume", "high", "high", "low", "mute");
        option("led_mode", "all enable", "all enable", "all disable", "status enable");
        settings.put("camera_clock", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
        settings.put("app_status", "idle");
    }

    private void option(String name, String value, String... values) {
        settings.put(name, value);
        options.put(name, Arrays.asList(values));
    }

    /** The host the address setting names, else the camera's own address. */
    public static String configuredHost() {
        return System.getProperty("cameradv.camera.host", "192.168.42.1");
    }

    public synchronized void start() throws IOException {
        if (!mediaDir.isDirectory() && !mediaDir.mkdirs()) throw new IOException("cannot make " + mediaDir);
        seed();
        InetAddress address = InetAddress.getByName(host);
        ServerSocket cmd, data, rtsp;
        try {
            cmd = listen(address, CMD_PORT);
            data = listen(address, DATA_PORT);
            rtsp = listen(address, RTSP_PORT);
            http = HttpServer.create(new InetSocketAddress(address, HTTP_PORT), 16);
        } catch (IOException e) {
            stop();
            throw e;
        }
        http.createContext("/", this::serveHttp);
        http.start();
        powered = true;
        loop("amba-cmd", () -> {
            while (powered) {
                Socket s = cmd.accept();
                Conn c = new Conn(s);
                conns.add(c);
                thread("amba-conn", c::run);
            }
        });
        loop("amba-data", () -> {
            while (powered) {
                Socket s = data.accept();
                thread("amba-xfer", () -> transfer(s));
            }
        });
        loop("amba-rtsp", () -> {
            while (powered) {
                Socket s = rtsp.accept();
                previews.incrementAndGet();
                thread("amba-rtsp-conn", () -> rtsp(s));
            }
        });
    }

    /** Turns the camera off: every port closes. */
    public void stop() {
        powered = false;
        synchronized (this) {
            if (capturing != null) capturing.interrupt();
            for (ServerSocket s : servers) close(s);
            servers.clear();
            if (http != null) http.stop(0);
            http = null;
        }
        // Gone at once, as a camera switched off or out of range: the phone's socket is reset.
        for (Conn c : conns) {
            try {
                c.socket.setSoLinger(true, 0);
            } catch (IOException ignored) {
                // already closed
            }
            close(c.socket);
        }
        conns.clear();
    }

    // ---- what the camera holds, read back --------------------------------------------------

    public synchronized String setting(String name) {
        return settings.get(name);
    }

    public synchronized boolean isRecording() {
        return recording;
    }

    public synchronized boolean isViewfinderOn() {
        return viewfinder;
    }

    public boolean isPoweredOn() {
        return powered;
    }

    public synchronized String clientInfo() {
        return clientIp;
    }

    /** How many requests with this msg_id the camera has had. */
    public int requestCount(int msgId) {
        return requests.getOrDefault(msgId, 0);
    }

    /** How many times a player has connected to the preview stream. */
    public int previewConnections() {
        return previews.get();
    }

    /** Names of the photos and videos on the card, oldest first. */
    public synchronized List<String> mediaFiles() {
        List<String> names = new ArrayList<>();
        for (File f : listMedia()) if (!f.getName().endsWith(".THM")) names.add(f.getName());
        return names;
    }

    public File file(String name) {
        return new File(mediaDir, name);
    }

    public String cameraPath(String name) {
        return CAMERA_ROOT + MEDIA_DIR + name;
    }

    public String httpUrl(String name) {
        return "http://" + host + HTTP_ROOT + MEDIA_DIR + name;
    }

    // ---- the camera's own hardware ----------------------------------------------------------

    /** The battery reads level; the camera tells the phone. */
    public void setBattery(int level, boolean onAdapter) {
        synchronized (this) {
            battery = level;
            charging = onAdapter;
        }
        notifyPhone(Json.obj("msg_id", NOTIFICATION, "type", onAdapter ? "adapter" : "battery", "param", String.valueOf(level)));
    }

    /** The card's size; at or below what the files use, the card is full. */
    public synchronized void setCapacityKb(long kb) {
        capacityKb = kb;
    }

    /** While set, one byte of each file sent on the data socket is garbled in transit. */
    public synchronized void setDataFault(boolean fault) {
        dataFault = fault;
    }

    /** While set, the camera's web server hangs up on each request without an answer. */
    public void setHttpFault(boolean fault) {
        httpFault = fault;
    }

    /** The camera ends the phone's command connections with a normal close and stays on. */
    public void hangUp() {
        for (Conn c : conns) {
            try {
                c.socket.shutdownOutput();
            } catch (IOException ignored) {
                // already closed
            }
        }
    }

    // ---- command channel --------------------------------------------------------------------

    private final class Conn {
        final Socket socket;
        final Writer out;
        String cwd = CAMERA_ROOT;

        Conn(Socket socket) throws IOException {
            this.socket = socket;
            socket.setTcpNoDelay(true);
            out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
        }

        void run() {
            StringBuilder buf = new StringBuilder();
            char[] chunk = new char[4096];
            try (Reader in = new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8)) {
                int n;
                while ((n = in.read(chunk)) > 0) {
                    buf.append(chunk, 0, n);
                    int end;
                    while ((end = Json.objectEnd(buf)) > 0) {
                        String text = buf.substring(0, end).trim();
                        buf.delete(0, end);
                        Map<String, Object> reply;
                        try {
                            reply = handle(this, castMap(Json.parse(text)));
                        } catch (RuntimeException e) {
                            reply = Json.obj("rval", UNKNOWN_MSG, "msg_id", 0);
                        }
                        if (reply != null) send(reply);
                    }
                }
            } catch (IOException ignored) {
                // the phone went away
            } finally {
                conns.remove(this);
                synchronized (AmbaStandInCamera.this) {
                    if (session == this) session = null;
                }
                close(socket);
            }
        }

        synchronized void send(Map<String, Object> msg) {
            try {
                out.write(Json.write(msg));
                out.flush();
            } catch (IOException ignored) {
                close(socket);
            }
        }
    }

    private void notifyPhone(Map<String, Object> note) {
        Conn c;
        synchronized (this) {
            c = session;
        }
        if (c != null) c.send(note);
    }

    private Map<String, Object> handle(Conn conn, Map<String, Object> req) {
        int id = ((Number) req.get("msg_id")).intValue();
        requests.merge(id, 1, Integer::sum);
        Object param = req.get("param");
        Object type = req.get("type");
        List<Map<String, Object>> notes = new ArrayList<>();
        Map<String, Object> reply = Json.obj("rval", OK, "msg_id", id);
        synchronized (this) {
            if (id == START_SESSION) {
                session = conn;
                token++;
                reply.put("param", token);
                return reply;
            }
            Object t = req.get("token");
            if (session != conn || !(t instanceof Number) || ((Number) t).intValue() != token) {
                reply.put("rval", NO_SESSION);
                return reply;
            }
            switch (id) {
                case STOP_SESSION:
                    session = null;
                    break;
                case DEVICE_INFO:
                    reply.putAll(Json.obj("brand", "SJCAM", "model", model, "chip", chip, "fw_ver", "1.0.0",
                            "api_ver", "3.0", "app_type", "sport"));
                    break;
                case ALL_SETTINGS: {
                    List<Object> all = new ArrayList<>();
                    for (Map.Entry<String, String> e : settings.entrySet()) all.add(Json.obj(e.getKey(), e.getValue()));
                    reply.put("param", all);
                    break;
                }
                case GET_SETTING:
                    if (!settings.containsKey(String.valueOf(type))) return fail(reply, NOT_ALLOWED);
                    reply.put("type", type);
                    reply.put("param", settings.get(String.valueOf(type)));
                    break;
                case SET_SETTING: {
                    String name = String.valueOf(type), value = String.valueOf(param);
                    List<String> allowed = options.get(name);
                    reply.put("type", name);
                    if (recording || capturing != null || !settings.containsKey(name) || "app_status".equals(name)
                            || (allowed != null && !allowed.contains(value))) {
                        return fail(reply, NOT_ALLOWED);
                    }
                    settings.put(name, value);
                    break;
                }
                case OPTIONS: {
                    String name = String.valueOf(param);
                    if (!settings.containsKey(name)) return fail(reply, NOT_ALLOWED);
                    reply.put("param", name);
                    reply.put("options", options.containsKey(name) ? options.get(name) : new ArrayList<>());
                    reply.put("permission", "app_status".equals(name) ? "readonly" : "settable");
                    break;
                }
                case GET_SPACE:
                    reply.put("type", type);
                    reply.put("param", "total".equals(type) ? capacityKb : freeKb());
                    break;
                case BATTERY:
                    reply.put("type", charging ? "adapter" : "battery");
                    reply.put("param", String.valueOf(battery));
                    break;
                case FORMAT:
                    if (recording) return fail(reply, NOT_ALLOWED);
                    for (File f : listMedia()) f.delete();
                    break;
                case RESET_VF:
                    viewfinder = true;
                    notes.add(note("vf_start", null));
                    break;
                case STOP_VF:
                    viewfinder = false;
                    notes.add(note("vf_stop", null));
                    break;
                case SET_CLIENT_INFO:
                    clientIp = String.valueOf(param);
                    break;
                case RECORD_START:
                    if (!"record".equals(settings.get("system_mode")) || recording) return fail(reply, NOT_ALLOWED);
                    if (freeKb() <= 0) {
                        notes.add(note("storage_runout", null));
                        reply.put("rval", CARD_FULL);
                        break;
                    }
                    recording = true;
                    settings.put("app_status", "record");
                    recordStart = System.currentTimeMillis();
                    notes.add(note("start_video_record", null));
                    break;
                case RECORD_STOP: {
                    if (!recording) return fail(reply, NOT_ALLOWED);
                    recording = false;
                    settings.put("app_status", "idle");
                    long secs = Math.max(1, (System.currentTimeMillis() - recordStart) / 1000);
                    notes.add(note("video_record_complete", cameraPath(newVideo(secs).getName())));
                    break;
                }
                case RECORD_TIME:
                    if (!recording) return fail(reply, NOT_ALLOWED);
                    reply.put("param", (System.currentTimeMillis() - recordStart) / 1000);
                    break;
                case TAKE_PHOTO: {
                    if (!"capture".equals(settings.get("system_mode")) || capturing != null) return fail(reply, NOT_ALLOWED);
                    if (freeKb() <= 0) {
                        notes.add(note("storage_runout", null));
                        reply.put("rval", CARD_FULL);
                        break;
                    }
                    String mode = settings.get("capture_mode");
                    if ("precise quality cont.".equals(mode)) {
                        long every = (long) (1000 * Double.parseDouble(settings.get("precise_cont_time").split(" ")[0]));
                        capturing = thread("amba-timelapse", () -> {
                            try {
                                while (!Thread.currentThread().isInterrupted()) {
                                    synchronized (AmbaStandInCamera.this) {
                                        newPhoto();
                                    }
                                    Thread.sleep(every);
                                }
                            } catch (InterruptedException ignored) {
                                // stopped
                            }
                        });
                        settings.put("app_status", "capture");
                        notes.add(note("precise_cont_capturing", null));
                    } else if ("burst quality".equals(mode)) {
                        File last = null;
                        for (int k = 0; k < 3; k++) last = newPhoto();
                        notes.add(note("burst_complete", cameraPath(last.getName())));
                    } else {
                        notes.add(note("photo_taken", cameraPath(newPhoto().getName())));
                    }
                    break;
                }
                case CAPTURE_STOP:
                    if (capturing == null) return fail(reply, NOT_ALLOWED);
                    capturing.interrupt();
                    capturing = null;
                    settings.put("app_status", "idle");
                    notes.add(note("precise_cont_complete", null));
                    break;
                case CD: {
                    File dir = resolve(String.valueOf(param));
                    if (dir == null || !dir.isDirectory()) return fail(reply, NO_FILE);
                    conn.cwd = String.valueOf(param).endsWith("/") ? String.valueOf(param) : param + "/";
                    reply.put("pwd", conn.cwd);
                    break;
                }
                case LS: {
                    File dir = resolve(conn.cwd);
                    File[] files = dir == null ? null : dir.listFiles();
                    if (files == null) return fail(reply, NO_FILE);
                    Arrays.sort(files);
                    SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                    List<Object> listing = new ArrayList<>();
                    for (File f : files) {
                        listing.add(f.isDirectory() ? Json.obj(f.getName() + "/", fmt.format(new Date(f.lastModified())))
                                : Json.obj(f.getName(), f.length() + " bytes|" + fmt.format(new Date(f.lastModified()))));
                    }
                    reply.put("listing", listing);
                    break;
                }
                case DELETE: {
                    File f = resolve(String.valueOf(param));
                    if (f == null || !f.isFile() || !f.delete()) return fail(reply, NO_FILE);
                    new File(f.getParentFile(), thumbName(f.getName())).delete();
                    break;
                }
                case GET_FILE: {
                    File f = resolve(String.valueOf(param));
                    if (clientIp == null) return fail(reply, NOT_ALLOWED);
                    if (f == null || !f.isFile()) return fail(reply, NO_FILE);
                    reply.put("rem_size", f.length());
                    reply.put("size", f.length());
                    transfers.add(f);
                    break;
                }
                case POWER_OFF:
                    notes.add(note("power_off", null));
                    thread("amba-off", () -> {
                        sleep(300);
                        stop();
                    });
                    break;
                default:
                    return fail(reply, UNKNOWN_MSG);
            }
        }
        conn.send(reply);
        for (Map<String, Object> n : notes) notifyPhone(n);
        return null;
    }

    private static Map<String, Object> fail(Map<String, Object> reply, int rval) {
        reply.put("rval", rval);
        return reply;
    }

    private static Map<String, Object> note(String type, Object param) {
        Map<String, Object> n = Json.obj("msg_id", NOTIFICATION, "type", type);
        if (param != null) n.put("param", param);
        return n;
    }

    // ---- files ------------------------------------------------------------------------------

    private File resolve(String cameraPath) {
        if (cameraPath == null || !cameraPath.startsWith(CAMERA_ROOT)) return null;
        try {
            File f = new File(root, cameraPath.substring(CAMERA_ROOT.length())).getCanonicalFile();
            String base = root.getCanonicalPath();
            return f.getPath().equals(base) || f.getPath().startsWith(base + File.separator) ? f : null;
        } catch (IOException e) {
            return null;
        }
    }

    private File[] listMedia() {
        File[] files = mediaDir.listFiles(File::isFile);
        if (files == null) return new File[0];
        Arrays.sort(files);
        return files;
    }

    private long freeKb() {
        long used = 0;
        for (File f : listMedia()) used += f.length();
        return Math.max(0, capacityKb - used / 1024);
    }

    private static String thumbName(String name) {
        int dot = name.lastIndexOf('.');
        return (dot < 0 ? name : name.substring(0, dot)) + ".THM";
    }

    /** Photos and videos on two dates, for a new card. */
    private void seed() throws IOException {
        if (listMedia().length > 0) {
            counter = listMedia().length;
            return;
        }
        seedFile("20240105_093000", ".JPG", 0);
        seedFile("20240105_094500", ".JPG", 0);
        seedFile("20240105_100000", ".MP4", 3);
        seedFile("20240212_101500", ".JPG", 0);
        seedFile("20240212_110000", ".MP4", 2);
    }

    private void seedFile(String stamp, String ext, long secs) throws IOException {
        long when;
        try {
            when = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).parse(stamp).getTime();
        } catch (java.text.ParseException e) {
            throw new IOException(e);
        }
        File f = ".MP4".equals(ext) ? writeVideo(stamp, secs) : writePhoto(stamp);
        f.setLastModified(when);
        File thm = new File(mediaDir, thumbName(f.getName()));
        if (thm.exists()) thm.setLastModified(when);
    }

    private File newPhoto() {
        try {
            return writePhoto(new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private File newVideo(long secs) {
        try {
            return writeVideo(new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()), secs);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private File writePhoto(String stamp) throws IOException {
        File f = new File(mediaDir, String.format(Locale.US, "%s_%03d.JPG", stamp, ++counter));
        ImageIO.write(picture(640, 480, counter), "jpg", f);
        return f;
    }

    private File writeVideo(String stamp, long secs) throws IOException {
        File f = new File(mediaDir, String.format(Locale.US, "%s_%03d.MP4", stamp, ++counter));
        byte[] bytes = new byte[(int) (secs * 48 * 1024)];
        new Random(counter).nextBytes(bytes);
        Files.write(f.toPath(), bytes);
        ImageIO.write(picture(160, 120, counter), "jpg", new File(mediaDir, thumbName(f.getName())));
        return f;
    }

    private static BufferedImage picture(int w, int h, int seed) {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(Color.HSBtoRGB(seed * 0.17f, 0.6f, 0.9f)));
        g.fillRect(0, 0, w, h);
        g.setColor(Color.WHITE);
        g.drawString("#" + seed, w / 2 - 10, h / 2);
        g.dispose();
        return img;
    }

    // ---- data socket, HTTP, RTSP ------------------------------------------------------------

    private void transfer(Socket s) {
        File f = null;
        long sent = 0;
        String md5 = null;
        try {
            f = transfers.poll(5, TimeUnit.SECONDS);
            if (f == null) return;
            byte[] bytes = Files.readAllBytes(f.toPath());
            md5 = hex(MessageDigest.getInstance("MD5").digest(bytes));
            boolean fault;
            synchronized (this) {
                fault = dataFault;
            }
            if (fault && bytes.length > 0) bytes[bytes.length / 2] ^= 0x5a;
            OutputStream out = s.getOutputStream();
            out.write(bytes);
            out.flush();
            sent = bytes.length;
            s.shutdownOutput();
            // The camera reports the file done once the phone has taken it all and hung up.
            s.setSoTimeout(10000);
            InputStream in = s.getInputStream();
            while (in.read() >= 0) {
                // nothing comes from the phone
            }
        } catch (Exception ignored) {
            // the phone hung up, or waited too long
        } finally {
            close(s);
            if (f != null) {
                notifyPhone(Json.obj("msg_id", NOTIFICATION, "type", "get_file_complete",
                        "param", Arrays.asList(Json.obj("bytes sent", sent), Json.obj("md5sum", md5))));
            }
        }
    }

    private void serveHttp(HttpExchange ex) throws IOException {
        if (httpFault) {
            ex.getResponseBody().close();
            ex.close();
            return;
        }
        String path = ex.getRequestURI().getPath();
        File f = path.startsWith(HTTP_ROOT) ? resolve(CAMERA_ROOT + path.substring(HTTP_ROOT.length())) : null;
        if (f == null || !f.isFile()) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        String name = f.getName().toUpperCase(Locale.US);
        ex.getResponseHeaders().set("Content-Type", name.endsWith(".MP4") ? "video/mp4" : "image/jpeg");
        if ("HEAD".equals(ex.getRequestMethod())) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(f.length()));
            ex.sendResponseHeaders(200, -1);
        } else {
            ex.sendResponseHeaders(200, f.length());
            try (OutputStream out = ex.getResponseBody()) {
                Files.copy(f.toPath(), out);
            }
        }
        ex.close();
    }

    private void rtsp(Socket s) {
        try (Socket socket = s) {
            InputStream in = socket.getInputStream();
            OutputStream out = socket.getOutputStream();
            StringBuilder head = new StringBuilder();
            int c;
            while ((c = in.read()) >= 0) {
                head.append((char) c);
                if (head.toString().endsWith("\r\n\r\n")) {
                    String req = head.toString();
                    head.setLength(0);
                    String cseq = "0";
                    for (String line : req.split("\r\n")) {
                        if (line.toLowerCase(Locale.US).startsWith("cseq:")) cseq = line.substring(5).trim();
                    }
                    boolean on;
                    synchronized (this) {
                        on = viewfinder;
                    }
                    String body = "";
                    String status = on ? "200 OK" : "503 Service Unavailable";
                    // Only DESCRIBE gets a body. SETUP, PLAY and the rest get a bare status, and
                    // no RTP packets are ever sent, unlike a real camera's live stream.
                    if (on && req.startsWith("DESCRIBE")) {
                        body = "v=0\r\no=- 0 0 IN IP4 " + host + "\r\ns=live\r\nm=video 0 RTP/AVP 96\r\na=rtpmap:96 H264/90000\r\n";
                    }
                    out.write(("RTSP/1.0 " + status + "\r\nCSeq: " + cseq + "\r\n"
                            + (body.isEmpty() ? "" : "Content-Type: application/sdp\r\nContent-Length: " + body.length() + "\r\n")
                            + "\r\n" + body).getBytes(StandardCharsets.US_ASCII));
                    out.flush();
                }
            }
        } catch (IOException ignored) {
            // the player went away
        }
    }

    // ---- plumbing ---------------------------------------------------------------------------

    private ServerSocket listen(InetAddress address, int port) throws IOException {
        ServerSocket s = new ServerSocket();
        s.setReuseAddress(true);
        s.bind(new InetSocketAddress(address, port));
        servers.add(s);
        return s;
    }

    private interface IoLoop {
        void run() throws IOException;
    }

    private void loop(String name, IoLoop body) {
        thread(name, () -> {
            try {
                body.run();
            } catch (IOException ignored) {
                // closed by stop()
            }
        });
    }

    private static Thread thread(String name, Runnable r) {
        Thread t = new Thread(r, name);
        t.setDaemon(true);
        t.start();
        return t;
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException ignored) {
            Thread.currentThread().interrupt();
        }
    }

    private static void close(java.io.Closeable c) {
        try {
            if (c != null) c.close();
        } catch (IOException ignored) {
            // already closed
        }
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> castMap(Object o) {
        return (Map<String, Object>) o;
    }

    private static String hex(byte[] b) {
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }

    public static void main(String[] args) throws Exception {
        String host = configuredHost();
        String dir = "amba-camera";
        String model = "SJ8PRO";
        String chip = "H22";
        for (int k = 0; k + 1 < args.length; k += 2) {
            switch (args[k]) {
                case "--host": host = args[k + 1]; break;
                case "--dir": dir = args[k + 1]; break;
                case "--model": model = args[k + 1]; break;
                case "--chip": chip = args[k + 1]; break;
                default: throw new IllegalArgumentException("unknown option " + args[k]);
            }
        }
        AmbaStandInCamera camera = new AmbaStandInCamera(new File(dir), host, model, chip);
        camera.start();
        Runtime.getRuntime().addShutdownHook(new Thread(camera::stop));
        System.out.println("Stand-in camera " + model + " (" + chip + ") on " + host + ": commands " + CMD_PORT
                + ", data " + DATA_PORT + ", HTTP " + HTTP_PORT + ", RTSP " + RTSP_PORT + "; files in "
                + new File(dir).getAbsolutePath() + ". Ctrl-C stops it.");
        while (camera.isPoweredOn()) Thread.sleep(500);
    }
}
