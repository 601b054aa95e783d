/*
 * Builds the launcher, then the host from the intent the launcher sent, logs the student in
 * through the module and puts the catalogue view made by its manager into the host's content. It
 * then lets background work run for about two seconds, lays the window out at the device size and
 * draws it into a PNG file.
 */
package cn.prinorex.android;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ThemedReactContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README): runs the app under Robolectric against the backend replacement,
 * launches the launcher as Android would, plays the front end's first steps (init, saveCookie, the
 * gift catalogue view) and writes a screenshot to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends ServerTestBase {

    @Test
    public void start() throws Exception {
        MainActivity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent next = shadowOf(launcher).getNextStartedActivity();
        // The activities are built directly rather than through open, so closeScreens does not
        // tear them down.
        RNMainActivity host = Robolectric.buildActivity(RNMainActivity.class, next).setup().get();
        intentModule().routeLocation(jsMap("type", "init"));
        saveCookie("SESSION=student-1", "s1", "STUDENT");
        ReactApplicationContext reactContext = reactInstance().getCurrentReactContext();
        View catalogue = reactInstance().getViewManager("RNView").createView(new ThemedReactContext(reactContext, host));
        ((ViewGroup) host.findViewById(android.R.id.content)).addView(catalogue,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Twenty rounds of idling, each followed by a 100 ms sleep, give request threads about two
        // seconds to answer and the main looper a chance to run what they post.
        for (int i = 0; i < 20; i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(100);
        }
        View screen = host.getWindow().getDecorView();
        // 720 by 1280 pixels is the configured 360 by 640 dp at xhdpi's density of 2.
        screen.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File out = new File("target/start.png");
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("screenshot: " + out.getAbsolutePath());
    }
}
