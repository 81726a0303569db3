/*
 * One static method splits the text at the first '?'. It keeps the part before it as the codec and
 * walks the &-separated pairs after it, with later pairs overwriting earlier ones.
 */
package com.pelvino.cameradv.icatch.DataConvert;

import com.pelvino.cameradv.icatch.data.entity.StreamInfo;

/**
 * Reads the camera's stream description, "CODEC?W=1280&H=720&BR=4000000&FPS=30". W and H are
 * required; BR defaults to 5000000 and FPS to 30. Anything else unreadable gives null.
 */
public class StreamInfoConvert {
    public static StreamInfo convertToStreamInfoBean(String streamUrl) {
        int q = streamUrl.indexOf('?');
        // If there is no '?', or nothing comes before it, there is no codec, so the result is
        // null.
        if (q <= 0) {
            return null;
        }
        String codec = streamUrl.substring(0, q);
        int width = 0;
        int height = 0;
        int bitrate = 5000000;
        int fps = 30;
        for (String pair : streamUrl.substring(q + 1).split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            // "W=" splits into one part and "A=1=2" into three, and both give null.
            String[] kv = pair.split("=");
            if (kv.length != 2) {
                return null;
            }
            int value;
            try {
                value = Integer.parseInt(kv[1].trim());
            } catch (NumberFormatException e) {
                return null;
            }
            switch (kv[0].trim()) {
                case "W":
                    width = value;
                    break;
                case "H":
                    height = value;
                    break;
                case "BR":
                    bitrate = value;
                    break;
                case "FPS":
                    fps = value;
                    break;
                // Unknown keys are ignored, but their value has already been parsed, so "X=abc"
                // still gives null.
                default:
                    break;
            }
        }
        // "H264?W=1280&H=720" gives H264, 1280x720, 5000000, 30, while "W=0" gives null.
        if (width <= 0 || height <= 0) {
            return null;
        }
        return new StreamInfo(codec, width, height, bitrate, fps);
    }
}
