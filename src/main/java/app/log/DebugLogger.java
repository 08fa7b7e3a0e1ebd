/*
 * Writes every level to logcat, tagged with the calling class and prefixed with the calling
 * method; exceptions also go to Crashlytics.
 */
package app.log;

import android.util.Log;

import com.crashlytics.android.Crashlytics;

public class DebugLogger extends LoggerBase implements Logger
{
  @Override
  public void info(String message)
  {
    CallerInfo caller = getCaller();
    // getCaller locates the caller by a fixed stack depth, so a null frame drops the message
    // instead of logging it untagged.
    if(caller != null)
    {
      Log.i(formatTag(caller), formatMessage(caller, message) );
    }
  }

  @Override
  public void error(String message)
  {
    CallerInfo caller = getCaller();
    if(caller != null)
    {
      Log.e(formatTag(caller), formatMessage(caller, message));
    }
  }

  @Override
  public void debug(String message)
  {
    CallerInfo caller = getCaller();
    if(caller != null)
    {
      Log.d(formatTag(caller), formatMessage(caller, message));
    }
  }

  @Override
  public void exception(String message, Throwable t)
  {
    CallerInfo caller = getCaller();
    if(caller != null)
    {
      // Logcat receives the throwable with its trace, while Crashlytics receives the formatted
      // text as an ERROR entry and then the throwable as a separate non-fatal report.
      Log.e(formatTag(caller), formatMessage(caller, message), t);
      Crashlytics.log(Log.ERROR, formatTag(caller), formatMessage(caller, message));
      Crashlytics.logException(t);
    }
  }
}
