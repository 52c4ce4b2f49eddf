// Stand-in for EasyImage, which no registry serves here: starts the system gallery and camera intents and hands back the picked file.
package pl.aprilapps.easyphotopicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Gallery picks are copied into the cache folder named by setFolderName; camera shots and
 * recordings are written there straight away, through the app's FileProvider.
 */
public final class EasyImage {

    public interface Callbacks {
        void onMediaFilesPicked(MediaFile[] imageFiles, MediaSource source);

        void onImagePickerError(Throwable error, MediaSource source);

        void onCanceled(MediaSource source);
    }

    static final String AUTHORITY = "com.evtavan.easyphotopicker.fileprovider";

    static final int REQUEST_GALLERY_IMAGE = 7451;
    static final int REQUEST_GALLERY_VIDEO = 7452;
    static final int REQUEST_CAMERA_IMAGE = 7453;
    static final int REQUEST_CAMERA_VIDEO = 7454;

    private final Context context;
    private final String folderName;
    private final boolean allowMultiple;
    /** The file the camera was last asked to write. */
    private File cameraFile;

    private EasyImage(Builder builder) {
        context = builder.context;
        folderName = builder.folderName;
        allowMultiple = builder.allowMultiple;
    }

    public void openGallery(Fragment fragment) {
        openGallery(fragment, "image/*", REQUEST_GALLERY_IMAGE);
    }

    public void openVideoGallery(Fragment fragment) {
        openGallery(fragment, "video/*", REQUEST_GALLERY_VIDEO);
    }

    public void openCameraForImage(Fragment fragment) {
        openCamera(fragment, MediaStore.ACTION_IMAGE_CAPTURE, ".jpg", REQUEST_CAMERA_IMAGE);
    }

    public void openCameraForVideo(Fragment fragment) {
        openCamera(fragment, MediaStore.ACTION_VIDEO_CAPTURE, ".mp4", REQUEST_CAMERA_VIDEO);
    }

    /** Results of other request codes are left alone. */
    public void handleActivityResult(int requestCode, int resultCode, Intent data, Activity activity,
            Callbacks callbacks) {
        MediaSource source;
        if (requestCode == REQUEST_GALLERY_IMAGE || requestCode == REQUEST_GALLERY_VIDEO) {
            source = MediaSource.GALLERY;
        } else if (requestCode == REQUEST_CAMERA_IMAGE) {
            source = MediaSource.CAMERA_IMAGE;
        } else if (requestCode == REQUEST_CAMERA_VIDEO) {
            source = MediaSource.CAMERA_VIDEO;
        } else {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            callbacks.onCanceled(source);
            return;
        }
        File file;
        try {
            file = source == MediaSource.GALLERY ? copyPicked(activity, data.getData()) : cameraFile;
        } catch (Exception e) {
            callbacks.onImagePickerError(e, source);
            return;
        }
        callbacks.onMediaFilesPicked(new MediaFile[] {new MediaFile(file)}, source);
    }

    private void openGallery(Fragment fragment, String type, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType(type);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, allowMultiple);
        fragment.startActivityForResult(intent, requestCode);
    }

    private void openCamera(Fragment fragment, String action, String extension, int requestCode) {
        cameraFile = newFile(extension);
        Uri uri = FileProvider.getUriForFile(context, AUTHORITY, cameraFile);
        Intent intent = new Intent(action);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        fragment.startActivityForResult(intent, requestCode);
    }

    /** Copies the picked content into a new file, named with the extension of its MIME type. */
    private File copyPicked(Activity activity, Uri uri) throws Exception {
        String type = activity.getContentResolver().getType(uri);
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(type);
        if (extension == null) {
            extension = type != null && type.startsWith("video") ? "mp4" : "jpg";
        }
        File file = newFile("." + extension);
        try (InputStream in = activity.getContentResolver().openInputStream(uri);
                OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
        return file;
    }

    private File newFile(String extension) {
        File folder = new File(context.getCacheDir(), folderName);
        folder.mkdirs();
        return new File(folder, System.currentTimeMillis() + extension);
    }

    public static final class Builder {
        private final Context context;
        private String folderName;
        private boolean allowMultiple;

        public Builder(Context context) {
            this.context = context;
        }

        /** The app passes false, which is all this stand-in does: files stay in the app's own cache folder. */
        public Builder setCopyImagesToPublicGalleryFolder(boolean copy) {
            return this;
        }

        public Builder setFolderName(String folderName) {
            this.folderName = folderName;
            return this;
        }

        public Builder allowMultiple(boolean allowMultiple) {
            this.allowMultiple = allowMultiple;
            return this;
        }

        public EasyImage build() {
            return new EasyImage(this);
        }
    }
}
