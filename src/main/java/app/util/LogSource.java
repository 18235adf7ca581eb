package app.util;

/**
 * Names the app's log source; LogTags.TAG is its simple name.
 */
public class LogSource {
}
