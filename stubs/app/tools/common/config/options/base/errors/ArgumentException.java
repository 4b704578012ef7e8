package app.tools.common.config.options.base.errors;

/**
 * Stand-in replacement (the options library's errors): wrong option arguments, named as long
 * (--name) or short (-n) options, with the count expected.
 */
public class ArgumentException extends BaseException {
    public ArgumentException(String message, String[] wrongParams, int size, boolean isLong) {
        super(message + ": " + (isLong ? "--" : "-") + String.join(", " + (isLong ? "--" : "-"), wrongParams)
                + " (expected " + size + ")");
    }
}
