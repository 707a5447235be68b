package app.util;

public class MathUtils {

    public static float clamp(float value, float min, float max) {
        return value <= min ? min : (value >= max ? max : value);
    }

    // Shifting by 2^14 makes the int cast round down for values above -16384
    public static int floorToInt(float val) {
        double aux = val + Math.pow(2, 14);
        // E.g. -1.5 becomes 16382.5, truncates to 16382, and minus 16384 gives -2.
        return ((int) aux) - ((int) Math.pow(2, 14));
    }

    // Same shift plus almost one, so the int cast rounds up
    public static int ceilToInt(float val) {
        double aux = val + 16384.999999999996;
        // E.g. 1.2 gives 2, and an exact 2.0 stays 2 because the added fraction is below one.
        return ((int) aux) - ((int) Math.pow(2, 14));
    }

    public static int min(int a, int b) {
        return a > b ? b : a;
    }

    public static float min(float a, float b) {
        return a > b ? b : a;
    }

    public static int max(int a, int b) {
        return a < b ? b : a;
    }


}
