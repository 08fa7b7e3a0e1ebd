/*
 * Holds a shared UTC time zone and a UUID parser.
 */
package app.phrases.db;

import android.text.TextUtils;
import android.util.Log;

import com.crashlytics.android.Crashlytics;

import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

public class PhraseHelper {
	public static final TimeZone utcZone = TimeZone.getTimeZone("UTC");
	private static AtomicBoolean utcActivationQueued = new AtomicBoolean(false);

	/**
	 * Returns null for null or empty text and for text UUID.fromString rejects. A rejected value
	 * is logged to Crashlytics, with message and exception, instead of being thrown.
	 */
	public static UUID parseUuid(String uuidStr){
		UUID result = null;
		if (!TextUtils.isEmpty(uuidStr)){
			try{
				result = UUID.fromString(uuidStr);
			}
			catch(Exception e){
				Crashlytics.log(Log.ERROR, "Helper::getUuidFromString", e.getMessage());
				Crashlytics.logException(e);
			}
		}
		return result;
	}
}
