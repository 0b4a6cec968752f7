/*
 * Plays one video: the path from the "video" extra is handed to the VideoView and playback starts
 * at once from onCreate, with no player controls attached.
 */
package com.whatsclone.cloneappforwa.trident_activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.VideoView;

import com.whatsclone.cloneappforwa.R;

public class trident_VideoPreviewActivity extends Activity {
    public VideoView video;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_preview);
        this.video = findViewById(R.id.previewVideo);
        this.video.setVideoPath(getIntent().getStringExtra("video"));
        this.video.start();
    }
}
