package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for Luban (image compression): scales a picture down to at most about 1280 px on its
 * long side and saves it as a JPEG in the app's cache. Pictures are done one after another on a
 * background thread, so results come back in the order they were launched; the listener is
 * called on the main thread.
 */
public class Luban {

    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();
    private static final int MAX_SIDE = 1280;

    private final Context context;
    private File file;
    private OnCompressListener listener;

    private Luban(Context context) {
        this.context = context;
    }

    public static Luban with(Context context) {
        return new Luban(context);
    }

    public Luban load(File file) {
        this.file = file;
        return this;
    }

    public Luban setCompressListener(OnCompressListener listener) {
        this.listener = listener;
        return this;
    }

    public void launch() {
        listener.onStart();
        Handler main = new Handler(Looper.getMainLooper());
        WORKER.execute(() -> {
            try {
                File compressed = compress();
                main.post(() -> listener.onSuccess(compressed));
            } catch (IOException e) {
                main.post(() -> listener.onError(e));
            }
        });
    }

    /**
     * Luban by default returns a file of 100 KB or less unchanged; this stub recompresses every
     * file, however small.
     */
    private File compress() throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        int side = Math.max(options.outWidth, options.outHeight);
        options.inSampleSize = 1;
        while (side / (options.inSampleSize * 2) >= MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
        if (bitmap == null) {
            throw new IOException("not a picture: " + file);
        }
        File dir = new File(context.getCacheDir(), "luban_disk_cache");
        dir.mkdirs();
        File compressed = File.createTempFile("luban", ".jpg", dir);
        try (OutputStream out = new FileOutputStream(compressed)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, out);
        } finally {
            bitmap.recycle();
        }
        return compressed;
    }
}
