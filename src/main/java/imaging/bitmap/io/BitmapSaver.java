/*
 * Writes a Bitmap to a file in one static call and keeps no state. An existing file at that path
 * is overwritten, because the stream is opened without append.
 */
package imaging.bitmap.io;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapSaver {

    /**
     * Writes the bitmap as a JPEG at quality 100, creating missing parent folders. A write error is
     * only printed.
     */
    public static void saveToFile(Bitmap bitmap, File file) {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        // try-with-resources closes the stream even if compress fails. If the folders could not be
        // created, the failure shows up here as the IOException thrown when the file is opened.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
