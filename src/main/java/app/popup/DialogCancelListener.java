/*
 * Reports a cancelled dialog to the result listener as SHOW_LATE, and does nothing when no
 * listener was given.
 */
package app.popup;

import android.content.DialogInterface;

public final class DialogCancelListener implements DialogInterface.OnCancelListener{

	public final LikeUsSecondTryDialog.ResultListener callback;
	
	
	public DialogCancelListener(LikeUsSecondTryDialog.ResultListener callback) {
		this.callback = callback;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		if(callback != null){
			callback.onSelected(LikeUsSecondTryDialog.DialogAction.SHOW_LATE);
		}
	}

}
