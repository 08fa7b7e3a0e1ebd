/*
 * Holds four text style ids in collapsed and extended pairs, for header texts and source phrase
 * texts; each equals its R.style entry.
 */
package app.onboarding.ui;

/**
 * Text style ids, taken from R.
 */
public final class StyleIds {
    public static final int styleTextHeaderCollapsed = R.style.styleTextHeaderCollapsed;
    public static final int styleTextHeaderExtended = R.style.styleTextHeaderExtended;
    public static final int styleTextSrcPhraseCollapsed = R.style.styleTextSrcPhraseCollapsed;
    public static final int styleTextSrcPhraseExtended = R.style.styleTextSrcPhraseExtended;
}
