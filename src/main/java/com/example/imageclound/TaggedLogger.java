/*
 * Writes messages to the Android log under one tag. Each message is prefixed with a name that
 * defaults to the simple name of the class that created the logger. A message is formatted only
 * when arguments are given. A level passes when it is at least minLevel or when Android's
 * isLoggable allows it for the tag.
 */
package com.example.imageclound;

import android.util.Log;

import java.util.HashSet;
import java.util.Set;

public final class TaggedLogger {
    private static final String TAG = "tensorflow";

    /**
     * Frames from these classes are skipped when finding the creating class: the VM stack walker,
     * Thread.getStackTrace and this logger itself.
     */
    private static final Set<String> IGNORED_CLASS_NAMES;

    static {
        IGNORED_CLASS_NAMES = new HashSet<>(3);
        IGNORED_CLASS_NAMES.add("dalvik.system.VMStack");
        IGNORED_CLASS_NAMES.add("java.lang.Thread");
        IGNORED_CLASS_NAMES.add(TaggedLogger.class.getCanonicalName());
    }

    private final String messagePrefix;
    private final String tag;
    /**
     * Never changed after construction, so DEBUG and higher always pass. VERBOSE (2) is below
     * DEBUG (3) and passes only when Log.isLoggable allows it.
     */
    private int minLevel = Log.DEBUG;

    public TaggedLogger() {
        this(TAG, null);
    }

    public TaggedLogger(String tag, String messagePrefix) {
        this.tag = tag;
        final String prefix = messagePrefix == null ? callerSimpleName() : messagePrefix;
        // An empty prefix stays empty instead of becoming ": ".
        this.messagePrefix = (prefix.length() > 0) ? prefix + ": " : prefix;
    }

    /**
     * Checks whether the minimum log level has been set to at least the provided value.
     */
    public boolean isLoggable(final int level) {
        return level >= minLevel || Log.isLoggable(tag, level);
    }

    public void verbose(final String message, final Object... args) {
        if (isLoggable(Log.VERBOSE)) {
            Log.v(tag, formatMessage(message, args));
        }
    }

    public void debug(final String message, final Object... args) {
        if (isLoggable(Log.DEBUG)) {
            Log.d(tag, formatMessage(message, args));
        }
    }

    public void error(final Throwable t, final String message, final Object... args) {
        if (isLoggable(Log.ERROR)) {
            Log.e(tag, formatMessage(message, args), t);
        }
    }

    private String callerSimpleName() {
        // Get the current callstack so we can pull the class of the caller off of it.
        final StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();

        for (final StackTraceElement elem : stackTrace) {
            final String className = elem.getClassName();
            if (!IGNORED_CLASS_NAMES.contains(className)) {
                // We're only interested in the simple name of the class, not the complete package.
                final String[] classParts = className.split("\\.");
                // Inner classes keep their $ part, e.g. "a.b.Outer$Inner" yields "Outer$Inner".
                return classParts[classParts.length - 1];
            }
        }

        // Reached only when every frame belongs to an ignored class.
        return TaggedLogger.class.getSimpleName();
    }

    private String formatMessage(final String message, final Object... args) {
        // Without arguments the message is used as is, so a literal % in it cannot make
        // String.format throw.
        return messagePrefix + (args.length > 0 ? String.format(message, args) : message);
    }
}
