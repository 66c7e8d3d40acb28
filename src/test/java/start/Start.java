package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.telnevia.feiyucam.MyApp;
import com.telnevia.feiyucam.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * The start (README): the process starts with MyApp, then the manifest's launcher activity, as
 * the phone's launcher opens it, with the backend stand-in running on loopback and the camera
 * address on this machine. Prints which screen shows and writes a PNG of it to target/start/,
 * then does the same for the screen the splash leads to.
 * Run: mvn -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApp.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void start() throws Exception {
        System.setProperty("camera.address", "127.0.0.1");
        try (BackendServer backend = new BackendServer().install()) {
            Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0).get(0);
            Class<? extends Activity> first = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
            Activity splash = Robolectric.buildActivity(first, launch).setup().get();
            // The splash image comes from the backend and loads off the main thread: wait for it
            // (the splash's clock stands still meanwhile), then let the countdown show its first tick.
            ImageView image = splash.findViewById(R.id.iv_splash_bg);
            settle(5_000, () -> image == null || image.getDrawable() != null);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
            show(splash, 1);

            long end = System.currentTimeMillis() + 5_000;
            Intent next = null;
            while (next == null && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(20);
                next = shadowOf(splash).getNextStartedActivity();
            }
            if (next == null) {
                System.out.println("The splash opened no other screen.");
                return;
            }
            Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            settle(1_000, () -> false);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            show(screen, 2);
        }
    }

    /** Runs what is due on the main looper, without moving its clock, for up to the given real time or until the condition holds. */
    private static void settle(long millis, BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private static void show(Activity activity, int step) throws Exception {
        View decor = activity.getWindow().getDecorView();
        int width = decor.getWidth() > 0 ? decor.getWidth() : 1080;
        int height = decor.getHeight() > 0 ? decor.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File file = new File("target/start/" + step + "-" + activity.getClass().getSimpleName() + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen " + step + ": " + activity.getClass().getName() + " -> " + file.getAbsolutePath());
    }
}
