/*
 * Gives static logging entry points that forward to the Logger belonging to the current LogLevel,
 * which is resolved lazily on each call.
 */
package app.log;

import android.util.Log;

public class AppLog
{
  public static Logger   logger = null;
  public static LogLevel level  = LogLevel.NONE;
  public static int      crashlyticsPriority = Log.ERROR;

  public static Logger getLogger()
  {
    // The level is fixed here, so every call resolves to the RELEASE logger.
    LogLevel newLevel = LogLevel.RELEASE;

    // The logger is swapped only on the first call or when the level changes, so later calls reuse
    // the cached instance.
    if( logger == null || newLevel != level)
    {
      level  = newLevel;
      logger = level.logger;
    }

    return logger;
  }

  public static void error(String message)
  {
    getLogger().error(message);
  }

  public static void info(String message)
  {
    getLogger().info(message);
  }

  public static void debug(String message)
  {
    getLogger().debug(message);
  }

  public static void exception(String message, Throwable t)
  {
    getLogger().exception(message, t);
  }
}
