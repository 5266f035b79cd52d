package common;

/**
 * Log tag shared by the helper classes.
 */
public final class Logging {
    public static final String TAG = "tag";
}
