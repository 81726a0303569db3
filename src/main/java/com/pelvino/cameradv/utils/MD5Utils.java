/*
 * Hashes a file by streaming its bytes through an MD5 digest in 8 KB chunks, then formats the
 * 16-byte result as hex text.
 */
package com.pelvino.cameradv.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Utils {

    /**
     * MD5 of the file's bytes as 32 lower-case hex digits (the form the camera sends).
     */
    public static String md5(File file) throws IOException {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            // A missing MD5 provider is raised as an IOException, the same type as a read failure,
            // so callers catch one type.
            throw new IOException(e);
        }
        try (InputStream in = new FileInputStream(file)) {
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) != -1) {
                digest.update(buf, 0, len);
            }
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : digest.digest()) {
            // Masking with 0xFF keeps negative bytes from sign-extending, and %02x pads to two
            // digits, so byte 0x0A gives "0a".
            sb.append(String.format("%02x", b & 0xFF));
        }
        return sb.toString();
    }
}
