package app.onboarding.ui;

import android.content.Context;

import java.lang.ref.SoftReference;

/**
 * Shared holder for a softly referenced context.
 */
public class ContextHolder {
    public static final ContextHolder INSTANCE = new ContextHolder();

    /**
     * Null until assigned; get() may also return null once cleared.
     */
    public SoftReference<Context> contextRef = null;
}
