/*
 * Builds, once at class initialization, an int array indexed by
 * MixedTextDrawView.MixedDrawableMode ordinal that gives LEFT 1, TOP 2, RIGHT 3 and BOTTOM 4.
 */
package app.widget.glue;

import com.lorvatia.library.widget.MixedTextDrawView;

/**
 * MixedDrawableMode 枚举在 switch 中使用的序号映射
 */
public class MixedDrawableModeMap {

    /**
     * Sized to the enum's constant count; any slot not set below stays 0.
     */
    public static final int[] $SwitchMap$com$kapp$library$widget$MixedTextDrawView$MixedDrawableMode = new int[MixedTextDrawView.MixedDrawableMode.values().length];

    static {
        // Each assignment has its own try, so a missing constant leaves only its own slot at 0 and
        // the others are still filled.
        try {
            $SwitchMap$com$kapp$library$widget$MixedTextDrawView$MixedDrawableMode[MixedTextDrawView.MixedDrawableMode.MIXED_DRAWABLE_LEFT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$kapp$library$widget$MixedTextDrawView$MixedDrawableMode[MixedTextDrawView.MixedDrawableMode.MIXED_DRAWABLE_TOP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$kapp$library$widget$MixedTextDrawView$MixedDrawableMode[MixedTextDrawView.MixedDrawableMode.MIXED_DRAWABLE_RIGHT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$kapp$library$widget$MixedTextDrawView$MixedDrawableMode[MixedTextDrawView.MixedDrawableMode.MIXED_DRAWABLE_BOTTOM.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
