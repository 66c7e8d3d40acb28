/*
 * Writes the first len bytes of data to fileName, creating or truncating the file, and reports
 * success or any exception as a boolean.
 */
package com.evsalor.pancam.core.util;

import java.io.FileOutputStream;

public class VrRoutines {

    public static boolean dump_file(String fileName, byte[] data, int len)
    {
        try {
            FileOutputStream fileStream = new FileOutputStream(fileName);
            try {
                fileStream.write(data, 0, len);
            } finally {
                // Closing in finally releases the file handle even when the write throws.
                fileStream.close();
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

}
