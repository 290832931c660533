/*
 * Starts the app's launcher screen on the host set up by AppTestBase and saves that screen as a
 * PNG image.
 */
package kr.telrezo.rider.app;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start (README: mvn test -Dtest=AppStart): the launcher activity runs in Robolectric against the API
 * stand-in and a mosquitto broker on local ports; the screen it shows is saved to target/start-screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart extends AppTestBase {

    @Test
    public void start() throws Exception {
        Activity activity = startApp();
        View screen = activity.getWindow().getDecorView();
        // The decor view already has its size here because startApp ran the activity through
        // setup.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        // With NATIVE graphics mode the view's drawing is rendered into real pixels.
        screen.draw(new Canvas(bitmap));
        File out = new File("target/start-screen.png");
        try (FileOutputStream os = new FileOutputStream(out)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("API stand-in: " + api.getUrl() + ", broker: tcp://127.0.0.1:" + brokerPort
                + ", screen: " + out.getAbsolutePath());
    }
}
