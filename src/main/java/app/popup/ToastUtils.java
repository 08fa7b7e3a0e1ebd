/*
 * Builds a toast from the custom toast layout with the given message and duration, centered
 * vertically; the caller must call show on it.
 */
package app.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.onboarding.ui.LayoutIds;
import app.onboarding.ui.ViewIds;

public class ToastUtils {

	public static Toast makeToast(Context context, CharSequence msg, int duration) {

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without a parent, because the toast itself hosts the view.
		View layout = inflater.inflate(LayoutIds.dialog_toast, null);

		// set the text in the view
		TextView tv = (TextView) layout.findViewById(ViewIds.text);
		tv.setText(msg);

		final Toast toast = new Toast(context);
		// Zero offsets keep the toast on the vertical center line.
		toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
		toast.setDuration(duration);
		toast.setView(layout);
		
		return toast;
	}
}
