package app.log;

public class LoggerBase
{
  public CallerInfo getCaller()
  {
    Throwable      exception = new Exception();
    StackTraceElement[] trace = exception.getStackTrace();
    // Frames: getCaller, the logger's method, AppLog's method, then the caller at index 3. Adding
    // or removing a wrapper between the log call and here shifts which frame is reported.
    StackTraceElement caller = trace[3];
    CallerInfo callerInfo = null;

    if(caller != null)
    {
      callerInfo = new CallerInfo(caller);
    }
    return callerInfo;
  }

  public String formatTag(CallerInfo caller)
  {
    // For example, class "a.B" and method "run" give the tag "[a.B]" and the message "{run} text".
    return (caller != null) ? "[" + caller.className + "]" : "";
  }

  public String formatMessage(CallerInfo caller, String message)
  {
    return caller != null ? "{" + caller.methodName + "} " + message : message;
  }
}
