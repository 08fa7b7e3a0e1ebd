/*
 * Each constant equals its R.dimen entry, so callers pass it wherever a dimension resource id is
 * expected.
 */
package app.onboarding.ui;

/**
 * Ids of the float dimens that size the dialogs, taken from R.
 */
public final class DimenIds {
    public static final int popupDialogSize = R.dimen.popupDialogSize;
    public static final int investPopupDialogSize = R.dimen.investPopupDialogSize;
    public static final int popupLikeUsDialogSize = R.dimen.popupLikeUsDialogSize;
}
