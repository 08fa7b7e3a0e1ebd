/*
 * Binds each log level to one shared Logger instance; NONE and RELEASE get separate ReleaseLogger
 * objects.
 */
package app.log;

public enum LogLevel
{
        NONE(new ReleaseLogger(), "Log None"),
       DEBUG(new DebugLogger(),   "Log Debug"),
     RELEASE(new ReleaseLogger(), "Log Release")
  ;
  public Logger  logger;

  private LogLevel(Logger logger, String levelStringId)
  {
    this.logger = logger;
  }
}
