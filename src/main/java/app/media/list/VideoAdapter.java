package app.media.list;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.whatsclone.cloneappforwa.R;
import com.whatsclone.cloneappforwa.trident_activity.trident_VideoPreviewActivity;

import app.media.util.MediaItem;
import app.media.util.PermissionChecker;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;

public class VideoAdapter extends RecyclerView.Adapter {
    public ArrayList<MediaItem> items;
    public Context context;

    public static void shareMedia(VideoAdapter whatsappImageAdapter, String str, String str2) {
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType(str);
        intent.putExtra("android.intent.extra.STREAM", FileProvider.getUriForFile(whatsappImageAdapter.context, whatsappImageAdapter.context.getPackageName() + ".provider", new File(str2)));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        whatsappImageAdapter.context.startActivity(Intent.createChooser(intent, "Share via"));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        VideoHolder whatsap_image_Holder = (VideoHolder) holder;
        MediaItem item = this.items.get(i);
        Glide.with(this.context).load(item.path).into(whatsap_image_Holder.image);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new VideoHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.whatsapp_image_items, viewGroup, false));
    }

    public VideoAdapter(FragmentActivity rootView, ArrayList<MediaItem> images) {
        this.context = rootView;
        this.items = images;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public class VideoHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public ImageButton shareBtn, downloadBtn;
        public LinearLayout shareLayout, downloadLayout;

        public VideoHolder(View itemView) {
            super(itemView);
            this.image = itemView.findViewById(R.id.mainImage);
            this.shareLayout = itemView.findViewById(R.id.share);
            this.downloadLayout = itemView.findViewById(R.id.download);
            this.shareBtn = itemView.findViewById(R.id.img_share);
            this.downloadBtn = itemView.findViewById(R.id.img_download);
            this.shareBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MediaItem whatsappSpacner = outerAdapter().items.get(getAdapterPosition());
                    String path = whatsappSpacner.path;
                    if (path.endsWith(".jpg")) {
                        shareMedia(VideoAdapter.this, "image/jpg", path);
                    } else if (path.endsWith(".mp4")) {
                        VideoAdapter.shareMedia(VideoAdapter.this, "video/mp4", path);

                    }
                }
            });
            this.downloadBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MediaItem whatsappSpacner = outerAdapter().items.get(getAdapterPosition());
                    String path = whatsappSpacner.path;
                    int type = whatsappSpacner.type;
                    String str;
                    if (type == 0 || type == 1) {
                        str = "/storage/emulated/0/WhatsAppStatusesDir/Media/WhatsApp/";
                    } else if (type == 2) {
                        str = "/storage/emulated/0/WhatsAppStatusesDir/Media/WhatsAppBusiness/";
                    } else {
                        str = "";
                    }

                    copyRecursive(path, str);
                }
            });

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PermissionChecker.getInstance().check((Activity) VideoAdapter.this.context, new PermissionChecker.PermissionCallback() {
                        @Override
                        public void onGranted() {
                            MediaItem whatsappSpacner = VideoHolder.this.outerAdapter().items.get(getAdapterPosition());
                            Intent intent = new Intent(VideoAdapter.this.context, trident_VideoPreviewActivity.class);
                            intent.putExtra("video", whatsappSpacner.path);
                            intent.putExtra("type", "" + whatsappSpacner.type);
                            intent.putExtra("atype", "1");
                            VideoAdapter.this.context.startActivity(intent);
                        }
                    });

                }
            });

        }

        final VideoAdapter outerAdapter() {
            return VideoAdapter.this;
        }
    }

    public void copyFile(File sourceFile, File destFile) throws IOException {
        FileChannel source = null;
        FileChannel destination = null;
        if (!destFile.getParentFile().exists()) {
            destFile.getParentFile().mkdirs();
        }
        if (!destFile.exists()) {
            destFile.createNewFile();
        }
        try {
            source = new FileInputStream(sourceFile).getChannel();
            destination = new FileOutputStream(destFile).getChannel();
            destination.transferFrom(source, 0, source.size());
            Toast.makeText(this.context, "Video Saved", Toast.LENGTH_SHORT).show();
        } finally {
            if (source != null) {
                source.close();
            }
            if (destination != null) {
                destination.close();
            }
        }
    }

    public void copyRecursive(String src, String dest) {
        try {
            File srcDir = new File(src);
            File destDir = new File(dest, srcDir.getName());
            if (srcDir.isDirectory()) {
                for (String file : srcDir.list()) {
                    copyRecursive(new File(srcDir, file).getPath(), destDir.getPath());
                }
                return;
            }
            copyFile(srcDir, destDir);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this.context, "Video Not Saved", Toast.LENGTH_SHORT).show();
        }
    }
}
