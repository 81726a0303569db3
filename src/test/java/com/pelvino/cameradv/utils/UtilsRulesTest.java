/*
 * Robolectric tests that fix the observable behaviour of helper methods. They cover file-size and
 * duration text, MediaStore values for downloads, dates parsed from camera file names, .MOV
 * renaming, field extraction from camera XML replies, camera host selection, and the delivery of
 * background task results to the main looper. Two tests change process-wide state: the default
 * time zone and the camera host system property. tearDown puts both back so later tests see the
 * defaults.
 */
package com.pelvino.cameradv.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.MediaStore;

import org.robolectric.RuntimeEnvironment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import static org.robolectric.Shadows.shadowOf;

/** Rules the media lists, the HTTP camera replies and the camera address setting rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UtilsRulesTest {

    /**
     * JUnit builds a new instance for each test, so this holds the zone that was default before
     * the test ran, and tearDown restores it.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
        // System properties are process-wide, so clearing this one keeps a test's camera host from
        // reaching the next test.
        System.clearProperty(PelviNoTools.CAMERA_HOST_PROPERTY);
    }

    @Test
    public void fileSizesSwitchUnitAtEach1024Step() {
        assertEquals("0B", FileUtils.parseFileSize(0));
        assertEquals("1023B", FileUtils.parseFileSize(1023));
        // 1024 is the first size shown in KB. 1536 / 1024 = 1.5 gives "1.50KB", always with two
        // decimals.
        assertEquals("1.00KB", FileUtils.parseFileSize(1024));
        assertEquals("1.50KB", FileUtils.parseFileSize(1536));
        assertEquals("1.00MB", FileUtils.parseFileSize(1024L * 1024));
        assertEquals("1.00GB", FileUtils.parseFileSize(1024L * 1024 * 1024));
        // 31914983424 / 1073741824 ≈ 29.723, shown as 29.72GB.
        assertEquals("29.72GB", FileUtils.parseFileSize(31914983424L));
    }

    @Test
    public void durationsOfHoursReadHoursMinutesSeconds() {
        // 3661 s is 1 h, 1 min and 1 s, each field padded to two digits.
        assertEquals("01:01:01", TimeUtilsKt.secToTime(3661));
    }

    @Test
    public void downloadsLandInTheFoldersTheAlbumScans() {
        // MediaScanTask matches "%CameraDV/fun/video/%" and "%CameraDV/fun/photo/%".
        ContentValues video = FileUtils.getContentValues(false, "2024_0501_A.MOV", true);
        assertEquals("DCIM/CameraDV/fun/video/", video.getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
        // IS_PENDING 1 marks the MediaStore entry as still being written, so other apps do not see
        // it until the flag is cleared.
        assertEquals(1, (int) video.getAsInteger(MediaStore.MediaColumns.IS_PENDING));
        // isVr is true for a VR_ name, which sends the photo into the VR subfolder of the photo
        // folder.
        ContentValues photo = FileUtils.getContentValues(FileUtils.isVr("/x/VR_0001.JPG"), "VR_0001.JPG", false);
        assertEquals("DCIM/CameraDV/fun/photo/VR/", photo.getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
        assertEquals("image/jpeg", photo.getAsString(MediaStore.MediaColumns.MIME_TYPE));
        // A .WAV that is neither a video nor a VR file goes under Download rather than DCIM.
        ContentValues audio = FileUtils.getContentValues(false, "REC0001.WAV", false);
        assertEquals("Download/PELVINO/fun/", audio.getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
    }

    @Test
    public void cameraFileNamesGiveTheHeaderDateAndBadNamesTheEpoch() {
        // Fixing the default zone to UTC keeps the parsed and formatted times independent of the
        // machine that runs the test.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        // FileBean.setTimeFromName: "2024_0501_123000_001.MP4" without '_', first 14 characters.
        long t = StrUtils.stringToTime("20240501123000", "yyyyMMddHHmmss");
        assertEquals("2024-05-01", StrUtils.toStrDate2(t));
        // 12:30:00 is 45000 s after midnight, so removing it gives the same instant as parsing the
        // date alone, which is midnight of 2024-05-01.
        assertEquals(StrUtils.stringToTime("2024-05-01"), t - (12 * 3600 + 30 * 60) * 1000L);
        // NewCameraMediaActivity drops invalid names dated "1970-01-01".
        assertEquals(0, StrUtils.stringToTime("DSCF0001ABCDEF", "yyyyMMddHHmmss"));
        // Month 13 gives 0 instead of rolling over into the next year, so this pattern is parsed
        // strictly.
        assertEquals(0, StrUtils.stringToTime("20241301123000", "yyyyMMddHHmmss"));
        assertEquals(0, StrUtils.stringToTime(null));
        // Time 0 formats as 1970-01-01 in UTC, which is the date that marks a name that could not
        // be parsed.
        assertEquals("1970-01-01", StrUtils.toStrDate2(0));
    }

    @Test
    public void movDownloadsAreStoredAsMp4() {
        assertEquals("/d/fun/A001.mp4", StrUtils.replaceMOV("/d/fun/A001.MOV"));
        assertEquals("a.mp4", StrUtils.replaceMOV("a.mov"));
        // Only a .mov extension is replaced, in either case. "mov" as a folder name stays, and
        // other extensions are left alone.
        assertEquals("/d/mov/a.JPG", StrUtils.replaceMOV("/d/mov/a.JPG"));
        assertNull(StrUtils.replaceMOV(null));
    }

    @Test
    public void httpCameraReplyFieldsAndTheirFallbacks() {
        String reply = "<?xml version=\"1.0\"?>\n<Function>\n<Cmd>3016</Cmd>\n<Status>0</Status>\n"
                + "<Value> 7 </Value>\n<Free>31914983424</Free>\n</Function>";
        assertEquals(3016, PelviNoTools.strToInt(PelviNoTools.subStr(reply, "<Cmd>", "</Cmd>"), 0));
        assertEquals(0, PelviNoTools.strToInt(PelviNoTools.subStr(reply, "<Status>", "</Status>"), -1));
        // The spaces around 7 do not stop it being read as 7.
        assertEquals(7, PelviNoTools.str2Int(PelviNoTools.subStr(reply, "<Value>", "</Value>")));
        // The free-space value is larger than an int can hold, so it is read with str2Long.
        assertEquals(31914983424L, PelviNoTools.str2Long(PelviNoTools.subStr(reply, "<Free>", "</Free>")));
        // A missing or unterminated tag gives "", which reads as the caller's fallback.
        assertEquals("", PelviNoTools.subStr(reply, "<Total>", "</Total>"));
        // An opening tag with no closing tag also gives "".
        assertEquals("", PelviNoTools.subStr("<Cmd>12", "<Cmd>", "</Cmd>"));
        assertEquals(-1, PelviNoTools.strToInt(PelviNoTools.subStr(null, "<Status>", "</Status>"), -1));
        // Text that is not a number reads as 0 from str2Int.
        assertEquals(0, PelviNoTools.str2Int("abc"));
    }

    @Test
    public void cameraIsRecognisedByGatewayUnderTheAddressSetting() {
        Context context = RuntimeEnvironment.getApplication();
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.gateway = 0x0100007f; // 127.0.0.1, little-endian as Android keeps it
        shadowOf(wifi).setDhcpInfo(dhcp);

        // The gateway int is turned back into dotted form with its lowest byte first, giving
        // 127.0.0.1.
        assertEquals("127.0.0.1", PelviNoTools.getWifiRemoteIp(context));
        assertEquals("192.168.42.1", PelviNoTools.cameraHost("192.168.42.1"));
        assertFalse(PelviNoTools.isConnectionCam(context));

        System.setProperty(PelviNoTools.CAMERA_HOST_PROPERTY, "127.0.0.1");
        // The property overrides the default passed in. Once it matches the gateway,
        // isConnectionCam is true.
        assertEquals("127.0.0.1", PelviNoTools.cameraHost("192.168.1.254"));
        assertTrue(PelviNoTools.isConnectionCam(context));
    }

    @Test
    public void backgroundResultsAndErrorsArriveOnTheMainThread() throws Exception {
        List<String> seen = new ArrayList<>();
        // Submits one task that returns a result and one that throws, both on the IO executor.
        for (final boolean fail : new boolean[]{false, true}) {
            ThreadUtils.executeByIo(new ThreadUtils.Task<String>() {
                @Override
                public String doInBackground() {
                    if (fail) {
                        throw new IllegalStateException("camera gone");
                    }
                    return "deleted";
                }

                @Override
                public void onSuccess(String result) {
                    seen.add(result + "@" + (Looper.myLooper() == Looper.getMainLooper()));
                }

                @Override
                public void onFail(Throwable t) {
                    seen.add(t.getMessage() + "@" + (Looper.myLooper() == Looper.getMainLooper()));
                }

                @Override
                public void onCancel() {
                    seen.add("cancel");
                }
            });
        }
        // Polls up to 100 times, 20 ms apart (about 2 s). Each pass runs what the background
        // threads have posted to the paused main looper, on this test thread.
        for (int i = 0; i < 100 && seen.size() < 2; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // "@true" shows that each callback ran on the main looper, and that the thrown exception's
        // message reached onFail.
        assertTrue(seen.contains("deleted@true"));
        assertTrue(seen.contains("camera gone@true"));
        // Exactly two entries: no task was reported twice or also reported as cancelled.
        assertEquals(2, seen.size());
    }
}
