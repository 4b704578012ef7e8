/*
 * Option error type that forwards the message, offending arguments, size and long-form flag
 * unchanged to ArgumentException.
 */
package app.exception;

import app.tools.common.config.options.base.errors.ArgumentException;

public class OptionException extends ArgumentException
{
  public OptionException(String message, String[] wrongParams, int size, boolean isLong)
  {
    super(message, wrongParams, size, isLong);
  }
}
