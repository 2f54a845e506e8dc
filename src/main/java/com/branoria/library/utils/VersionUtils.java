/*
 * Answers whether the running device's Android API level is at or above a given release. Each
 * named method passes one Build.VERSION_CODES constant to isAtLeast, which compares it with
 * Build.VERSION.SDK_INT. No state is kept; callers use these to guard code that needs newer APIs.
 */
package com.branoria.library.utils;

import android.os.Build;

/**
 * VersionUtils
 * <br/> utility class for checking the device's Android API level
 */
public class VersionUtils {

    /**
     * The private constructor keeps the class from being instantiated, since all of its methods
     * are static.
     */
    private VersionUtils() {
    }

    /**
     * The newest level named here. AbstractNotification uses it to decide whether to create a
     * notification channel and pass its id to the builder.
     */
    public static boolean isAtLeastO() {
        return isAtLeast(Build.VERSION_CODES.O);
    }

    public static boolean isAtLeastNougatMR1() {
        return isAtLeast(Build.VERSION_CODES.N_MR1);
    }

    public static boolean isAtLeastNougat() {
        return isAtLeast(Build.VERSION_CODES.N);
    }

    public static boolean isAtLeastMarshmallow() {
        return isAtLeast(Build.VERSION_CODES.M);
    }

    public static boolean isAtLeastLollipopMR1() {
        return isAtLeast(Build.VERSION_CODES.LOLLIPOP_MR1);
    }

    public static boolean isAtLeastLollipop() {
        return isAtLeast(Build.VERSION_CODES.LOLLIPOP);
    }

    public static boolean isAtLeastKitKatWatch() {
        return isAtLeast(Build.VERSION_CODES.KITKAT_WATCH);
    }

    public static boolean isAtLeastKitKat() {
        return isAtLeast(Build.VERSION_CODES.KITKAT);
    }

    public static boolean isAtLeastJellyBeanMR2() {
        return isAtLeast(Build.VERSION_CODES.JELLY_BEAN_MR2);
    }

    public static boolean isAtLeastJellyBeanMR1() {
        return isAtLeast(Build.VERSION_CODES.JELLY_BEAN_MR1);
    }

    public static boolean isAtLeastJellyBean() {
        return isAtLeast(Build.VERSION_CODES.JELLY_BEAN);
    }

    public static boolean isAtLeastIceCreamSandwichMR1() {
        return isAtLeast(Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1);
    }

    public static boolean isAtLeastIceCreamSandwich() {
        return isAtLeast(Build.VERSION_CODES.ICE_CREAM_SANDWICH);
    }

    public static boolean isAtLeastHoneycombMR2() {
        return isAtLeast(Build.VERSION_CODES.HONEYCOMB_MR2);
    }

    public static boolean isAtLeastHoneycombMR1() {
        return isAtLeast(Build.VERSION_CODES.HONEYCOMB_MR1);
    }

    public static boolean isAtLeastHoneycomb() {
        return isAtLeast(Build.VERSION_CODES.HONEYCOMB);
    }

    public static boolean isAtLeastGingerbreadMR1() {
        return isAtLeast(Build.VERSION_CODES.GINGERBREAD_MR1);
    }

    public static boolean isAtLeastGingerbread() {
        return isAtLeast(Build.VERSION_CODES.GINGERBREAD);
    }

    public static boolean isAtLeastFroyo() {
        return isAtLeast(Build.VERSION_CODES.FROYO);
    }

    public static boolean isAtLeastEclairMR1() {
        return isAtLeast(Build.VERSION_CODES.ECLAIR_MR1);
    }

    /**
     * ECLAIR_0_1 is level 6, between ECLAIR at 5 and ECLAIR_MR1 at 7.
     */
    public static boolean isAtLeastEclair01() {
        return isAtLeast(Build.VERSION_CODES.ECLAIR_0_1);
    }

    public static boolean isAtLeastEclair() {
        return isAtLeast(Build.VERSION_CODES.ECLAIR);
    }

    public static boolean isAtLeastDonut() {
        return isAtLeast(Build.VERSION_CODES.DONUT);
    }

    public static boolean isAtLeastCupcake() {
        return isAtLeast(Build.VERSION_CODES.CUPCAKE);
    }

    public static boolean isAtLeastBase11() {
        return isAtLeast(Build.VERSION_CODES.BASE_1_1);
    }

    /**
     * BASE is level 1, the lowest there is, so this is true on every device.
     */
    public static boolean isAtLeastBase() {
        return isAtLeast(Build.VERSION_CODES.BASE);
    }

    /**
     * The comparison is inclusive. On a device reporting SDK_INT 25, isAtLeast(N_MR1) with N_MR1 =
     * 25 is true, while isAtLeastO with O = 26 is false. Any int may be passed, including levels
     * newer than the named helpers cover.
     */
    public static boolean isAtLeast(int apiLevel) {
        return Build.VERSION.SDK_INT >= apiLevel;
    }
}
