/*
 * Shows a list of media files as thumbnails in a RecyclerView and gives each row three actions:
 * share the file through the system chooser, copy it into a save directory picked by the item's
 * type, or open a full-screen preview once PermissionChecker reports the permission granted. The
 * adapter holds the item list and the Context, which must be an Activity because the preview click
 * casts it. Every row listener reads its item at click time through getAdapterPosition, so
 * recycled rows act on the item currently bound. Saving goes through copyRecursive, which walks
 * folders and hands each plain file to copyFile.
 */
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
    /**
     * Backing list shared with the caller; RecyclerView positions index straight into it, so
     * changes to it must be followed by a notify call to keep counts and positions in step.
     */
    public ArrayList<MediaItem> items;
    /**
     * Set from the FragmentActivity passed to the constructor; used for Glide, toasts, starting
     * activities and as the Activity for the permission check.
     */
    public Context context;

    /**
     * Sends the file at path as an ACTION_SEND stream; FileProvider turns it into a content URI
     * under the authority package name plus ".provider", and getUriForFile throws
     * IllegalArgumentException if no declared provider matches that authority and path.
     */
    public static void shareMedia(ImageAdapter adapter, String mimeType, String path) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(mimeType);
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(adapter.context, adapter.context.getPackageName() + ".provider", new File(path)));
        // Without this flag the app picked in the chooser could not read the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        adapter.context.startActivity(Intent.createChooser(intent, "Share via"));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ImageHolder imageHolder = (ImageHolder) holder;
        MediaItem item = this.items.get(position);
        // Only the thumbnail is bound here; the click handlers were attached once in the holder
        // constructor.
        Glide.with(this.context).load(item.path).into(imageHolder.image);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches row views itself.
        return new ImageHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.whatsapp_image_items, viewGroup, false));
    }

    public ImageAdapter(FragmentActivity activity, ArrayList<MediaItem> images) {
        this.context = activity;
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
            // The MIME type comes from the file ending: a path ending ".jpg" is sent as image/jpg,
            // a name ending ".mp4" as video/mp4, and any other file is ignored with no message.
            this.shareBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Position is read on click, not at bind time, so the item matches the row's
                    // current contents after recycling.
                    MediaItem item = items.get(getAdapterPosition());
                    String path = item.path;
                    String name = item.name;
                    if (path.endsWith(".jpg")) {
                        shareMedia(ImageAdapter.this, "image/jpg", path);
                    } else if (name.endsWith(".mp4")) {
                        shareMedia(ImageAdapter.this, "video/mp4", path);

                    }
                }
            });
            this.downloadBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    MediaItem item = items.get(getAdapterPosition());
                    String path = item.path;
                    int type = item.type;
                    String saveDir;
                    // Types 0 and 1 share the first save directory, type 2 uses the second, and
                    // any other type gets an empty directory string.
                    if (type == 0 || type == 1) {
                        saveDir = "/storage/emulated/0/WhatsAppStatusesDir/Media/WhatsApp/";
                    } else if (type == 2) {
                        saveDir = "/storage/emulated/0/WhatsAppStatusesDir/Media/WhatsAppBusiness/";
                    } else {
                        saveDir = "";
                    }
                    // The item's file or folder is recreated under saveDir with its own name.
                    copyRecursive(path, saveDir);
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The cast holds because the constructor only accepts a FragmentActivity; the
                    // preview opens only if the callback's onGranted runs.
                    PermissionChecker.getInstance().check((Activity) ImageAdapter.this.context, new PermissionChecker.PermissionCallback() {
                        @Override
                        public void onGranted() {
                            // Looked up inside the callback, so it is the row's position at the
                            // moment permission is granted.
                            MediaItem item = items.get(getAdapterPosition());
                            Intent intent = new Intent(ImageAdapter.this.context, trident_ImagePreviewActivity.class);
                            intent.putExtra("image", item.path);
                            // The type travels as a string made by concatenating it to an empty
                            // string, and "atype" is always "1" from this adapter.
                            intent.putExtra("type", "" + item.type);
                            intent.putExtra("atype", "1");
                            ImageAdapter.this.context.startActivity(intent);
                        }
                    });
                }
            });
        }
    }

    /**
     * Copies one file completely and shows a success toast for each file copied, so a folder
     * produces one toast per file.
     */
    public void copyFile(File sourceFile, File destFile) throws IOException {
        FileChannel source = null;
        FileChannel destination = null;
        // Parent folders and an empty target are created first, so the copy also works into a save
        // directory that does not exist yet.
        if (!destFile.getParentFile().exists()) {
            destFile.getParentFile().mkdirs();
        }
        if (!destFile.exists()) {
            destFile.createNewFile();
        }
        try {
            source = new FileInputStream(sourceFile).getChannel();
            // Opening a FileOutputStream truncates an existing file, so an earlier copy is
            // overwritten rather than appended to.
            destination = new FileOutputStream(destFile).getChannel();
            // Writes from position 0 of the destination as many bytes as the source channel
            // reports.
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

    /**
     * Mirrors src under dest: a file "/a/b.jpg" with dest "/d/" lands at "/d/b.jpg", and a folder
     * "/a/x" holding "f" gives "/d/x/f", because each recursive call uses the folder's own
     * destination path as its dest.
     */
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
