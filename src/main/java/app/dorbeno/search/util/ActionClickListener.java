package app.dorbeno.search.util;

import android.view.View;

public final class ActionClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    /**
     * Target must be a LikeUsDialog, or onClick throws ClassCastException.
     */
    public ActionClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    // Each action code maps a dialog button to the result it reports.
    @Override
    public final void onClick(View view) {

        switch (action) {
        case 0:
            LikeUsDialog.dismissWithResult((LikeUsDialog) target, LikeUsResult.SHOW_LATE);
            return;
        case 1:
            LikeUsDialog.dismissWithResult((LikeUsDialog) target, LikeUsResult.RATE);
            return;
        // Codes 1 and 2 both report RATE.
        case 2:
            LikeUsDialog.dismissWithResult((LikeUsDialog) target, LikeUsResult.RATE);
            return;
        case 3:
            LikeUsDialog.dismissWithResult((LikeUsDialog) target, LikeUsResult.FEEDBACK);
            return;
        default:
            // Throwing null raises NullPointerException, so an unknown action code fails on click.
            throw null;
        }
    }
}
