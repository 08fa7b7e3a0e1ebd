/*
 * Ignores info, error and debug messages and records only exceptions, sending them to logcat and
 * Crashlytics with caller tagging.
 */
package app.log;

import android.util.Log;

import com.crashlytics.android.Crashlytics;

public class ReleaseLogger extends LoggerBase implements Logger
{
  @Override
  public void info(String message)
  {
  }

  @Override
  public void error(String message)
  {
  }

  @Override
  public void debug(String message)
  {
  }

  @Override
  public void exception(String message, Throwable t)
  {
    // Only exceptions pay for the stack walk, because the other levels return at once.
    CallerInfo caller = getCaller();

    if(caller != null)
    {
      Log.e(formatTag(caller), formatMessage(caller, message), t);
      Crashlytics.log(Log.ERROR, formatTag(caller), formatMessage(caller, message));
      Crashlytics.logException(t);
    }
  }
}
