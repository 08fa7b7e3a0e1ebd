/*
 * Holds the class, method and line of one stack frame and renders them as "Class::method::(line)".
 */
package app.log;

public class CallerInfo
{
  public String methodName;
  public String className;
  public int    lineNumber;

  public CallerInfo(StackTraceElement caller)
  {
    // For a null frame the names stay null and the line stays 0, so toString gives
    // "null::null::(0)".
    if(caller != null) {
      className  = caller.getClassName();
      methodName = caller.getMethodName();
      lineNumber = caller.getLineNumber();
    }
  }

  @Override
  public String toString()
  {
    return className + "::" + methodName +"::(" + lineNumber + ")";
  }
}
