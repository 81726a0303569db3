/*
 * Checks SettingsManager against JSON files written into a temporary folder: that each hardware
 * version reads its own file and supports array, object and path reads, and that a bad version, a
 * missing file or a too-short length fails.
 */
package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import config.DeviceConfig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;

/** A caller reading a device's settings through SettingsManager, on files written here. */
public class SettingsManagerTest {

    @Rule public TemporaryFolder dir = new TemporaryFolder();

    /**
     * Writes the file first, because the manager reads it when it is constructed.
     */
    private SettingsManager manager(String version, String fileName, String json) throws Exception {
        Files.write(new File(dir.getRoot(), fileName).toPath(), json.getBytes(StandardCharsets.UTF_8));
        return new SettingsManager(new DeviceConfig(version, dir.getRoot()));
    }

    @Test
    public void eachVersionReadsItsOwnFile() throws Exception {
        // Each version's file name is the version plus ".json"; the ssid embeds the version, so
        // reading the wrong file would fail the assertion.
        for (String version : new String[] {"V3", "V316", "V316_V3H3"}) {
            SettingsManager settings = manager(version, version + ".json",
                    "[{\"resolution\":\"4K\"},{\"wifi\":{\"ssid\":\"cam-" + version + "\"}}]");
            assertEquals(2, settings.readArray().length());
            assertEquals("4K", settings.readObject("0").getString("resolution"));
            // Passes the exact length, which the manager accepts.
            assertEquals("cam-" + version, settings.readString("1/wifi/ssid", ("cam-" + version).length()));
            // A key absent from the object gives null, not an exception.
            assertNull(settings.readObject("1/video"));
            settings.close();
            // After close, reads give null.
            assertNull(settings.readArray());
        }
    }

    @Test
    public void errorPaths() throws Exception {
        // an unknown (or differently cased) version leaves no backend; a null one fails at once
        SettingsManager unknown = manager("v3", "V3.json", "[]");
        assertThrows(NullPointerException.class, unknown::readArray);
        assertThrows(NullPointerException.class, () -> new SettingsManager(new DeviceConfig(null, dir.getRoot())));

        // At this point the folder holds only V3.json, so building a V316 manager fails at once,
        // with the file system error wrapped in UncheckedIOException.
        UncheckedIOException missing = assertThrows(UncheckedIOException.class,
                () -> new SettingsManager(new DeviceConfig("V316", dir.getRoot())));
        assertTrue(missing.getCause() instanceof NoSuchFileException);

        SettingsManager settings = manager("V316", "V316.json", "[{\"name\":\"CameraDV\"}]");
        // "CameraDV" has eight characters, so a bound of seven is rejected.
        assertThrows(IllegalArgumentException.class, () -> settings.readString("0/name", 7));
    }
}
