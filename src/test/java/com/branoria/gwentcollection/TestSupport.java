package com.branoria.gwentcollection;

import android.content.Intent;

import com.branoria.gwentcollection.activities.MainActivity;
import com.branoria.gwentcollection.activities.SplashActivity;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as its launcher does and waits for the background loads of LoadDeckTask.
 */
public final class TestSupport {

    private TestSupport() {
    }

    /**
     * Waits until the AsyncTasks posted their results, running the main looper meanwhile.
     */
    public static void idleTasks() {
        for (int i = 0; i < 50; i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(getMainLooper()).idle();
        }
    }

    public static MainActivity start() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idleTasks();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }
}
