/*
 * Runs the launcher under Robolectric against real files in the emulated external storage. It
 * checks that rows show thumbnails, that sharing goes through a chooser with a content URI, that
 * saving copies into the save folders, and that a click opens the previews. Helpers idle the main
 * looper, because row binding and Glide loads only finish once posted work runs. Copies a test
 * makes are tracked in saved and deleted after each test.
 */
package app.media.list;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.StrictMode;
import android.widget.ImageView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.whatsclone.cloneappforwa.trident_activity.StatusFolders;
import com.whatsclone.cloneappforwa.trident_activity.trident_ImagePreviewActivity;
import com.whatsclone.cloneappforwa.trident_activity.trident_MainActivity;
import com.whatsclone.cloneappforwa.trident_activity.trident_VideoPreviewActivity;

import app.media.util.MediaItem;
import app.media.util.PermissionChecker;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class MediaListsTest {
    /**
     * The tests expect images from the messenger status folder to be copied here and videos from
     * the business folder under BUSINESS_SAVES.
     */
    private static final String MESSENGER_SAVES = "/storage/emulated/0/WhatsAppStatusesDir/Media/WhatsApp/";
    private static final String BUSINESS_SAVES = "/storage/emulated/0/WhatsAppStatusesDir/Media/WhatsAppBusiness/";
    /**
     * Copies made during a test, deleted in removeSavedFiles.
     */
    private final List<File> saved = new ArrayList<>();

    @Before
    public void refuseFileUrisAsDevicesDoFromTargetSdk24() throws Exception {
        // From here on, putting a file URI into an intent throws, so the share tests pass only if
        // the app hands out content URIs.
        StrictMode.enableDeathOnFileUriExposure();
        // FileProvider keeps the roots it read; each test has a new external storage folder.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    @After
    public void allowFileUrisAgain() {
        StrictMode.disableDeathOnFileUriExposure();
    }

    @After
    public void removeSavedFiles() {
        for (File file : saved) {
            // Deletes the copy and then each parent folder in turn, stopping at the first delete
            // that fails, which is the first folder still holding other files. For
            // saved_test_folder/x.jpg this removes x.jpg, then saved_test_folder, then climbs
            // until a non-empty folder is reached.
            for (File f = file; f != null && f.delete(); f = f.getParentFile()) {
            }
        }
    }

    private static RecyclerView.ViewHolder row(RecyclerView list) {
        // Running pending main-thread work lets RecyclerView lay out and bind; without it the
        // lookup returns null.
        shadowOf(Looper.getMainLooper()).idle();
        // Row 0 is enough because each test lists a single item.
        return list.findViewHolderForAdapterPosition(0);
    }

    private static void awaitPicture(ImageView view) throws InterruptedException {
        // Polls up to 200 times with 10 ms sleeps, about two seconds. Each pass idles the main
        // looper so that Glide's result, posted from its worker thread, can reach the view.
        for (int i = 0; i < 200 && view.getDrawable() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull(view.getDrawable());
    }

    private static Intent sharedIntent(trident_MainActivity activity) {
        // Sharing must start a chooser; the real send intent travels inside it as EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    private static void expectShared(trident_MainActivity activity, Intent send, File file) throws Exception {
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The read-grant flag must be set because the receiver gets a content URI. Reading that
        // URI back through the content resolver must give the same bytes as the file.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
        assertArrayEquals(Files.readAllBytes(file.toPath()), activity.getContentResolver().openInputStream(uri).readAllBytes());
    }

    private void expectSaved(String folder, File source, String toast) throws Exception {
        File copy = new File(folder, source.getName());
        // The copy is recorded before the asserts, so it is still removed if one of them fails.
        saved.add(copy);
        assertArrayEquals(Files.readAllBytes(source.toPath()), Files.readAllBytes(copy.toPath()));
        // The save action must leave this text as the latest toast.
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void imageRowShowsItsFileAsThumbnail() throws Exception {
        StatusFolders.write(StatusFolders.MESSENGER, "a.jpg", StatusFolders.jpeg());
        trident_MainActivity activity = StatusFolders.start(true);

        awaitPicture(((ImageAdapter.ImageHolder) row(activity.imageList)).image);
    }

    @Test
    public void videoRowShowsItsFileAsThumbnail() throws Exception {
        // Robolectric decodes no video frames, so this .mp4 holds a picture for Glide to show.
        StatusFolders.write(StatusFolders.BUSINESS, "b.mp4", StatusFolders.jpeg());
        trident_MainActivity activity = StatusFolders.start(true);

        awaitPicture(((VideoAdapter.VideoHolder) row(activity.videoList)).image);
    }

    @Test
    public void shareImageStartsChooserWithTheFile() throws Exception {
        File image = StatusFolders.write(StatusFolders.MESSENGER, "a.jpg", StatusFolders.jpeg());
        trident_MainActivity activity = StatusFolders.start(true);

        ((ImageAdapter.ImageHolder) row(activity.imageList)).shareBtn.performClick();

        Intent send = sharedIntent(activity);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpg", send.getType());
        expectShared(activity, send, image);
    }

    @Test
    public void shareVideoStartsChooserWithTheFile() throws Exception {
        // Three bytes are enough, since sharing only passes the file on and never decodes it.
        File video = StatusFolders.write(StatusFolders.BUSINESS, "b.mp4", new byte[]{1, 2, 3});
        trident_MainActivity activity = StatusFolders.start(true);

        ((VideoAdapter.VideoHolder) row(activity.videoList)).shareBtn.performClick();

        Intent send = sharedIntent(activity);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("video/mp4", send.getType());
        expectShared(activity, send, video);
    }

    @Test
    public void saveImageCopiesItIntoTheMessengerSaveFolder() throws Exception {
        File image = StatusFolders.write(StatusFolders.MESSENGER, "saved_test.jpg", StatusFolders.jpeg());
        trident_MainActivity activity = StatusFolders.start(true);

        ((ImageAdapter.ImageHolder) row(activity.imageList)).downloadBtn.performClick();

        expectSaved(MESSENGER_SAVES, image, "Picture Saved");
    }

    @Test
    public void saveFolderCopiesWhatIsInIt() throws Exception {
        // The folder sits inside the messenger status folder, but its name has no .jpg suffix. The
        // activity therefore does not list it, the image list starts empty, and the item added
        // below becomes row 0.
        File inside = StatusFolders.write(StatusFolders.MESSENGER + "/saved_test_folder", "x.jpg", StatusFolders.jpeg());
        trident_MainActivity activity = StatusFolders.start(true);
        ImageAdapter adapter = (ImageAdapter) activity.imageList.getAdapter();
        // The item's path is the folder itself with type 1, so the save has to copy the folder
        // together with its contents.
        adapter.items.add(new MediaItem(inside.getParent(), "saved_test_folder", 1));
        adapter.notifyDataSetChanged();

        ((ImageAdapter.ImageHolder) row(activity.imageList)).downloadBtn.performClick();

        // Expects x.jpg under MESSENGER_SAVES/saved_test_folder with the same bytes.
        expectSaved(MESSENGER_SAVES + "saved_test_folder", inside, "Picture Saved");
    }

    @Test
    public void saveVideoCopiesItIntoTheBusinessSaveFolder() throws Exception {
        File video = StatusFolders.write(StatusFolders.BUSINESS, "saved_test.mp4", new byte[]{1, 2, 3});
        trident_MainActivity activity = StatusFolders.start(true);

        ((VideoAdapter.VideoHolder) row(activity.videoList)).downloadBtn.performClick();

        expectSaved(BUSINESS_SAVES, video, "Video Saved");
    }

    @Test
    public void openImageShowsItInThePreview() throws Exception {
        File image = StatusFolders.write(StatusFolders.MESSENGER, "a.jpg", StatusFolders.jpeg());
        trident_MainActivity activity = StatusFolders.start(true);

        row(activity.imageList).itemView.performClick();

        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(trident_ImagePreviewActivity.class.getName(), preview.getComponent().getClassName());
        // The path goes under "image", and an item from the messenger folder carries "1" as a
        // string in both "type" and "atype".
        assertEquals(image.getPath(), preview.getStringExtra("image"));
        assertEquals("1", preview.getStringExtra("type"));
        assertEquals("1", preview.getStringExtra("atype"));
        // The preview is built from the same intent the row sent, so the extra key on both sides
        // must match.
        awaitPicture(Robolectric.buildActivity(trident_ImagePreviewActivity.class, preview).setup().get().image);
    }

    @Test
    public void openWithoutPermissionRequestsItAndOpensNothing() throws Exception {
        StatusFolders.write(StatusFolders.MESSENGER, "a.jpg", StatusFolders.jpeg());
        trident_MainActivity activity = StatusFolders.start(true);
        // The permission is revoked after the lists were filled, so the click has to check it
        // again.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(PermissionChecker.STORAGE);

        row(activity.imageList).itemView.performClick();

        assertArrayEquals(PermissionChecker.STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        // Robolectric records the permission prompt as a started activity; the next lookup
        // returning null shows no preview was started after it.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(activity).getNextStartedActivity().getAction());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void openVideoPlaysItInThePreview() throws Exception {
        File video = StatusFolders.write(StatusFolders.BUSINESS, "b.mp4", new byte[]{1, 2, 3});
        trident_MainActivity activity = StatusFolders.start(true);

        row(activity.videoList).itemView.performClick();

        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(trident_VideoPreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals("2", preview.getStringExtra("type"));
        // The shadow VideoView records the path and state without decoding anything, so three
        // bytes pass as a video.
        ShadowVideoView player = shadowOf(Robolectric.buildActivity(trident_VideoPreviewActivity.class, preview).setup().get().video);
        assertEquals(video.getPath(), player.getVideoPath());
        // START shows the preview begins playing on its own, with no user action.
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());
    }
}
