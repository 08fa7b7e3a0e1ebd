/*
 * Each of the four constants equals its R.color entry, so it can be passed wherever a colour
 * resource id is expected.
 */
package app.onboarding.ui;

/**
 * Colour ids, taken from R.
 */
public final class ResourceColors {
    public static final int colorPrimary = R.color.colorPrimary;
    public static final int colorText = R.color.colorText;
    public static final int colorTabbarIconDefault = R.color.colorTabbarIconDefault;
    public static final int colorTabbarIconSelected = R.color.colorTabbarIconSelected;
}
