/*
 * Builds a CircularProgressBar from XML attributes, checks that progress is capped at the maximum,
 * then draws it into a bitmap and reads pixels to see the ring.
 */
package com.branoria.library.view.widgets;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import com.branoria.gwentcollection.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "mdpi")
public class CircularProgressBarTest {

    @Test
    public void barFromXmlKeepsProgressAtMostMaxAndDrawsIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.cpb_progress, "40")
                .addAttribute(R.attr.cpb_max, "50")
                .addAttribute(R.attr.cpb_width, "10dp")
                .addAttribute(R.attr.cpb_backgroundWidth, "2dp")
                .addAttribute(R.attr.cpb_color, "#FF0000")
                .addAttribute(R.attr.cpb_icon, "@drawable/ic_done_24dp")
                .build();
        CircularProgressBar bar = new CircularProgressBar(activity, attrs);
        assertEquals(40f, bar.getProgress(), 0f);
        assertEquals(10f, bar.getStrokeWidth(), 0f);
        assertEquals(Color.RED, bar.getColor());

        bar.setProgress(80);
        // Progress 80 is over the maximum of 50 and is held at 50, which also makes the ring
        // complete.
        assertEquals(50f, bar.getProgress(), 0f);

        // A full ring: its stroke, 10 px wide, lies inside the bar's right and bottom edges.
        bar.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, 100, 100);
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        bar.draw(new Canvas(bitmap));
        // On the middle row and the middle column, x 98 and y 92 fall in the outer 10 px band
        // where the stroke must be red.
        assertEquals(Color.RED, bitmap.getPixel(98, 50));
        assertEquals(Color.RED, bitmap.getPixel(50, 92));
    }
}
