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

    public static int min(int y0, int y1) {
        return y0 > y1 ? y1 : y0;
    }

    public static float min(float y0, float y1) {
        return y0 > y1 ? y1 : y0;
    }

    public static int max(int y0, int y1) {
        return y0 < y1 ? y1 : y0;
    }


}
