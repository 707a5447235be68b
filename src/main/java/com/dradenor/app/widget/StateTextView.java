/*
 * Text view acting as a submit button that is enabled only while each watched EditText holds text
 * and the watched CheckBox is checked. Every flag starts true, so an input slot never bound
 * through setUpWithEditText or setUpWithCheckBox never blocks the button. Each setUp call reads
 * the input's current state at once, then registers a watcher or listener that keeps its flag up
 * to date. Every change calls changeState, which switches background, clickability and enabled
 * state together.
 */
package com.dradenor.app.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.dradenor.app.R;

public class StateTextView extends AppCompatTextView {

    /**
     * One flag per EditText slot, false while that field is empty; slots are filled by argument
     * position, so the first argument always drives mET1State.
     */
    public boolean     mET1State = true;
    public boolean     mET2State = true;
    public boolean     mET3State = true;
    public boolean     mET4State = true;
    public boolean     mET5State = true;
    public boolean     mCBState  = true;
    /**
     * Background shown while disabled; when it is null the gray color is used instead.
     */
    public Drawable    baseBg;
    public Drawable    defaultBg;
    /**
     * Fallback disabled color as an ARGB int, used only when baseBg is null.
     */
    public int         mColorGray = 0x774B98FF;

    public StateTextView(Context context) {
        this(context, null);
    }

    public StateTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StateTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Enabled background, loaded from a resource so the view has one before setDefaultBg is
        // called.
        defaultBg = ContextCompat.getDrawable(context, R.drawable.shape_blue_gray_corner);
    }

    private void changeState() {
        // All six flags must be true; a single false flag, e.g. one empty field, disables the
        // view.
        if (mET1State && mET2State && mET3State && mET4State & mET5State & mCBState) {
            setBackground(defaultBg);
            setClickable(true);
            setEnabled(true);
        } else {
            if (baseBg != null) {
                setBackground(baseBg);
            } else {
                setBackgroundColor(mColorGray);
            }
            setClickable(false);
            setEnabled(false);
        }
    }

    public void setBaseBg(Drawable baseBg) {
        this.baseBg = baseBg;
        // The background is applied at once whatever the current state, and it stays until the
        // next changeState call.
        if (this.baseBg != null) {
            setBackground(baseBg);
        }
        invalidate();
    }

    public void setDefaultBg(Drawable defaultBg) {
        // Only stored; it shows the next time changeState runs with all flags true.
        this.defaultBg = defaultBg;
    }

    public void setUpWithEditText(EditText editText) {
        // The overloads pass null for unused slots, and null slots leave their flags unchanged.
        setUpWithEditText(editText, null, null, null, null);
    }

    public void setUpWithEditText(EditText editText, EditText editText2) {
        setUpWithEditText(editText, editText2, null, null, null);
    }

    public void setUpWithEditText(EditText editText, EditText editText2, EditText editText3) {
        setUpWithEditText(editText, editText2, editText3, null, null);
    }

    public void setUpWithEditText(EditText editText, EditText editText2, EditText editText3, EditText editText4) {
        setUpWithEditText(editText, editText2, editText3, editText4, null);
    }

    public void setUpWithCheckBox(CheckBox checkBox) {
        // A null checkbox is ignored, and mCBState keeps its previous value.
        if (checkBox!=null){
            mCBState = checkBox.isChecked();
            changeState();
            // setOnCheckedChangeListener replaces any listener already on the checkbox, whereas
            // the EditTexts get watchers added next to their existing ones.
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    mCBState = isChecked;
                    changeState();
                }
            });
        }
    }

    public void setUpWithEditText(EditText editText, EditText editText2, EditText editText3, EditText editText4, EditText editText5) {
        if (editText != null) {
            // The initial check sets the state before the user types, e.g. a prefilled field
            // counts as filled at once.
            if (TextUtils.isEmpty(editText.getText().toString())) {
                mET1State = false;
            } else {
                mET1State = true;
            }
            changeState();
            // Each call adds another watcher; if separate calls bind different fields to the same
            // slot, whichever field changed last sets the flag.
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // s is the whole new content, so deleting the last character makes it empty
                    // and disables the view.
                    if (TextUtils.isEmpty(s)) {
                        mET1State = false;
                    } else {
                        mET1State = true;
                    }
                    changeState();
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }
        // Slots two to five repeat the same pattern, each with its own flag.
        if (editText2 != null) {
            if (TextUtils.isEmpty(editText2.getText().toString())) {
                mET2State = false;
            } else {
                mET2State = true;
            }
            changeState();
            editText2.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (TextUtils.isEmpty(s)) {
                        mET2State = false;
                    } else {
                        mET2State = true;
                    }
                    changeState();
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }
        if (editText3 != null) {
            if (TextUtils.isEmpty(editText3.getText().toString())) {
                mET3State = false;
            } else {
                mET3State = true;
            }
            changeState();
            editText3.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (TextUtils.isEmpty(s)) {
                        mET3State = false;
                    } else {
                        mET3State = true;
                    }
                    changeState();
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }
        if (editText4 != null) {
            if (TextUtils.isEmpty(editText4.getText().toString())) {
                mET4State = false;
            } else {
                mET4State = true;
            }
            changeState();
            editText4.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (TextUtils.isEmpty(s)) {
                        mET4State = false;
                    } else {
                        mET4State = true;
                    }
                    changeState();
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }
        if (editText5 != null) {
            if (TextUtils.isEmpty(editText5.getText().toString())) {
                mET5State = false;
            } else {
                mET5State = true;
            }
            changeState();
            editText5.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (TextUtils.isEmpty(s)) {
                        mET5State = false;
                    } else {
                        mET5State = true;
                    }
                    changeState();
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }
    }

}
