/*
 * Sends every SDK message through write, which filters by level, picks a tag and prints to logcat.
 * When switched on, write also appends to a file and broadcasts inside the app. All state is
 * static and shared by the whole process. init must run before broadcasts can go out, and
 * setLogFilePath before file lines are written. The trace, debug, info and other helpers only
 * choose a priority and, for the trace ones, build the message from the calling method.
 */
package com.obtatec.cloud.gpe.utils;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The push SDK's log: logcat under a tag prefix, and, when switched on, a log file and a
 * broadcast of each line. Messages below the level (android.util.Log priorities) are dropped;
 * a call without a tag is tagged with the calling class.
 */
public class Logger {

    public static final String TAG_PREFIX = "PUSH.";

    /** Action of the broadcast sent for each line while broadcast logging is on. */
    public static final String ACTION_LOG = "com.obtatec.cloud.gpe.action.LOG";

    private static String tagPrefix = TAG_PREFIX;
    /**
     * Starts at DEBUG, so verbose and trace lines are dropped until setLevel lowers it; a message
     * passes when its priority is at least this value.
     */
    private static int level = Log.DEBUG;
    private static Context context;
    private static boolean fileLogEnabled;
    private static boolean broadcastLogEnabled;
    private static String logFilePath;
    /**
     * Opened lazily on the first file line and kept open in append mode; close or setLogFilePath
     * closes it, so the next line opens the path set at that time.
     */
    private static Writer fileWriter;

    public static void init(Context ctx) {
        // Keeps the application context, not the one passed in, so the caller's context itself is
        // not stored.
        context = ctx.getApplicationContext();
    }

    public static void setTagPrefix(String prefix) {
        tagPrefix = prefix;
    }

    public static void setFileLogEnabled(boolean enabled) {
        fileLogEnabled = enabled;
    }

    public static void setLogFilePath(String path) {
        // Closes the open file first, so lines after this call go to the new path.
        close();
        logFilePath = path;
    }

    public static void setLevel(int lvl) {
        level = lvl;
    }

    public static void setBroadcastLogEnabled(boolean enabled) {
        broadcastLogEnabled = enabled;
    }

    public static synchronized void close() {
        if (fileWriter != null) {
            try {
                fileWriter.close();
            } catch (IOException ignore) {
            }
            fileWriter = null;
        }
    }

    public static void trace() {
        // The message is the caller's method name, as in "connect()".
        write(Log.VERBOSE, null, caller().getMethodName() + "()", null);
    }

    public static void traceCall() {
        StackTraceElement e = caller();
        write(Log.VERBOSE, null, e.getMethodName() + "() at " + e.getFileName() + ":" + e.getLineNumber(), null);
    }

    public static void traceArgs(String args) {
        write(Log.VERBOSE, null, caller().getMethodName() + "(" + args + ")", null);
    }

    public static void traceTime(long time) {
        // A new SimpleDateFormat is made per call, which also keeps calls from several threads
        // apart.
        String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date(time));
        write(Log.VERBOSE, null, caller().getMethodName() + ": " + date, null);
    }

    public static void verbose(String tag, String msg) {
        write(Log.VERBOSE, tag, msg, null);
    }

    public static void debug() {
        write(Log.DEBUG, null, caller().getMethodName() + "()", null);
    }

    public static void debug(String msg) {
        write(Log.DEBUG, null, msg, null);
    }

    public static void debug(String tag, String msg) {
        write(Log.DEBUG, tag, msg, null);
    }

    public static void debug(String tag, String msg, Throwable t) {
        write(Log.DEBUG, tag, msg, t);
    }

    public static void info(String msg) {
        write(Log.INFO, null, msg, null);
    }

    public static void info(String tag, String msg) {
        write(Log.INFO, tag, msg, null);
    }

    public static void info(String tag, String msg, Throwable t) {
        write(Log.INFO, tag, msg, t);
    }

    public static void warn(String msg) {
        write(Log.WARN, null, msg, null);
    }

    public static void warn(String tag, String msg) {
        write(Log.WARN, tag, msg, null);
    }

    public static void error(Throwable t) {
        write(Log.ERROR, null, String.valueOf(t), t);
    }

    public static void error(String tag, String msg, Throwable t) {
        write(Log.ERROR, tag, msg, t);
    }

    public static void logException(Throwable t) {
        error(t);
    }

    /** A notable event, such as a dropped duplicate or a delivered message. */
    public static void notice(String msg) {
        write(Log.INFO, null, msg, null);
    }

    public static void notice(String tag, String msg) {
        write(Log.INFO, tag, msg, null);
    }

    /** Printed whatever the level. */
    public static void print(String tag, String msg) {
        // ASSERT is the highest priority, so the level check lets it through unless the level is
        // set above ASSERT; logcat gets it as WARN.
        write(Log.ASSERT, tag, msg, null);
    }

    /** A step worth keeping in the log file, such as the address a connect uses. */
    public static void record(String tag, String msg) {
        write(Log.WARN, tag, msg, null);
    }

    public static void log(String tag, String msg) {
        write(Log.DEBUG, tag, msg, null);
    }

    private static StackTraceElement caller() {
        // new Throwable() records the current stack; the first frame outside Logger is the code
        // that called the public method, whatever chain of Logger methods came in between.
        for (StackTraceElement e : new Throwable().getStackTrace()) {
            if (!e.getClassName().equals(Logger.class.getName())) {
                return e;
            }
        }
        // Reached only when the whole stack belongs to Logger, which a call from outside can't
        // give.
        return new StackTraceElement("?", "?", null, -1);
    }

    private static void write(int priority, String tag, String msg, Throwable t) {
        // Checked first, so a dropped message costs no tag lookup, formatting or output.
        if (priority < level) {
            return;
        }
        if (tag == null) {
            String cls = caller().getClassName();
            // The tag is the class name without its package: a call from com.x.Foo gets the tag
            // PUSH.Foo with the default prefix.
            tag = cls.substring(cls.lastIndexOf('.') + 1);
        }
        tag = tagPrefix + tag;
        String text = t == null ? msg : msg + '\n' + Log.getStackTraceString(t);
        Log.println(priority == Log.ASSERT ? Log.WARN : priority, tag, text);
        if (fileLogEnabled && logFilePath != null) {
            writeFile(tag, text);
        }
        if (broadcastLogEnabled && context != null) {
            Intent intent = new Intent(ACTION_LOG);
            // setPackage keeps the broadcast inside this app's own package.
            intent.setPackage(context.getPackageName());
            intent.putExtra("tag", tag);
            intent.putExtra("msg", text);
            context.sendBroadcast(intent);
        }
    }

    /**
     * Synchronized with close, so a line is never written to a writer that is being closed.
     */
    private static synchronized void writeFile(String tag, String text) {
        try {
            if (fileWriter == null) {
                fileWriter = new FileWriter(logFilePath, true);
            }
            String time = new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
            fileWriter.write(time + " " + tag + ": " + text + "\n");
            // Flushed after each line, so the file holds that line even if the process dies.
            fileWriter.flush();
        } catch (IOException e) {
            Log.w(tagPrefix + "Logger", "Can't write log file: " + e);
            // One failed write turns file logging off until setFileLogEnabled(true) is called
            // again.
            fileLogEnabled = false;
        }
    }
}
