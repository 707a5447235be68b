/*
 * Checkable text view with one optional compound drawable. The constructor reads the drawable, its
 * side and two background resource ids from XML attributes, places the drawable, and applies the
 * background for the current state. Every change to checked or to either background id goes
 * through updateBackground. A real change of checked also refreshes the drawable state, so
 * selectors keyed on state_checked follow it.
 */
package com.lorvatia.library.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.widget.Checkable;

import com.lorvatia.library.R;

import app.widget.glue.MixedDrawableModeMap;

/**
 * 文字加图标的可选中控件：选中状态进入drawable state，
 * 选中时用setParentBackgroundLight的背景，未选中时用setParentBackground的背景
 */
public class MixedTextDrawView extends AppCompatTextView implements Checkable {

    private static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};

    public boolean checked;
    public int parentBackground;
    public int parentBackgroundLight;

    public MixedTextDrawView(Context context) {
        this(context, null);
    }

    public MixedTextDrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With the null attrs from the one-argument constructor this still returns defaults, so
        // both background ids start at 0.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MixedTextDrawView);
        Drawable drawable = a.getDrawable(R.styleable.MixedTextDrawView_mixedDrawable);
        // The default is the left ordinal; the stored int is used as an index into values(), so it
        // must be between 0 and 3.
        int mode = a.getInt(R.styleable.MixedTextDrawView_mixedDrawableMode, MixedDrawableMode.MIXED_DRAWABLE_LEFT.ordinal());
        parentBackground = a.getResourceId(R.styleable.MixedTextDrawView_parentBackground, 0);
        parentBackgroundLight = a.getResourceId(R.styleable.MixedTextDrawView_parentBackgroundLight, 0);
        // Recycled only after every value has been read, since the TypedArray must not be used
        // once recycled.
        a.recycle();
        if (drawable != null) {
            setMixedDrawable(drawable, MixedDrawableMode.values()[mode]);
        }
        updateBackground();
    }

    /**
     * 按位置放置图标
     */
    private void setMixedDrawable(Drawable drawable, MixedDrawableMode mode) {
        // The mode's ordinal is translated through MixedDrawableModeMap, and the result picks the
        // side that gets the drawable; any result not matched below puts it on the left.
        switch (MixedDrawableModeMap.$SwitchMap$com$kapp$library$widget$MixedTextDrawView$MixedDrawableMode[mode.ordinal()]) {
            case 2:
                // Intrinsic bounds size the drawable from its own width and height, and the other
                // three sides are cleared.
                setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                break;
            case 3:
                setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                break;
            case 4:
                setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawable);
                break;
            default:
                setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                break;
        }
    }

    @Override
    public void setChecked(boolean checked) {
        // Only a real change refreshes the drawable state, but the background is reapplied on
        // every call.
        if (this.checked != checked) {
            this.checked = checked;
            refreshDrawableState();
        }
        updateBackground();
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    /**
     * 未选中时的背景
     */
    public void setParentBackground(int resId) {
        parentBackground = resId;
        updateBackground();
    }

    /**
     * 选中时的背景
     */
    public void setParentBackgroundLight(int resId) {
        parentBackgroundLight = resId;
        updateBackground();
    }

    private void updateBackground() {
        int resId = checked ? parentBackgroundLight : parentBackground;
        // A zero id keeps whatever background is already shown.
        if (resId != 0) {
            setBackgroundResource(resId);
        }
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is reserved so that mergeDrawableStates has room for state_checked.
        int[] state = super.onCreateDrawableState(extraSpace + 1);
        if (checked) {
            mergeDrawableStates(state, CHECKED_STATE_SET);
        }
        return state;
    }

    /**
     * 图标相对文字的位置
     */
    public enum MixedDrawableMode {
        MIXED_DRAWABLE_LEFT, MIXED_DRAWABLE_TOP, MIXED_DRAWABLE_RIGHT, MIXED_DRAWABLE_BOTTOM
    }
}
