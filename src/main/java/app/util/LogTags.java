/*
 * Holds a shared log tag set to the simple name of the LogSource class.
 */
package app.util;

public class LogTags {

    public static final String TAG = LogSource.class.getSimpleName();
}
