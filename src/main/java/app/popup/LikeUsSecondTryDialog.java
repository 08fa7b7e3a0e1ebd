/*
 * Builds a rating prompt dialog. It loads the layout, fills five text slots with strings picked by
 * retry index, sizes the root layout to a share of the screen width, and wires four buttons to
 * result actions. Each button dismisses the dialog and then passes its action to the callback,
 * while a cancel reports SHOW_LATE. Text filling is guarded, so a failure is logged and the dialog
 * is still returned with the layout's own texts.
 */
package app.popup;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.onboarding.ui.LayoutIds;
import app.onboarding.ui.R;
import app.onboarding.ui.ViewIds;

import app.log.AppLog;
import app.log.AndroidUtils;
import app.log.StringResources;

import com.crashlytics.android.Crashlytics;
import com.google.common.collect.ImmutableList;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LikeUsSecondTryDialog{

	/**
	 * Holds one string resource list per slot, and the retry index picks an entry. Each list has
	 * one entry, so only retry index 0 finds a string.
	 */
	public static EnumMap<TextSlot, List<Integer>> textResIds = new EnumMap<TextSlot, List<Integer>>(TextSlot.class);
	/**
	 * Static and shared by every dialog. Each createDialog call fills it while it sets the texts and
	 * clears it after, so it keeps no dialog's views.
	 */
	public static EnumMap<TextSlot, TextView> textViews = new EnumMap<TextSlot, TextView>(TextSlot.class); 

	static{
		textResIds.put(TextSlot.CAPTION, ImmutableList.of(R.string.dialog_like_us_second_try_message_caption));
		textResIds.put(TextSlot.MESSAGE, ImmutableList.of(R.string.dialog_like_us_second_try_message_like));
		textResIds.put(TextSlot.LIKE_BUTTON, ImmutableList.of(R.string.dialog_like_us_second_try_button_like_text));
		textResIds.put(TextSlot.ALREADY_RATED, ImmutableList.of(R.string.dialog_like_us_second_try_button_already_rate_text));
		textResIds.put(TextSlot.FEEDBACK_BUTTON, ImmutableList.of(R.string.dialog_like_us_second_try_feedback_text));
	}
	
	public enum TextSlot{
		CAPTION,
		MESSAGE,
		LIKE_BUTTON,
		ALREADY_RATED,
		FEEDBACK_BUTTON
	}
	
	public enum DialogAction {
		RATE,
        FEEDBACK,
        SHOW_LATE,
        ALREADY_RATED
    }
	
	/**
	 * Result listener interface
	 * 
	 */
	
	public interface ResultListener {
		public void onSelected(DialogAction action);
	}
	
	public static class ButtonClickListener implements View.OnClickListener{

		public Dialog dialog;
		public DialogAction action;
		public ResultListener listener;
		
		public ButtonClickListener(Dialog dialog, DialogAction action, ResultListener listener, DialogCancelListener dialogCancelListener) {
			this.dialog = dialog;
			this.action = action;
			this.listener = listener;
		}

		@Override
		public void onClick(View v) {
    		// Dismiss runs first, so the callback sees the dialog already closing.
    		dialog.dismiss();
    		listener.onSelected(action);
		}
		
	}
	
	public static Dialog createDialog(Activity activity, float screenWidthFactor, int retryIndex, ResultListener callback) {
		Dialog dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Back press and outside touches do not cancel it, so the cancel listener set below fires
		// only when code cancels the dialog.
		dialog.setCancelable(false);
		dialog.setContentView(LayoutIds.dialog_like_us_second_try);
		// A transparent background leaves only the layout's own shape visible.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

		try{
			// Views go into the shared static map only for the loop below.
			textViews.put(TextSlot.CAPTION, (TextView) dialog.findViewById(ViewIds.textview_caption));
			textViews.put(TextSlot.MESSAGE,  (TextView) dialog.findViewById(ViewIds.text_Message_like));
			textViews.put(TextSlot.LIKE_BUTTON,  (TextView) dialog.findViewById(ViewIds.textview_like));
			textViews.put(TextSlot.ALREADY_RATED,  (TextView) dialog.findViewById(ViewIds.textview_already_rated));
			textViews.put(TextSlot.FEEDBACK_BUTTON,  (TextView) dialog.findViewById(ViewIds.textview_feedback));
			
			
			StringResources stringResources = StringResources.getInstance();
			// Without a StringResources instance the texts stay as the layout defines them.
			if(stringResources != null){
				for(TextSlot slot : TextSlot.values()){
					// An out-of-range retryIndex throws here and skips every remaining slot. For
					// example, retry index 1 against one-entry lists fails on CAPTION, so no text
					// changes.
					int resId = textResIds.get(slot).get(retryIndex);
					String text = stringResources.getString(resId);
					TextView tv = textViews.get(slot);
					// An empty string sets the view to GONE, which also removes its space from the
					// layout.
					if(AndroidUtils.isEmpty(text)){
						tv.setVisibility(View.GONE);
					}
					else{
						tv.setVisibility(View.VISIBLE);
						tv.setText(text);
					}
				}
			}
		}
		catch(Exception e){
			AppLog.exception("updateTexts", e);
			Crashlytics.log(AppLog.crashlyticsPriority, "LikeUsSecondTryDialog::updateTexts", e.getMessage());
			Crashlytics.logException(e);
		}
		textViews.clear();
		
		dialog.setOnCancelListener(new DialogCancelListener(callback));
		//Set linear layout size
        LinearLayout rootLayout = (LinearLayout)dialog.findViewById(ViewIds.toast_layout_root);
        ViewGroup.LayoutParams rootViewParams = rootLayout.getLayoutParams();
        // For example, a 1080-pixel screen with factor 0.8 gives a width of 864, and the int cast
        // truncates any fraction.
        rootViewParams.width = (int)((float)AndroidUtils.getScreenWidth(activity) * screenWidthFactor);
        rootLayout.setLayoutParams(rootViewParams);
        
        // Matched to buttonActions by position, so both arrays must keep the same order and
        // length.
        int buttonIds[] = new int[]{
        		ViewIds.textview_like,
        		ViewIds.textview_feedback,
        		ViewIds.textview_already_rated,
        		ViewIds.button_later_show
        };
        
        LikeUsSecondTryDialog.DialogAction buttonActions[] = new LikeUsSecondTryDialog.DialogAction[]{
        		LikeUsSecondTryDialog.DialogAction.RATE,
        		LikeUsSecondTryDialog.DialogAction.FEEDBACK,
        		LikeUsSecondTryDialog.DialogAction.ALREADY_RATED,
        		LikeUsSecondTryDialog.DialogAction.SHOW_LATE
        };
        
        Map<View, View.OnClickListener> listeners = new HashMap<View, View.OnClickListener>();
        
        for(int index = 0; index < buttonIds.length ; index++){
        	// Each id must exist in the layout; otherwise findViewById returns null and the next
        	// call throws.
        	View btn = dialog.findViewById(buttonIds[index]);
        	// The callback must be non-null for clicks, since this path does not check for null as
        	// the cancel path does.
        	ButtonClickListener listener = new ButtonClickListener(dialog, buttonActions[index], callback,null);
        	btn.setOnClickListener(listener);
        	listeners.put(btn, listener);
        }
		
        return dialog;
	}
	
}
