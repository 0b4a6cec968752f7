/*
 * Test helpers shared by the launcher tests. write puts files into the two status folders under
 * Robolectric's external storage, jpeg makes a small valid picture for thumbnail and preview
 * loads, and start opens trident_MainActivity with or without the storage permission. Files must
 * be written before start, since the activity scans the folders when it is created.
 */
package com.whatsclone.cloneappforwa.trident_activity;

import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;

import app.media.util.PermissionChecker;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Status files made by a test, and the launcher started on them. */
public final class StatusFolders {
    /**
     * These are the relative paths the activity scans, so files written here appear in its lists.
     */
    public static final String MESSENGER = "WhatsApp/Media/.Statuses";
    public static final String BUSINESS = "WhatsApp Business/Media/.Statuses";

    private StatusFolders() {
    }

    public static File write(String folder, String name, byte[] bytes) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), folder + "/" + name);
        // Creates any missing folders along the path on first use.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), bytes);
        return file;
    }

    public static byte[] jpeg() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // An 8 by 8 RGB image encoded as JPEG by the desktop ImageIO, which gives Glide real
        // picture bytes to decode into a drawable.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", out);
        return out.toByteArray();
    }

    public static trident_MainActivity start(boolean granted) {
        if (granted) {
            // Without this grant Robolectric reports the permissions as not held, so start(false)
            // leaves the activity waiting on its request.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionChecker.STORAGE);
        }
        // setup runs the activity through create, start and resume, so the permission check and
        // any listing happen here.
        trident_MainActivity activity = Robolectric.buildActivity(trident_MainActivity.class).setup().get();
        // Idling lets the lists lay out and the fragment finish its pending work before a test
        // reads them.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }
}
