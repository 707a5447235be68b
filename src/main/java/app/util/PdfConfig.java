/*
 * Mutable static defaults shared across the viewer: debug flag, page spacing, minimum scale, tile
 * size, and nested thumbnail and scroll settings.
 */
package app.util;

public class PdfConfig {

    public static boolean debugEnabled = false;

    public static int pageSpacing = 7;
    public static float minScale = 0.3f;
    public static float tileSize = 256f;

    public static class ThumbConfig {

        public static int thumbnailWidth = 150;
        public static int thumbnailCount = 6;

    }

    public static class ScrollConfig {

        public static float scrollSpeed = 10f;
        public static float scrollStep = 1f;

    }

}
