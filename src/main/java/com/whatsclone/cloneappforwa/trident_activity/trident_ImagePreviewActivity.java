/*
 * Shows one picture: Glide loads the file path passed in the "image" extra into the preview view,
 * off the main thread and tied to this activity's lifecycle.
 */
package com.whatsclone.cloneappforwa.trident_activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.whatsclone.cloneappforwa.R;

public class trident_ImagePreviewActivity extends Activity {
    public ImageView image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_preview);
        this.image = findViewById(R.id.previewImage);
        Glide.with(this).load(getIntent().getStringExtra("image")).into(this.image);
    }
}
