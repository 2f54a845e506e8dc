/*
 * Tests the library's locale wrapper, which gives a context resources in one language, and its
 * dp/pixel conversion at a fixed screen density.
 */
package com.branoria.library;

import android.content.Context;
import android.content.ContextWrapper;

import com.branoria.gwentcollection.R;
import com.branoria.library.view.DimensionConvert;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class LocaleAndDimensionTest {

    @Test
    public void wrappedContextIsInTheGivenLanguage() {
        Context context = RuntimeEnvironment.getApplication();
        ContextWrapper italian = LocaleContextWrapper.wrap(context, "it");
        assertEquals("it", italian.getResources().getConfiguration().getLocales().get(0).getLanguage());
        // A string looked up through the wrapped context comes out in Italian.
        assertEquals("Ordina per", italian.getString(R.string.action_sort));
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void dpAndPixelsAtAKnownDensity() {
        // The xhdpi density scales by 2, so 10 dp is 20 px and 20 px is back to 10 dp.
        assertEquals(20f, DimensionConvert.dpToPixel(10), 0f);
        assertEquals(10f, DimensionConvert.pixelsToDp(20), 0f);
    }
}
