/*
 * Drives one camera of this family. connection sends heartbeat, model name and version, fills the
 * shared PelviNoManager map from one all-status request, and loads the mode categories from the
 * model's parameters. Other commands go out through mProtocol, and their replies pass through
 * checked, which calls listeners on the main thread and updates the map or mRecording only when
 * the camera accepts. A daemon thread reads the event socket and keeps mRecording, the mode and
 * the map in step with changes made on the camera itself, forwarding them to mCameraListener.
 * release stops both channels and drops pending main-thread posts.
 */
package com.pelvino.cameradv.ly;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.pelvino.cameradv.amba.add.CameraModelCategory;
import com.pelvino.cameradv.core.CameraHandler;
import com.pelvino.cameradv.core.CameraInfoModel;
import com.pelvino.cameradv.core.PelviNoManager;
import com.pelvino.cameradv.core.PelviNoResponse;
import com.pelvino.cameradv.core.SJCamera;
import com.pelvino.cameradv.core.SJCameraSettingItem;
import com.pelvino.cameradv.core.callback.OnConnectionCameraListener;
import com.pelvino.cameradv.core.callback.PelviNoResponseListener;
import com.pelvino.cameradv.core.params.CameraParamModel;
import com.pelvino.cameradv.core.params.CameraParamPresenter;
import com.pelvino.cameradv.model.MediaModel;
import com.pelvino.cameradv.utils.PelviNoTools;
import com.pelvino.cameradv.utils.camera.SDCardInfo;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The HTTP family's camera (chip 2, 192.168.1.254): every command is a GET of
 * {@code /?custom=1&cmd=N[&par=P][&str=S]} through LYCameraProtocol, answered in tag pairs; the
 * camera pushes its own state changes on the event port 3333. Its modes and settings come from
 * the model's camera parameters (caparams/&lt;model&gt;), and the current value of every setting
 * is kept in PelviNoManager's map by command id.
 */
public class LYCamera extends SJCamera {

    public static final String SJ20 = "SJ20";
    public static final String SJ20_SVBONY = "SVBONY_SJ20";

    // The family's command numbers.
    public static final int CMD_CAPTURE = 1001;
    public static final int CMD_FREE_PICTURES = 1003;
    public static final int CMD_RECORD = 2001;
    public static final int CMD_RESOLUTION = 2002;
    public static final int CMD_FREE_RECORD_TIME = 2009;
    public static final int CMD_MODE = 3001;
    public static final int CMD_TV_MODE = 3009;
    public static final int CMD_FORMAT = 3010;
    public static final int CMD_RESET = 3011;
    public static final int CMD_VERSION = 3012;
    public static final int CMD_ALL_STATUS = 3014;
    public static final int CMD_HEARTBEAT = 3016;
    public static final int CMD_FREE_SPACE = 3017;
    public static final int CMD_BATTERY = 3019;
    public static final int CMD_NOTIFY = 3020;
    public static final int CMD_MODEL_NAME = 3022;
    public static final int CMD_POWER_OFF = 3023;
    public static final int CMD_CARD_STATUS = 3024;
    public static final int CMD_DELETE = 4003;

    // What the camera pushes on the event port under CMD_NOTIFY.
    private static final int NOTIFY_RECORD_STARTED = 1;
    private static final int NOTIFY_RECORD_STOPPED = 2;
    private static final int NOTIFY_MODE_CHANGED = 3;
    private static final int NOTIFY_PHOTO_TAKEN = 4;
    private static final int NOTIFY_BATTERY = 5;
    private static final int NOTIFY_POWER_OFF = 6;
    private static final int NOTIFY_CARD_FULL = 9;

    // The camera's card status (CMD_CARD_STATUS).
    private static final int CARD_NONE = 0;
    /**
     * Only these two statuses are named; getSDCardInfo treats any other value as a faulty card.
     */
    private static final int CARD_READY = 1;

    /**
     * The listener forms of sendCmd may call back off the main thread, which is why their replies
     * go through checked and onMain; the forms without a listener block the caller.
     */
    private final LYCameraProtocol mProtocol = new LYCameraProtocol();
    /**
     * Reports a lost connection; release clears its queued messages.
     */
    private final CameraHandler mCameraHandler = new CameraHandler(this);
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Null until connection succeeds; it is set on the main thread together with mCategories.
     */
    private CameraInfoModel mCameraInfoModel;
    /**
     * Stays empty when the model has no parameters, so currentCategory returns null and
     * isPhotoMode is false.
     */
    private List<CameraModelCategory> mCategories = new ArrayList<>();
    /**
     * Volatile because the event thread, protocol callbacks and the main thread all write or read
     * it.
     */
    private volatile boolean mRecording;
    /**
     * Set by release or by a power-off event, so the event thread ends without reporting a lost
     * camera a second time.
     */
    private volatile boolean mReleased;
    /**
     * Non-null once startCameraEventlistener has run, which makes later calls do nothing; release
     * closes it to end the blocking read.
     */
    private Socket mEventSocket;

    @Override
    public int getCameraChip() {
        return 2;
    }

    @Override
    public boolean isNewUi() {
        return true;
    }

    @Override
    public boolean isRecording() {
        return mRecording;
    }

    @Override
    public CameraInfoModel getCameraInfoModel() {
        return mCameraInfoModel;
    }

    /** The camera's host as the code names it, or the address setting's. */
    private static String host() {
        return PelviNoTools.cameraHost(LYCameraProtocol.CAM_HOST_IP);
    }

    @Override
    public String getPreviewVideoUrl() {
        // Swaps the default host inside the fixed stream URL for host(), so previews follow the
        // same address as commands.
        return LYCameraProtocol.URL_VIDEO.replace(LYCameraProtocol.CAM_HOST_IP, host());
    }

    private static Map<String, String> values() {
        // One map shared through PelviNoManager, keyed by command number as text; for example
        // "2002" holds the resolution index.
        return PelviNoManager.pelviNoManager.getMap();
    }

    /**
     * Asks the camera who it is and what its settings are, loads the model's parameters, then
     * reports on the main thread.
     */
    @Override
    public void connection(final Context context, final OnConnectionCameraListener listener) {
        // Only the application context is captured by the background task, so the caller's context
        // is not held.
        final Context appContext = context.getApplicationContext();
        // The whole handshake is blocking calls, so it runs on the protocol's executor.
        mProtocol.execute(new Runnable() {
            @Override
            public void run() {
                LYCamResponse heartbeat = mProtocol.sendCmd(CMD_HEARTBEAT);
                // Each request is sent only if the one before got an answer, so after the first
                // silence the rest are skipped.
                LYCamResponse name = heartbeat == null ? null : mProtocol.sendCmd(CMD_MODEL_NAME);
                LYCamResponse version = name == null ? null : mProtocol.sendCmd(CMD_VERSION);
                // A non-null version means heartbeat and name were received too, so they need no
                // null test. An empty model name counts as a failed connection.
                if (version == null || !heartbeat.isSuccess() || name.getString().isEmpty()) {
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) listener.onConnectionToCameraError();
                        }
                    });
                    return;
                }
                final CameraInfoModel info = new CameraInfoModel(name.getString());
                info.setFirVersion(version.getString());
                // Fills the map before the TV mode is read from it below; it also syncs the mode
                // and mRecording.
                readAllStatus();
                // The TV mode setting is 0 NTSC, 1 PAL; the info numbers them 1 and 2.
                info.setTvMode(PelviNoTools.strToInt(values().get(String.valueOf(CMD_TV_MODE)), 0) + 1);
                CameraParamPresenter presenter = new CameraParamPresenter(appContext);
                presenter.checkParam();
                // A model without parameters gives null, leaving categories null, so the earlier
                // list stays in place.
                CameraParamModel params = presenter.getParams(info.getCameraModel(), new ResolutionInterceptor(info));
                final List<CameraModelCategory> categories = params == null ? null : presenter.parseCameraParamsv2(params);
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Assigned just before the listener hears of success, so the listener
                        // already finds the model and categories set.
                        mCameraInfoModel = info;
                        if (categories != null) mCategories = categories;
                        if (listener != null) listener.onConnectionToCameraSuccess(info);
                    }
                });
            }
        });
    }

    /**
     * Reads every setting's current value into the map; the mode (3001) and the recording state
     * (2001) come with them. Blocks: call it off the main thread.
     */
    private void readAllStatus() {
        // One request returns every setting as repeated Cmd and Status tag pairs.
        LYCamResponse all = mProtocol.sendCmd(CMD_ALL_STATUS);
        if (all == null || all.isNull()) return;
        String data = all.getData();
        int from = 0;
        while (true) {
            int cmdAt = data.indexOf("<Cmd>", from);
            if (cmdAt < 0) break;
            // Searching from this tag makes subStr take this pair's Cmd and the first Status after
            // it. For example, <Cmd>2002</Cmd><Status>3</Status> stores "2002" to "3".
            String rest = data.substring(cmdAt);
            String cmd = PelviNoTools.subStr(rest, "<Cmd>", "</Cmd>").trim();
            String status = PelviNoTools.subStr(rest, "<Status>", "</Status>").trim();
            values().put(cmd, status);
            // Moving past the five characters of "<Cmd>" finds the next pair; the loop ends when
            // no <Cmd> remains.
            from = cmdAt + 5;
        }
        String mode = values().get(String.valueOf(CMD_MODE));
        // An unreadable mode falls back to mCameraModel, so syncCamMode then keeps the current
        // mode.
        if (mode != null) syncCamMode(PelviNoTools.strToInt(mode, mCameraModel));
        // Anything but "1", including a missing entry, counts as not recording.
        mRecording = "1".equals(values().get(String.valueOf(CMD_RECORD)));
    }

    /** The modes of the camera, each with its settings, from the model's parameters. */
    public List<CameraModelCategory> getCameraModelCategories() {
        return mCategories;
    }

    /**
     * Finds the category whose model number equals the current mode. Null before connection, or
     * when no category has that mode.
     */
    private CameraModelCategory currentCategory() {
        for (CameraModelCategory category : mCategories) {
            if (category.getModel() == mCameraModel) return category;
        }
        return null;
    }

    /** True in the modes that take pictures (mode type 0) rather than record. */
    public boolean isPhotoMode() {
        CameraModelCategory category = currentCategory();
        return category != null && category.getModelType() == 0;
    }

    /**
     * Looks only among the current mode's settings for cmd "2002", so the resolution list follows
     * the mode.
     */
    private SJCameraSettingItem resolutionItem() {
        CameraModelCategory category = currentCategory();
        if (category == null || category.getSettingItem() == null) return null;
        for (SJCameraSettingItem item : category.getSettingItem()) {
            if (String.valueOf(CMD_RESOLUTION).equals(item.cmd)) return item;
        }
        return null;
    }

    @Override
    public List<SJCameraSettingItem.Items> getResolution() {
        SJCameraSettingItem item = resolutionItem();
        return item == null ? null : item.list;
    }

    @Override
    public int getCurrentResolutionIndex() {
        // The stored value is the option's index; -1 when the map has none or it is not a number.
        return PelviNoTools.strToInt(values().get(String.valueOf(CMD_RESOLUTION)), -1);
    }

    @Override
    public String getCurrentResolutionValue() {
        List<SJCameraSettingItem.Items> list = getResolution();
        int index = getCurrentResolutionIndex();
        // Gives "" when the list or index is missing or out of range; for example, index 5 of a
        // 4-item list gives "".
        return list == null || index < 0 || index >= list.size() ? "" : list.get(index).value;
    }

    @Override
    public void changeResolution(int index, PelviNoResponseListener<PelviNoResponse> listener) {
        // Resolution is sent like any setting, so the index goes out as par and lands in the map
        // on success.
        setting(String.valueOf(CMD_RESOLUTION), String.valueOf(index), listener);
    }

    /** Runs r on the main thread: at once when already there, else posted. */
    private void onMain(Runnable r) {
        // The Looper comparison is the thread check; running at once keeps the order of work
        // already on the main thread.
        if (Looper.myLooper() == Looper.getMainLooper()) r.run();
        else mMainHandler.post(r);
    }

    /**
     * Hands the reply to the listener on the main thread: a success when the camera answered with
     * Status 0, an error otherwise; then runs onSuccess, if any, on a success.
     */
    private PelviNoResponseListener<PelviNoResponse> checked(final PelviNoResponseListener<PelviNoResponse> listener,
                                                             final Runnable onSuccess) {
        return new PelviNoResponseListener<PelviNoResponse>() {
            @Override
            public void onResponseSuccess(final PelviNoResponse response) {
                onMain(new Runnable() {
                    @Override
                    public void run() {
                        // A reply that arrived but was refused still goes to onResponseError, as
                        // "status " followed by its state code.
                        if (response != null && response.isSuccess()) {
                            // The state update runs before the listener, so a listener reading the
                            // map or isRecording sees the new value.
                            if (onSuccess != null) onSuccess.run();
                            if (listener != null) listener.onResponseSuccess(response);
                        } else if (listener != null) {
                            listener.onResponseError(response == null ? "" : "status " + response.getStateCode());
                        }
                    }
                });
            }

            @Override
            public void onResponseError(final String s) {
                onMain(new Runnable() {
                    @Override
                    public void run() {
                        // A null message becomes "", so listeners never receive null.
                        if (listener != null) listener.onResponseError(s == null ? "" : s);
                    }
                });
            }
        };
    }

    /**
     * Photo modes take a picture; the other modes start (startAction) or stop recording.
     */
    @Override
    public void shutter(final boolean startAction, PelviNoResponseListener<PelviNoResponse> listener) {
        // Without categories isPhotoMode is false, so the record command is sent.
        if (isPhotoMode()) {
            mProtocol.sendCmd(CMD_CAPTURE, checked(listener, null));
        } else {
            // par 1 starts and 0 stops; mRecording and the map change only when the camera
            // accepts.
            mProtocol.sendCmdWithPar(CMD_RECORD, startAction ? 1 : 0, checked(listener, new Runnable() {
                @Override
                public void run() {
                    mRecording = startAction;
                    values().put(String.valueOf(CMD_RECORD), startAction ? "1" : "0");
                }
            }));
        }
    }

    @Override
    public void changeCameraModel(final int mode, PelviNoResponseListener<PelviNoResponse> listener) {
        // The mode goes out as par. A refused change leaves syncCamMode and the map as they were.
        mProtocol.sendCmdWithPar(CMD_MODE, mode, checked(listener, new Runnable() {
            @Override
            public void run() {
                syncCamMode(mode);
                values().put(String.valueOf(CMD_MODE), String.valueOf(mode));
            }
        }));
    }

    /** Sets the setting whose command is property to the option value; the map follows. */
    @Override
    public void setting(final String property, final String value, PelviNoResponseListener<PelviNoResponse> listener) {
        // property must be a command number as text, such as "2002". Anything else fails at once
        // without a request, and that error reaches the listener on the calling thread.
        int cmd = PelviNoTools.strToInt(property, -1);
        if (cmd < 0) {
            if (listener != null) listener.onResponseError("");
            return;
        }
        // The same value string is sent as par and stored, so the map holds exactly what the
        // camera accepted.
        mProtocol.sendCmdWithPar(cmd, value, checked(listener, new Runnable() {
            @Override
            public void run() {
                values().put(property, value);
            }
        }));
    }

    /** Puts every setting back to the camera's default and reads the values again. */
    @Override
    public void reSetCamera(final PelviNoResponseListener<PelviNoResponse> listener) {
        mProtocol.execute(new Runnable() {
            @Override
            public void run() {
                final LYCamResponse response = mProtocol.sendCmd(CMD_RESET);
                // After a successful reset the map is read again before the listener hears, so the
                // map holds the values read after the reset.
                if (response != null && response.isSuccess()) readAllStatus();
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener == null) return;
                        if (response != null && response.isSuccess()) listener.onResponseSuccess(response);
                        else listener.onResponseError("");
                    }
                });
            }
        });
    }

    @Override
    public void getFreeRecordTime(PelviNoResponseListener<PelviNoResponse> listener) {
        // Both counts come back unchanged in the response; checked only decides success and moves
        // the call to the main thread.
        mProtocol.sendCmd(CMD_FREE_RECORD_TIME, checked(listener, null));
    }

    @Override
    public void getFreePicture(PelviNoResponseListener<PelviNoResponse> listener) {
        mProtocol.sendCmd(CMD_FREE_PICTURES, checked(listener, null));
    }

    @Override
    public void refreshBatteryStatus() {
        // A failed battery read is ignored. On success the value is parsed, with 0 when it is not
        // a number, and reaches mCameraListener on the main thread.
        mProtocol.sendCmd(CMD_BATTERY, checked(new PelviNoResponseListener<PelviNoResponse>() {
            @Override
            public void onResponseSuccess(PelviNoResponse response) {
                if (mCameraListener != null) {
                    mCameraListener.onCameraBatteryChange(PelviNoTools.strToInt(response.getValue(), 0));
                }
            }

            @Override
            public void onResponseError(String s) {
            }
        }, null));
    }

    /**
     * The card's state and sizes: status 0 no card, 1 card fault, 2 readable.
     */
    @Override
    public void getSDCardInfo(final PelviNoResponseListener<SDCardInfo> listener) {
        mProtocol.execute(new Runnable() {
            @Override
            public void run() {
                // Free space is asked only for a ready card, so a missing or faulty card costs one
                // request.
                LYCamResponse card = mProtocol.sendCmd(CMD_CARD_STATUS);
                final SDCardInfo info;
                // A failed status or space request ends as an error, not as an empty card.
                if (card == null || !card.isSuccess()) {
                    info = null;
                } else {
                    int status = PelviNoTools.strToInt(card.getValue(), -1);
                    // Camera status 0 gives info status 0, 1 (ready) gives 2, and anything else
                    // gives 1, the fault code.
                    if (status == CARD_NONE) {
                        info = new SDCardInfo(0, 0, 0, 0);
                    } else if (status != CARD_READY) {
                        info = new SDCardInfo(1, 0, 0, 0);
                    } else {
                        LYCamResponse space = mProtocol.sendCmd(CMD_FREE_SPACE);
                        // Used is total minus free, in the camera's own units; for example, total
                        // 32000 and free 12000 give used 20000.
                        info = space == null || !space.isSuccess() ? null
                                : new SDCardInfo(2, space.getTotal(), space.getTotal() - space.getFree(), space.getFree());
                    }
                }
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener == null) return;
                        if (info != null) listener.onResponseSuccess(info);
                        else listener.onResponseError("");
                    }
                });
            }
        });
    }

    @Override
    public void formatCameraSDCard(PelviNoResponseListener<PelviNoResponse> listener) {
        mProtocol.sendCmdWithPar(CMD_FORMAT, 1, checked(listener, null));
    }

    /** The file's path on the camera: the path of its URL, or path itself when it is no URL. */
    private static String cameraPath(String path) {
        // A listed file's URL is reduced to its path, for example /DCIM/MOVIE/a.mp4, which is the
        // form the delete command names.
        if (path != null && path.startsWith("http")) {
            return Uri.parse(path).getPath();
        }
        return path;
    }

    @Override
    public void deleteMediaFile(String path, PelviNoResponseListener<PelviNoResponse> listener) {
        mProtocol.sendCmdWithStr(CMD_DELETE, cameraPath(path), checked(listener, null));
    }

    /** Blocks until the camera answers: call it off the main thread. */
    @Override
    public boolean deleteMediaFile(String path) {
        LYCamResponse response = mProtocol.sendCmdWithStr(CMD_DELETE, cameraPath(path));
        return response != null && response.isSuccess();
    }

    /**
     * The camera's videos or photos from its listing (/DCIM/MOVIE/, /DCIM/PHOTO/), newest first.
     */
    @Override
    public void getMediaList(Context context, final MediaType type, final PelviNoResponseListener<List<MediaModel>> listener) {
        // The folder chosen by type is listed by mProtocol, and its reply is parsed as HTML.
        mProtocol.getMediaList(type == MediaType.VIDEO ? "MOVIE" : "PHOTO", new PelviNoResponseListener<String>() {
            @Override
            public void onResponseSuccess(String html) {
                if (html == null) {
                    onResponseError("");
                    return;
                }
                final List<MediaModel> list = new ArrayList<>();
                for (Element row : Jsoup.parse(html).select("tr")) {
                    Elements cells = row.select("td");
                    Elements links = row.select("a[href]");
                    // A row is one file only with at least three cells and a link: the link gives
                    // path and name, cell 1 the size and cell 2 the time. Other rows are skipped.
                    if (cells.size() < 3 || links.isEmpty()) continue;
                    MediaModel media = new MediaModel();
                    // Hrefs are camera paths, so the host is put in front to make a full URL;
                    // cameraPath strips it again for deletion.
                    media.setFpath("http://" + host() + links.get(0).attr("href"), true, false);
                    media.setName(links.get(0).text());
                    media.setSize(cells.get(1).text());
                    media.setTime(cells.get(2).text());
                    media.setType(type == MediaType.VIDEO ? MediaModel.TYPE_VIDEO : MediaModel.TYPE_IMAGE);
                    list.add(media);
                }
                java.util.Collections.sort(list);
                onMain(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResponseSuccess(list);
                    }
                });
            }

            @Override
            public void onResponseError(final String s) {
                onMain(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResponseError(s == null ? "" : s);
                    }
                });
            }
        });
    }

    /** Asks the camera to power off; it answers before it goes. */
    @Override
    public void shutdown() {
        // With no listener and no action, checked sends the command and drops whatever comes back.
        mProtocol.sendCmd(CMD_POWER_OFF, checked(null, null));
    }

    /**
     * Listens on the camera's event port: recording started or stopped on the camera, mode,
     * battery, card full, power off. A dropped connection is reported as a lost camera.
     */
    @Override
    public void startCameraEventlistener() {
        // The field is set before the thread starts, so a second call made at once already sees it
        // and returns.
        if (mEventSocket != null) return;
        final Socket socket = new Socket();
        mEventSocket = socket;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Connect gives up after 5000 ms; the failure falls to the catch and, unless
                    // released, is reported as a lost camera.
                    socket.connect(new InetSocketAddress(host(), LYCameraProtocol.CAM_EVENT_PORT), 5000);
                    InputStream in = socket.getInputStream();
                    StringBuilder text = new StringBuilder();
                    byte[] buffer = new byte[1024];
                    int n;
                    // Bytes gather until a whole block ending in </Function> is buffered. A
                    // message split over reads, or several in one read, is each parsed once.
                    while ((n = in.read(buffer)) != -1) {
                        text.append(new String(buffer, 0, n, StandardCharsets.UTF_8));
                        int end;
                        while ((end = text.indexOf("</Function>")) >= 0) {
                            onCameraNotify(new LYCamResponse(text.substring(0, end + "</Function>".length())));
                            // Removing the handled block leaves any partial next message at the
                            // front for the following read.
                            text.delete(0, end + "</Function>".length());
                        }
                    }
                } catch (Exception e) {
                    // After release, closing the socket makes read throw; that is expected and not
                    // logged.
                    if (!mReleased) e.printStackTrace();
                }
                // Reached on any error or when the camera closes the stream. release and power-off
                // set mReleased, so they do not report again here.
                if (!mReleased) mCameraHandler.syncCameraLostConnection();
            }
        }, "ly-camera-events");
        thread.setDaemon(true);
        thread.start();
    }

    private void onCameraNotify(LYCamResponse response) {
        // Only CMD_NOTIFY replies are events; Status carries the event number and Value its
        // argument.
        if (response.getCmd() != CMD_NOTIFY) return;
        final int event = response.getStatus();
        final int value = PelviNoTools.strToInt(response.getValue(), 0);
        if (event == NOTIFY_RECORD_STARTED || event == NOTIFY_RECORD_STOPPED) {
            // State changes on the event thread at once, before the listener is told on the main
            // thread.
            mRecording = event == NOTIFY_RECORD_STARTED;
            values().put(String.valueOf(CMD_RECORD), mRecording ? "1" : "0");
        } else if (event == NOTIFY_MODE_CHANGED) {
            syncCamMode(value);
            values().put(String.valueOf(CMD_MODE), String.valueOf(value));
        } else if (event == NOTIFY_POWER_OFF) {
            // Setting mReleased first keeps the reading thread from reporting the loss again when
            // the socket ends; no listener event is posted.
            mReleased = true;
            mCameraHandler.syncCameraLostConnection();
            return;
        }
        // Battery, photo and card-full events change no state and are only forwarded; an unknown
        // event posts a task that does nothing.
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mCameraListener == null) return;
                switch (event) {
                    // The control screens' event numbers: 1 recording started, 2 stopped, 4 photo
                    // taken, 10 mode changed, 11 card full.
                    case NOTIFY_RECORD_STARTED:
                        mCameraListener.onCameraEvent(1, null);
                        break;
                    case NOTIFY_RECORD_STOPPED:
                        mCameraListener.onCameraEvent(2, null);
                        break;
                    case NOTIFY_PHOTO_TAKEN:
                        mCameraListener.onCameraEvent(4, null);
                        break;
                    case NOTIFY_MODE_CHANGED:
                        mCameraListener.onCameraModeChange();
                        mCameraListener.onCameraEvent(10, null);
                        break;
                    case NOTIFY_BATTERY:
                        mCameraListener.onCameraBatteryChange(value);
                        break;
                    case NOTIFY_CARD_FULL:
                        mCameraListener.onCameraEvent(11, null);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void release() {
        // mReleased goes first, so the event thread, woken by the close below, ends without
        // reporting a lost camera.
        mReleased = true;
        super.release();
        mProtocol.release();
        if (mEventSocket != null) {
            try {
                mEventSocket.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Dropping queued posts keeps replies and events already posted from reaching listeners
        // after release.
        mCameraHandler.removeCallbacksAndMessages(null);
        mMainHandler.removeCallbacksAndMessages(null);
    }
}
