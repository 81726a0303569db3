/*
 * Runs downloads from an AmbaStandInCamera device started on a per-test temporary folder, through
 * two paths: SDownloadManager, which fetches each queued URL over HTTP, and SDownloadManagerSJ8Pro
 * / SDownloadTaskSJ8Pro, which receive over the data socket. Every test drives a manager or a
 * single task and polls with waitFor until the listener reports the expected summary. It then
 * checks the bytes, lengths or absence of the local files. Files are written through the
 * MediaStore provider registered in setUp, so local paths come from FileUtils.getMediaPath(). A
 * .MOV source is expected to end up saved as .mp4 with the same length.
 */
package com.pelvino.cameradv.amba;

import static com.pelvino.cameradv.amba.AmbaTesting.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentUris;
import android.os.Environment;
import android.provider.MediaStore;

import com.pelvino.cameradv.amba.add.SDownloadManagerSJ8Pro;
import com.pelvino.cameradv.amba.add.SDownloadTaskSJ8Pro;
import com.pelvino.cameradv.core.PelviNoManager;
import com.pelvino.cameradv.medialib.download.SDownloadManager;
import com.pelvino.cameradv.medialib.download.SDownloadTask;
import com.pelvino.cameradv.medialib.download.SDownloadTaskListener;
import com.pelvino.cameradv.utils.FileUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import camera.amba.AmbaStandInCamera;

/** The two download managers against the stand-in: HTTP, and the 8787 data socket with its MD5 check. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    /**
     * One name used both for the file on the device and for the local copy, so the byte
     * comparisons pair the right files.
     */
    private static final String PHOTO = "20240105_093000_001.JPG";
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private AmbaStandInCamera device;
    private AmbaCamera camera;
    /**
     * Written by listener callbacks and read by waitFor polling, so a copy-on-write list lets each
     * poll iterate while callbacks append.
     */
    private final List<String> heard = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Routes resolver calls for MediaStore.AUTHORITY to MediaStoreStandIn, so files saved
        // through MediaStore become real files that the assertions can read.
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
        // Registers 1<<20 total, free and available blocks on external storage, so free-space
        // checks pass unless a test registers smaller numbers.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 20, 1 << 20);
        device = AmbaTesting.start(tmp.getRoot(), "SJ8PRO", "H22");
        camera = AmbaTesting.connect();
    }

    @After
    public void tearDown() {
        // Releases PelviNoManager before the device stops, so the next test connects from scratch.
        PelviNoManager.release();
        device.stop();
    }

    /**
     * Ignores progress and logs only two kinds of line: "file <path>" per finished file and "all
     * <succ> <error> <code>" per batch. For example, "all 2 0 0" means two successes, no errors
     * and code 0.
     */
    private SDownloadManager.OnSDownloadListener listener() {
        return new SDownloadManager.OnSDownloadListener() {
            public void onSDownload(int finishCount, int taskCount, int progress) { }
            public void onSDownloadFinish(String localPath) { heard.add("file " + localPath); }
            public void onAllDownloadFinish(int succ, int error, int code) { heard.add("all " + succ + " " + error + " " + code); }
        };
    }

    /**
     * Builds the local target as getMediaPath()/folder/name; the tests compare these strings with
     * the paths the listeners report.
     */
    private static String local(String folder, String name) {
        return FileUtils.getMediaPath() + "/" + folder + "/" + name;
    }

    @Test
    public void httpDownloadSavesTheFileAndAMovClipAsMp4() throws Exception {
        // Copies an existing MP4 to CLIP0001.MOV, so a .MOV with known contents exists on the
        // device.
        Files.copy(device.file("20240105_100000_003.MP4").toPath(), device.file("CLIP0001.MOV").toPath());
        SDownloadManager manager = new SDownloadManager();
        manager.setDownloadListener(listener());
        // SDownloadManager starts on addTask alone; no start call follows.
        manager.addTask(device.httpUrl(PHOTO), local("photo", PHOTO));
        manager.addTask(device.httpUrl("CLIP0001.MOV"), local("video", "CLIP0001.MOV"));
        waitFor(() -> heard.contains("all 2 0 0"));
        assertArrayEquals(Files.readAllBytes(device.file(PHOTO).toPath()), Files.readAllBytes(new File(local("photo", PHOTO)).toPath()));
        // Only lengths are compared: the .MOV is asked for as CLIP0001.MOV but is expected under
        // the .mp4 name with its bytes unchanged in size.
        assertEquals(device.file("CLIP0001.MOV").length(), new File(local("video", "CLIP0001.mp4")).length());
        assertTrue(heard.contains("file " + local("video", "CLIP0001.mp4")));
    }

    @Test
    public void httpDownloadThatGetsNoAnswerIsRefusedOrIsCancelledEndsAsAnError() {
        // With the HTTP fault on, the single task should end as one error with code 1 ("all 0 1
        // 1").
        device.setHttpFault(true);
        SDownloadManager manager = new SDownloadManager();
        manager.setDownloadListener(listener());
        manager.addTask(device.httpUrl(PHOTO), local("photo", PHOTO));
        waitFor(() -> heard.contains("all 0 1 1"));

        // The camera answers 404 for a file it does not have.
        device.setHttpFault(false);
        heard.clear();
        // The manager is reSet and the listener log cleared before reuse, so the second "all 0 1
        // 1" can only come from the new batch.
        manager.reSet();
        manager.addTask(device.httpUrl("GONE.JPG"), local("photo", "GONE.JPG"));
        waitFor(() -> heard.contains("all 0 1 1"));

        // A task cancelled while it runs stops copying, and the part it has written goes.
        List<String> reports = new CopyOnWriteArrayList<>();
        // A bare task with its own listener, so its finish report can be checked without a
        // manager.
        SDownloadTask cancelled = new SDownloadTask(device.httpUrl(PHOTO), local("photo", PHOTO), new SDownloadTaskListener() {
            public void onStartDownload() { }
            public void onProgress(int id, int progress, long total, long size, boolean finish) { }
            public void onErrorDownload() { }
            public void onFinishDownload(String path, int code) { reports.add(path + " " + code); }
        });
        // cancel is called before run, and run executes on the test thread, so the single report
        // and the missing file can be asserted straight after.
        cancelled.cancel();
        cancelled.run();
        assertEquals(Arrays.asList(local("photo", PHOTO) + " 1"), reports);
        assertFalse(new File(local("photo", PHOTO)).exists());
    }

    @Test
    public void dataSocketDownloadKeepsTheFileAndAMovClipAsMp4WhenItsMd5Matches() throws Exception {
        Files.copy(device.file("20240105_100000_003.MP4").toPath(), device.file("CLIP0001.MOV").toPath());
        // Unlike SDownloadManager, this manager takes the application context and is only started
        // explicitly, after its tasks are queued.
        SDownloadManagerSJ8Pro manager = new SDownloadManagerSJ8Pro(RuntimeEnvironment.getApplication());
        manager.setDownloadListener(listener());
        manager.addTask(device.httpUrl(PHOTO), local("photo", PHOTO));
        manager.addTask(device.httpUrl("CLIP0001.MOV"), local("video", "CLIP0001.MOV"));
        manager.start(false);
        waitFor(() -> heard.contains("all 2 0 0"));
        assertArrayEquals(Files.readAllBytes(device.file(PHOTO).toPath()), Files.readAllBytes(new File(local("photo", PHOTO)).toPath()));
        assertTrue(heard.contains("file " + local("video", "CLIP0001.mp4")));
        assertEquals(device.file("CLIP0001.MOV").length(), new File(local("video", "CLIP0001.mp4")).length());
        // The data-socket path leaves client info recorded on the device, which the HTTP path is
        // not checked for.
        assertTrue(device.clientInfo() != null);
    }

    @Test
    public void dataSocketDownloadDeletesTheFileWhenItsMd5DiffersAndRetriesAFailedGetFileBeforeEndingIt() {
        // With the data fault on, the MD5 check fails, so the received file must be deleted and
        // the batch reports one error.
        device.setDataFault(true);
        SDownloadManagerSJ8Pro manager = new SDownloadManagerSJ8Pro(RuntimeEnvironment.getApplication());
        manager.setDownloadListener(listener());
        manager.addTask(device.httpUrl(PHOTO), local("photo", PHOTO));
        manager.start(false);
        waitFor(() -> heard.contains("all 0 1 1"));
        assertFalse(new File(local("photo", PHOTO)).exists());

        manager.reSet();
        heard.clear();
        manager.addTask(device.httpUrl("GONE.JPG"), local("photo", "GONE.JPG"));
        manager.start(false);
        // Waits for five GET_FILE requests in total, the first plus four retries, for the file the
        // camera lacks.
        waitFor(() -> device.requestCount(AmbaCamera.MSG_GET_FILE) == 1 + 4);
        AmbaTesting.waitFor(() -> true);
        // Asserts the count is still five once the wait ends.
        assertEquals(5, device.requestCount(AmbaCamera.MSG_GET_FILE));
        // Once the retries are used up the file counts as failed and the batch ends.
        waitFor(() -> heard.contains("all 0 1 1"));
    }

    @Test
    public void dataSocketTaskRefusesAFileLargerThanTheFreeSpaceAndDeletesAShortMovClipAfterRenaming() throws Exception {
        // One available block is far below the 1<<30 bytes announced next, so the task must refuse
        // before starting.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 10, 1, 1);
        List<String> reports = new CopyOnWriteArrayList<>();
        SDownloadTaskListener taskListener = new SDownloadTaskListener() {
            public void onStartDownload() { reports.add("start"); }
            public void onProgress(int id, int progress, long total, long size, boolean finish) { }
            public void onErrorDownload() { }
            public void onFinishDownload(String path, int code) { reports.add(path + " " + code); }
        };
        new SDownloadTaskSJ8Pro(RuntimeEnvironment.getApplication()).startReceive(false, local("video", "A.MOV"), 1 << 30, taskListener);
        waitFor(() -> reports.contains(local("video", "A.MOV") + " " + SDownloadTaskSJ8Pro.ERROR_ENOSPC));
        // The refusal comes before onStartDownload, so "start" is never logged.
        assertFalse(reports.contains("start"));

        // Restores ample space before the receives that are expected to get data.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 20, 1 << 20);
        reports.clear();
        Files.copy(device.file("20240105_100000_003.MP4").toPath(), device.file("CLIP0001.MOV").toPath());
        // send261 and getFile prime the camera to send the clip, and the wait on the GET_FILE
        // count makes sure the request is in before the task starts receiving.
        camera.send261("127.0.0.1", null);
        camera.getFile(device.cameraPath("CLIP0001.MOV"), null);
        waitFor(() -> device.requestCount(AmbaCamera.MSG_GET_FILE) == 1);
        // The camera announced one byte more than it sends: the renamed clip is short, so it goes.
        long announced = device.file("CLIP0001.MOV").length() + 1;
        new SDownloadTaskSJ8Pro(RuntimeEnvironment.getApplication()).startReceive(false, local("video", "CLIP0001.MOV"), announced, taskListener);
        // The failure is reported under the renamed .mp4 path with code 1, not under the .MOV
        // path.
        waitFor(() -> reports.contains(local("video", "CLIP0001.mp4") + " 1"));
        assertFalse(new File(local("video", "CLIP0001.mp4")).exists());
        // Its MediaStore entry, the first this test made, goes with it.
        assertEquals(0, RuntimeEnvironment.getApplication().getContentResolver().query(
                ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, 1), null, null, null, null).getCount());

        // A whole file, through the MediaStore stream, is a success.
        reports.clear();
        camera.getFile(device.cameraPath(PHOTO), null);
        waitFor(() -> device.requestCount(AmbaCamera.MSG_GET_FILE) == 2);
        // This time the announced size equals the file length, so the task is expected to report
        // code 0.
        new SDownloadTaskSJ8Pro(RuntimeEnvironment.getApplication()).startReceive(false, local("photo", PHOTO), device.file(PHOTO).length(), taskListener);
        waitFor(() -> reports.contains(local("photo", PHOTO) + " 0"));

        // With the camera gone no data socket opens: the task reports one failure.
        device.stop();
        reports.clear();
        // Announces 1 byte to a camera that has stopped, so nothing can connect.
        new SDownloadTaskSJ8Pro(RuntimeEnvironment.getApplication()).startReceive(false, local("photo", PHOTO), 1, taskListener);
        waitFor(() -> reports.contains(local("photo", PHOTO) + " 1"));
        // Waits a further 500 ms so that a late second report would show up in the final list.
        long settle = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > settle);
        // Exactly one start and one failure are expected: the task must not report the same
        // failure twice.
        assertEquals(Arrays.asList("start", local("photo", PHOTO) + " 1"), reports);
    }
}
