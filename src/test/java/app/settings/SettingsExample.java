/*
 * Runs SettingsManager end to end: it writes a two-entry settings array into a temporary folder
 * under the name the V3 backend reads, then reads it whole, reads one entry and reads one nested
 * value by slash path.
 */
package app.settings;

import config.DeviceConfig;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The README's example: writes a V3 device's settings file and reads it back through SettingsManager. */
public class SettingsExample {

    public static void main(String[] args) throws Exception {
        File dir = Files.createTempDirectory("settings").toFile();
        File file = new File(dir, "V3.json");
        // Files registered for deleteOnExit are removed in reverse order, so the file goes first
        // and the folder is empty when it is deleted.
        dir.deleteOnExit();
        file.deleteOnExit();
        // The file must exist before SettingsManager is built; the tests show that construction
        // fails when it is missing.
        Files.write(file.toPath(),
                "[{\"resolution\":\"4K\",\"fps\":30},{\"wifi\":{\"ssid\":\"CameraDV\"}}]".getBytes(StandardCharsets.UTF_8));

        SettingsManager settings = new SettingsManager(new DeviceConfig("V3", dir));
        System.out.println("settings: " + settings.readArray());
        System.out.println("video:    " + settings.readObject("0"));
        // The path goes through array index 1, then the wifi and ssid keys. The number bounds the
        // string's length; the tests show that a bound shorter than the string throws.
        System.out.println("ssid:     " + settings.readString("1/wifi/ssid", 32));
        // After close, the tests show readArray returns null.
        settings.close();
    }
}
