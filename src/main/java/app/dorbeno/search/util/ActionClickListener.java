package app.dorbeno.search.util;

import android.view.View;

public final class ActionClickListener implements View.OnClickListener {
    public final int action;
    public final LikeUsDialog target;

    public ActionClickListener(int action, LikeUsDialog target) {
        this.action = action;
        this.target = target;
    }

    // Each action code maps a dialog button to the result it reports.
    @Override
    public final void onClick(View view) {

        switch (action) {
        case 0:
            target.dismissWithResult(LikeUsResult.SHOW_LATE);
            return;
        // Codes 1 and 2 both report RATE.
        case 1:
        case 2:
            target.dismissWithResult(LikeUsResult.RATE);
            return;
        case 3:
            target.dismissWithResult(LikeUsResult.FEEDBACK);
            return;
        default:
            // An unknown action code fails on click.
            throw new NullPointerException();
        }
    }
}
