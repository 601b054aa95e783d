package cn.prinorex.android.utils;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Crash collector: writes every uncaught exception to files/crash/crash_&lt;time&gt;.log in the app's
 * files, then hands it on to the handler that was installed before (the system one, which ends the
 * process).
 */
public class ErrorReport implements Thread.UncaughtExceptionHandler {

    private static final ErrorReport INSTANCE = new ErrorReport();

    private Context context;
    private Thread.UncaughtExceptionHandler previous;

    private ErrorReport() {
    }

    public static ErrorReport getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // The application context is kept so the singleton holds on to no activity.
        this.context = context.getApplicationContext();
        // "init" may come again from JS; installing twice would make this its own previous handler.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            previous = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // Locale.US keeps ASCII digits in the file name. A second crash in the same second
        // overwrites that file, because the writer does not append.
        String time = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        File dir = new File(context.getFilesDir(), "crash");
        dir.mkdirs();
        try (PrintWriter writer = new PrintWriter(new FileWriter(new File(dir, "crash_" + time + ".log")))) {
            writer.println(time + " thread " + thread.getName());
            writer.println(Build.MANUFACTURER + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE);
            ex.printStackTrace(writer);
        } catch (Exception e) {
            Log.e("XLL", "ErrorReport: " + e);
        }
        if (previous != null) {
            previous.uncaughtException(thread, ex);
        }
    }
}
