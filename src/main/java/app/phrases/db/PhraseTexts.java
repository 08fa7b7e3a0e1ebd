/*
 * Holds four text variants of a phrase, compared field by field, with null counted as equal to
 * null.
 */
package app.phrases.db;

import android.text.TextUtils;

public class PhraseTexts {
    public String mToM, mToF, fToM, fToF;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || obj.getClass() != PhraseTexts.class) {
            return false;
        }

        PhraseTexts rhs = (PhraseTexts) obj;
        return TextUtils.equals(mToM, rhs.mToM) &&
                TextUtils.equals(mToF, rhs.mToF) &&
                TextUtils.equals(fToM, rhs.fToM) &&
                TextUtils.equals(fToF, rhs.fToF);
    }

    @Override
    public int hashCode() {
        // Concatenation turns a null field into "null", so a null field and the literal text null
        // hash alike. Equal objects still always hash equally.
        return (mToM + mToF + fToM + fToF).hashCode();
    }
}
