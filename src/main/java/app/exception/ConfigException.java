/*
 * Configuration error type that passes its message, and optionally a class name, straight to
 * BaseException.
 */
package app.exception;

import app.tools.common.config.options.base.errors.BaseException;

public class ConfigException extends BaseException
{
  public ConfigException(String msg)
  {
    super(msg);
  }

  public ConfigException(String msg, String className)
  {
    super(msg, className);
  }
}
