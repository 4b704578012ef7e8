package app.tools.common.config.options.base.errors;

/**
 * Stand-in replacement (the options library's errors): a configuration error, naming the class it
 * concerns when given.
 */
public class BaseException extends Exception {
    public BaseException(String message) {
        super(message);
    }

    public BaseException(String message, String className) {
        super(className + ": " + message);
    }
}
