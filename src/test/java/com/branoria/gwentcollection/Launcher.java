package com.branoria.gwentcollection;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.branoria.gwentcollection.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app under Robolectric as a launcher does (README: mvn test -Dtest=Launcher), prints
 * what the main screen shows and writes its picture to target/main-screen.png. The tests use its
 * start() to reach the main screen the same way.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    private static void step() {
        try {
            Thread.sleep(25);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(25));
    }

    /**
     * Runs the main thread, and lets background work (LoadDeckTask, Picasso) go on, until done
     * holds or ten seconds have passed.
     */
    public static void idleUntil(BooleanSupplier done) {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            step();
        }
    }

    /**
     * Gives the images that Picasso loads in the background a second to arrive.
     */
    private static void idleTasks() {
        for (int i = 0; i < 40; i++) {
            step();
        }
    }

    /**
     * Launches the manifest's LAUNCHER activity and follows it to the screen it opens.
     */
    @SuppressWarnings("unchecked")
    public static MainActivity start() {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
        Class<? extends Activity> launcher;
        try {
            launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
        idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    @Test
    public void launch() throws Exception {
        AppCompatActivity main = start();
        // Laid out twice: the rows that the first layout brings in get their images in between.
        View window = main.getWindow().getDecorView();
        for (int pass = 0; pass < 2; pass++) {
            window.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            window.layout(0, 0, 480, 800);
            idleTasks();
        }
        System.out.println("Title:    " + main.getSupportActionBar().getTitle());
        System.out.println("Subtitle: " + main.getSupportActionBar().getSubtitle());
        RecyclerView decks = main.findViewById(R.id.recycler_main);
        for (int i = 0; i < decks.getChildCount(); i++) {
            System.out.println("Deck:     " + ((TextView) decks.getChildAt(i).findViewById(R.id.item_home_txt)).getText());
        }

        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        File png = new File("target/main-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture:  " + png.getAbsolutePath());
    }
}
