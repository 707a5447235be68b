/*
 * Holds the one switch that gates every Logger method; off by default.
 */
package share.util;

abstract public class LogConfig {

    public static boolean debugEnabled = false;
}
