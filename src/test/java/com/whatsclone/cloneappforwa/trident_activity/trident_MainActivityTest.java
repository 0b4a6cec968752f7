/*
 * Checks the launcher's startup. With permission, it lists .jpg files from the messenger folder
 * and .mp4 files from the business folder, each tagged with its folder type, and shows ten number
 * styles. Without permission, it lists nothing until a granted result arrives.
 */
package com.whatsclone.cloneappforwa.trident_activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;

import com.whatsclone.cloneappforwa.R;

import app.media.list.ImageAdapter;
import app.media.list.NumberStyleFragment;
import app.media.list.VideoAdapter;
import app.media.util.MediaItem;
import app.media.util.PermissionChecker;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class trident_MainActivityTest {

    @Test
    public void startListsStatusFilesOfBothFoldersAndShowsNumberScreen() throws Exception {
        File image = StatusFolders.write(StatusFolders.MESSENGER, "a.jpg", StatusFolders.jpeg());
        File video = StatusFolders.write(StatusFolders.BUSINESS, "b.mp4", new byte[]{1, 2, 3});
        // This .txt file must be skipped, so each list ends up with exactly one item.
        StatusFolders.write(StatusFolders.BUSINESS, "notes.txt", new byte[]{1});

        trident_MainActivity activity = StatusFolders.start(true);

        MediaItem imageItem = ((ImageAdapter) activity.imageList.getAdapter()).items.get(0);
        assertEquals(1, activity.imageList.getAdapter().getItemCount());
        assertEquals(image.getPath(), imageItem.path);
        assertEquals("a.jpg", imageItem.name);
        // Type 1 marks the messenger folder; the business video below is expected to carry 2.
        assertEquals(1, imageItem.type);
        MediaItem videoItem = ((VideoAdapter) activity.videoList.getAdapter()).items.get(0);
        assertEquals(1, activity.videoList.getAdapter().getItemCount());
        assertEquals(video.getPath(), videoItem.path);
        assertEquals(2, videoItem.type);
        // A bound holder for row 0 shows the list was actually laid out, not only given data.
        assertNotNull(activity.imageList.findViewHolderForAdapterPosition(0));
        NumberStyleFragment fragment = (NumberStyleFragment) activity.getSupportFragmentManager().findFragmentById(R.id.numberContainer);
        assertEquals(10, fragment.styleList.getAdapter().getItemCount());
    }

    @Test
    public void withoutPermissionStartRequestsItAndListsOnlyOnceGranted() throws Exception {
        StatusFolders.write(StatusFolders.MESSENGER, "a.jpg", StatusFolders.jpeg());

        trident_MainActivity activity = StatusFolders.start(false);

        assertArrayEquals(PermissionChecker.STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        // Null adapters show showStatuses never ran, because the check returned right after
        // requesting.
        assertNull(activity.imageList.getAdapter());
        assertNull(activity.videoList.getAdapter());

        // Grants the permission and then delivers the result by hand, as the system would after
        // the user accepts. Both codes being GRANTED is what lets showStatuses run.
        shadowOf(activity.getApplication()).grantPermissions(PermissionChecker.STORAGE);
        activity.onRequestPermissionsResult(PermissionChecker.REQUEST_STORAGE, PermissionChecker.STORAGE,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});

        assertEquals(1, activity.imageList.getAdapter().getItemCount());
    }
}
