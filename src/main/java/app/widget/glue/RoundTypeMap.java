/*
 * Builds, once at class initialization, an int array indexed by VertexHornImageView.RoundType
 * ordinal that numbers the four side values 1 to 4 and the four corner values 5 to 8.
 */
package app.widget.glue;

import com.lorvatia.library.widget.VertexHornImageView;

/**
 * RoundType 枚举在 switch 中使用的序号映射
 */
public class RoundTypeMap {

    /**
     * Length equals the number of RoundType constants; slots not set below stay 0.
     */
    public static final int[] $SwitchMap$com$kapp$library$widget$VertexHornImageView$RoundType = new int[VertexHornImageView.RoundType.values().length];

    static {
        // Separate try blocks let the other entries be filled when one constant is absent, leaving
        // its slot at 0.
        try {
            $SwitchMap$com$kapp$library$widget$VertexHornImageView$RoundType[VertexHornImageView.RoundType.ROUND_LEFT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$kapp$library$widget$VertexHornImageView$RoundType[VertexHornImageView.RoundType.ROUND_TOP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$kapp$library$widget$VertexHornImageView$RoundType[VertexHornImageView.RoundType.ROUND_RIGHT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$kapp$library$widget$VertexHornImageView$RoundType[VertexHornImageView.RoundType.ROUND_BOTTOM.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        // Corner types follow the sides: left-top 5, left-bottom 6, right-top 7, right-bottom 8.
        try {
            $SwitchMap$com$kapp$library$widget$VertexHornImageView$RoundType[VertexHornImageView.RoundType.ROUND_LEFT_TOP.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$kapp$library$widget$VertexHornImageView$RoundType[VertexHornImageView.RoundType.ROUND_LEFT_BOTTOM.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$kapp$library$widget$VertexHornImageView$RoundType[VertexHornImageView.RoundType.ROUND_RIGHT_TOP.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$kapp$library$widget$VertexHornImageView$RoundType[VertexHornImageView.RoundType.ROUND_RIGHT_BOTTOM.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
    }

}
