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
import com.whatsclone.cloneappforwa.trident_activity.trident_ImagePreviewActivity;

import app.media.util.MediaItem;
import app.media.util.PermissionChecker;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;

public class ImageAdapter extends RecyclerView.Adapter {
    public ArrayList<MediaItem> items;
    public Context context;

    public static void shareMedia(ImageAdapter imageAdapter, String str, String str2) {
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType(str);
        intent.putExtra("android.intent.extra.STREAM", FileProvider.getUriForFile(imageAdapter.context, imageAdapter.context.getPackageName() + ".provider", new File(str2)));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        imageAdapter.context.startActivity(Intent.createChooser(intent, "Share via"));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        ImageHolder whatsapp_Holder = (ImageHolder) holder;
        MediaItem whatsappSpacner = this.items.get(i);
        Glide.with(this.context).load(whatsappSpacner.path).into(whatsapp_Holder.image);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ImageHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.whatsapp_image_items, viewGroup, false));
    }

    public ImageAdapter(FragmentActivity rootView, ArrayList<MediaItem> images) {
        this.context = rootView;
        this.items = images;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public class ImageHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public ImageButton shareBtn, downloadBtn;
        public LinearLayout shareLayout, downloadLayout;

        public ImageHolder(View itemView) {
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
                    String name = whatsappSpacner.name;
                    if (path.endsWith(".jpg")) {
                        shareMedia(ImageAdapter.this, "image/jpg", path);
                    } else if (name.endsWith(".mp4")) {
                        ImageAdapter.shareMedia(ImageAdapter.this, "video/mp4", path);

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
                    PermissionChecker.getInstance().check((Activity) ImageAdapter.this.context, new PermissionChecker.PermissionCallback() {
                        @Override
                        public void onGranted() {
                            MediaItem whatsappSpacner = ImageHolder.this.outerAdapter().items.get(getAdapterPosition());
                            Intent intent = new Intent(ImageAdapter.this.context, trident_ImagePreviewActivity.class);
                            intent.putExtra("image", whatsappSpacner.path);
                            intent.putExtra("type", "" + whatsappSpacner.type);
                            intent.putExtra("atype", "1");
                            ImageAdapter.this.context.startActivity(intent);
                        }
                    });
                }
            });
        }

        final ImageAdapter outerAdapter() {
            return ImageAdapter.this;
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
            Toast.makeText(this.context, "Picture Saved", Toast.LENGTH_SHORT).show();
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
            Toast.makeText(this.context, "Picture Not Saved", Toast.LENGTH_SHORT).show();
        }
    }
}
