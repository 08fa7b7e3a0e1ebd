/*
 * Declares the four logging calls that AppLog forwards to.
 */
package app.log;

public interface Logger
{
  public void info(String message);
  public void error(String message);
  public void debug(String message);
  public void exception(String message, Throwable t);
}
