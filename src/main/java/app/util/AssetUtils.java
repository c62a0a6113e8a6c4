/*
 * Static helpers for reading asset text and testing screen size.
 */
package app.util;

import android.content.Context;
import android.content.res.Configuration;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public final class AssetUtils {
    /** The whole asset as UTF-8 text. */
    public static String readAssetText(Context context, String name) throws IOException {
        try (InputStream in = context.getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Bytes are collected first and decoded once at the end, so a UTF-8 character split
            // across two 8192-byte reads is still decoded whole.
            for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    /** True on a large or extra-large screen. */
    public static boolean isTablet(Context context) {
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        // Size constants rise from small to extra-large, so >= LARGE accepts both large and
        // extra-large, while an undefined size of 0 gives false.
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
