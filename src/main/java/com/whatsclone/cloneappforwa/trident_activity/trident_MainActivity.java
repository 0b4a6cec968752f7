/*
 * Sets up two vertical lists and the number style screen, then gets the storage permission before
 * listing status files. showStatuses runs either straight from the check in onCreate or later from
 * onRequestPermissionsResult once every permission is granted. It scans the two status folders,
 * putting .jpg files in the image list and .mp4 files in the video list. Each item has type 1 or 2
 * for its folder, and every call sets fresh adapters.
 */
package com.whatsclone.cloneappforwa.trident_activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.whatsclone.cloneappforwa.R;

import app.media.list.ImageAdapter;
import app.media.list.NumberStyleFragment;
import app.media.list.VideoAdapter;
import app.media.util.MediaItem;
import app.media.util.PermissionChecker;

import java.io.File;
import java.util.ArrayList;

public class trident_MainActivity extends FragmentActivity {
    public RecyclerView imageList, videoList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        this.imageList = findViewById(R.id.imageList);
        this.videoList = findViewById(R.id.videoList);
        this.imageList.setLayoutManager(new LinearLayoutManager(this));
        this.videoList.setLayoutManager(new LinearLayoutManager(this));
        // A null savedInstanceState marks a first create; on recreation the fragment manager
        // restores the fragment itself, so adding it here again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.numberContainer, new NumberStyleFragment()).commit();
        }
        PermissionChecker.getInstance().check(this, this::showStatuses);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Other request codes and empty results, as when the prompt is cancelled, are ignored.
        if (requestCode != PermissionChecker.REQUEST_STORAGE || grantResults.length == 0) {
            return;
        }
        // A single denied permission leaves both lists without adapters.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        showStatuses();
    }

    public void showStatuses() {
        ArrayList<MediaItem> images = new ArrayList<>();
        ArrayList<MediaItem> videos = new ArrayList<>();
        File root = Environment.getExternalStorageDirectory();
        // Items from this folder get type 1 and those from the next folder get type 2, and both
        // feed the same two lists.
        readStatuses(new File(root, "WhatsApp/Media/.Statuses"), 1, images, videos);
        readStatuses(new File(root, "WhatsApp Business/Media/.Statuses"), 2, images, videos);
        this.imageList.setAdapter(new ImageAdapter(this, images));
        this.videoList.setAdapter(new VideoAdapter(this, videos));
    }

    private static void readStatuses(File folder, int type, ArrayList<MediaItem> images, ArrayList<MediaItem> videos) {
        File[] files = folder.listFiles();
        // listFiles gives null for a missing or unreadable folder, so such a folder just adds
        // nothing.
        if (files == null) {
            return;
        }
        for (File file : files) {
            MediaItem item = new MediaItem(file.getPath(), file.getName(), type);
            // The suffix match is case sensitive: "a.JPG" and files such as "notes.txt" are left
            // out.
            if (file.getName().endsWith(".jpg")) {
                images.add(item);
            } else if (file.getName().endsWith(".mp4")) {
                videos.add(item);
            }
        }
    }
}
