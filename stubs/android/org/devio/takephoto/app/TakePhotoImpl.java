package org.devio.takephoto.app;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import org.devio.takephoto.model.TImage;
import org.devio.takephoto.model.TResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for TakePhoto's TakePhotoImpl: picks through the system's picture picker
 * (ACTION_GET_CONTENT), copies each picked picture into the app's cache so it has a file path,
 * and reports the pictures, a cancel or a failure to the listener.
 */
public class TakePhotoImpl implements TakePhoto {

    private static final int PICK_MULTIPLE = 0x7470;
    private static final String KEY_LIMIT = "takePhotoLimit";

    private final Activity activity;
    private final TakeResultListener listener;
    private int limit = 1;

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onPickMultiple(int limit) {
        this.limit = limit;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, limit > 1);
        activity.startActivityForResult(intent, PICK_MULTIPLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            limit = savedInstanceState.getInt(KEY_LIMIT, limit);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(KEY_LIMIT, limit);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != PICK_MULTIPLE) {
            return;
        }
        if (resultCode != Activity.RESULT_OK || data == null) {
            listener.takeCancel();
            return;
        }
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        ArrayList<TImage> images = new ArrayList<>();
        try {
            // The system picker cannot cap how many pictures are chosen, as TakePhoto's own
            // multi-select gallery does, so any picks beyond limit are dropped here without a
            // message.
            for (Uri uri : uris.subList(0, Math.min(limit, uris.size()))) {
                images.add(new TImage(toFile(uri)));
            }
        } catch (IOException e) {
            listener.takeFail(new TResult(images), e.getMessage());
            return;
        }
        listener.takeSuccess(new TResult(images));
    }

    private String toFile(Uri uri) throws IOException {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        File dir = new File(activity.getCacheDir(), "takephoto");
        dir.mkdirs();
        File file = File.createTempFile("pick", ".jpg", dir);
        try (InputStream in = activity.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                throw new IOException("cannot read " + uri);
            }
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        return file.getPath();
    }
}
