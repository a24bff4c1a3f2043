// Stand-in for Google Play services' IOUtils.
package com.google.android.gms.common.util;

import java.io.IOException;
import java.io.InputStream;

public class IOUtils {

    /** Reads the stream to its end and closes it. */
    public static byte[] readInputStreamFully(InputStream in) throws IOException {
        try (InputStream stream = in) {
            return stream.readAllBytes();
        }
    }
}
