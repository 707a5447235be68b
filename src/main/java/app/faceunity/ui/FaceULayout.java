/*
 * Builds the control panel of the beauty camera screen on a given root view and wires every
 * control to a FaceU. Tab buttons switch which one of six panels is visible and which tab is
 * yellow. Face shape views, seek bars, blur level views and list items each push their value into
 * FaceU; the seek bars do this through small listener classes that reach FaceU via the static
 * getFaceU. The constructor must run initViews before bindListeners, because binding reads the
 * fields that initViews fills. toggleControlVisibility fades the control view and the select view
 * together.
 */
package app.faceunity.ui;

import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.faceunity.FaceU;
import com.faceunity.R;
import com.faceunity.ui.adapter.EffectAndFilterSelectAdapter;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

import app.faceunity.util.ContextHolder;

public class FaceULayout implements View.OnClickListener {
    public final String tag = "FaceULayout";
    /**
     * Order matters here. Index i becomes the blur level passed to BlurLevelClickListener and the
     * slot in blurLevelViews, and index 0 gets its own drawables in applyBlurLevelBackground.
     */
    public final int[] blurLevelIds = new int[]{
            R.id.blur_level0, R.id.blur_level1, R.id.blur_level2,
            R.id.blur_level3, R.id.blur_level4, R.id.blur_level5, R.id.blur_level6
    };
    /**
     * Application context, used for every resource lookup and for both layout managers.
     */
    public final Context appContext;
    public final View rootView;
    public final FaceU faceU;
    // 美肌级别所对应的View
    public TextView[] blurLevelViews;
    // toggle effect and filter select panel
    public Button effectButton, filterButton, blurLevelButton,
            colorLevelButton, redLevelButton, faceShapeButton;
    // block container of effect and filter
    public RecyclerView effectRecycleView, filterRecycleView;
    // block container of face beauty
    public LinearLayout blurLevelBlock, colorLevelBlock, redLevelBlock,
            faceShapeBlock;

    /**
     * Face shape choices 0 to 3. Because onClick only passes these views, selectFaceShape keeps
     * exactly one of them yellow.
     */
    public TextView faceShape0View, faceShape1View, faceShape2View, faceShape3View;

    /**
     * The new instance is not returned. It stays reachable through faceU.setLayout and through the
     * listeners it registers on the views.
     */
    public static void attach(final Context ctx, FaceU faceU, View root) {
        new FaceULayout(ctx, faceU, root);
    }

    /**
     * The passed context is reduced to its application context for this object, but
     * ContextHolder.init receives it unchanged.
     */
    public FaceULayout(Context context, FaceU faceU, View root) {
        this.appContext = context.getApplicationContext();
        this.rootView = root;
        this.faceU = faceU;
        this.faceU.setLayout(this);
        // initViews must come first: bindListeners dereferences the buttons and face shape views
        // that initViews assigns, and would throw NullPointerException otherwise.
        this.initViews();
        this.bindListeners();
        ContextHolder.init(context);
    }

    /**
     * Fades the control view and the effect select view together over 500 ms, choosing the
     * direction from the control view's alpha alone.
     */
    public void toggleControlVisibility() {
        View controlView = this.rootView.findViewById(R.id.face_u_control);
        // An alpha strictly between 0 and 1 is treated as a fade in progress, so a tap at that
        // point is ignored instead of starting a second animation.
        if (controlView.getAlpha() > 0.0F && controlView.getAlpha() < 1.0F) {
            return;
        }

        View selectView = this.rootView.findViewById(R.id.effect_beauty_select);
        ObjectAnimator controlAnimator;
        ObjectAnimator selectAnimator;
        // Exactly 1 fades both views out. Any other value, normally 0, fades both in, whatever the
        // select view's own alpha is.
        if (controlView.getAlpha() == 1.0F) {
            controlAnimator = ObjectAnimator.ofFloat(controlView, "alpha", new float[]{1.0F, 0.0F}).setDuration(500L);
            selectAnimator = ObjectAnimator.ofFloat(selectView, "alpha", new float[]{1.0F, 0.0F}).setDuration(500L);
        } else {
            controlAnimator = ObjectAnimator.ofFloat(controlView, "alpha", new float[]{0.0F, 1.0F}).setDuration(500L);
            selectAnimator = ObjectAnimator.ofFloat(selectView, "alpha", new float[]{0.0F, 1.0F}).setDuration(500L);
        }

        controlAnimator.start();
        selectAnimator.start();
    }

    @Override
    public void onClick(View view) {
        // Tab ids switch the panel and the highlight. Face shape ids pass 0 to 3 to faceU.setFaceShape. Any
        // other id does nothing.
        int id = view.getId();
        if (id == R.id.btn_choose_effect) {
            this.highlightTab(effectButton);
            this.showPanel(effectRecycleView);
        } else if (id == R.id.btn_choose_filter) {
            this.highlightTab(filterButton);
            this.showPanel(filterRecycleView);
        } else if (id == R.id.btn_choose_blur_level) {
            this.highlightTab(blurLevelButton);
            this.showPanel(blurLevelBlock);
        } else if (id == R.id.btn_choose_color_level) {
            this.highlightTab(colorLevelButton);
            this.showPanel(colorLevelBlock);
        } else if (id == R.id.btn_choose_red_level) {
            this.highlightTab(redLevelButton);
            this.showPanel(redLevelBlock);
        } else if (id == R.id.btn_choose_face_shape) {
            this.highlightTab(faceShapeButton);
            this.showPanel(faceShapeBlock);
        } else if (id == R.id.face_shape_0_nvshen) {
            this.selectFaceShape(faceShape0View);
            this.faceU.setFaceShape(0);
        } else if (id == R.id.face_shape_1_wanghong) {
            this.selectFaceShape(faceShape1View);
            this.faceU.setFaceShape(1);
        } else if (id == R.id.face_shape_2_ziran) {
            this.selectFaceShape(faceShape2View);
            this.faceU.setFaceShape(2);
        } else if (id == R.id.face_shape_3_default) {
            this.selectFaceShape(faceShape3View);
            this.faceU.setFaceShape(3);
        }
    }

    /**
     * This object handles clicks on the six tab buttons and the four face shape views, which
     * onClick tells apart by id. The five seek bars are found by id and not stored. Each one gets
     * a listener that forwards its value to FaceU with a fixed second argument of 100.
     */
    public final void bindListeners() {
        effectButton.setOnClickListener(this);
        filterButton.setOnClickListener(this);
        blurLevelButton.setOnClickListener(this);
        colorLevelButton.setOnClickListener(this);
        redLevelButton.setOnClickListener(this);
        faceShapeButton.setOnClickListener(this);

        faceShape0View.setOnClickListener(this);
        faceShape1View.setOnClickListener(this);
        faceShape2View.setOnClickListener(this);
        faceShape3View.setOnClickListener(this);

        ((DiscreteSeekBar)this.rootView.findViewById(R.id.color_level_seekbar))
                .setOnProgressChangeListener(new ColorLevelSeekListener(this));
        ((DiscreteSeekBar) this.rootView.findViewById(R.id.red_level_seekbar))
                .setOnProgressChangeListener(new RedLevelSeekListener(this));

        ((DiscreteSeekBar) this.rootView.findViewById(R.id.cheekthin_level_seekbar))
                .setOnProgressChangeListener(new CheekThinSeekListener(this));

        ((DiscreteSeekBar) this.rootView.findViewById(R.id.enlarge_eye_level_seekbar))
                .setOnProgressChangeListener(new EnlargeEyeSeekListener(this));

        ((DiscreteSeekBar) this.rootView.findViewById(R.id.face_shape_seekbar))
                .setOnProgressChangeListener(new FaceShapeSeekListener(this));
    }

    /**
     * Looks up every control under rootView and casts it to its widget type, so a layout whose ids
     * carry other view types fails here with ClassCastException. Both horizontal lists use
     * EffectAndFilterSelectAdapter and are told apart by the second constructor argument: 0 for
     * effects and 1 for filters. They report selections to EffectItemSelectListener and
     * FilterItemSelectListener.
     */
    public final void initViews() {
        this.effectButton = (Button) this.rootView.findViewById(R.id.btn_choose_effect);
        this.filterButton = (Button) this.rootView.findViewById(R.id.btn_choose_filter);
        this.blurLevelButton = (Button) this.rootView.findViewById(R.id.btn_choose_blur_level);
        this.colorLevelButton = (Button) this.rootView.findViewById(R.id.btn_choose_color_level);
        this.redLevelButton = (Button) this.rootView.findViewById(R.id.btn_choose_red_level);
        this.faceShapeButton = (Button) this.rootView.findViewById(R.id.btn_choose_face_shape);
        this.effectRecycleView = (RecyclerView) this.rootView.findViewById(R.id.effect_recycle_view);
        this.effectRecycleView.setLayoutManager(new LinearLayoutManager(this.appContext, LinearLayoutManager.HORIZONTAL, false));
        EffectAndFilterSelectAdapter effectAdapter = new EffectAndFilterSelectAdapter(this.effectRecycleView, 0);
        effectAdapter.setOnItemSelectedListener(new EffectItemSelectListener(this));
        this.effectRecycleView.setAdapter(effectAdapter);
        this.filterRecycleView = (RecyclerView) this.rootView.findViewById(R.id.filter_recycle_view);
        this.filterRecycleView.setLayoutManager(new LinearLayoutManager(this.appContext, LinearLayoutManager.HORIZONTAL, false));
        EffectAndFilterSelectAdapter filterAdapter = new EffectAndFilterSelectAdapter(this.filterRecycleView, 1);
        filterAdapter.setOnItemSelectedListener(new FilterItemSelectListener(this));
        this.filterRecycleView.setAdapter(filterAdapter);
        this.blurLevelBlock = (LinearLayout) this.rootView.findViewById(R.id.blur_level_select_block);
        // Sized from blurLevelIds so that each view shares the index of its id. Each view gets its
        // own BlurLevelClickListener carrying that index.
        this.blurLevelViews = new TextView[this.blurLevelIds.length];

        for (int i = 0; i < this.blurLevelIds.length; ++i) {
            this.blurLevelViews[i] = (TextView) this.rootView.findViewById(this.blurLevelIds[i]);
            this.blurLevelViews[i].setOnClickListener(new BlurLevelClickListener(this, i));
        }

        this.colorLevelBlock = (LinearLayout) this.rootView.findViewById(R.id.color_level_select_block);
        this.redLevelBlock = (LinearLayout) this.rootView.findViewById(R.id.red_level_select_block);
        this.faceShapeBlock = (LinearLayout) this.rootView.findViewById(R.id.face_shape_select_block);
        this.faceShape0View = (TextView) this.rootView.findViewById(R.id.face_shape_0_nvshen);
        this.faceShape1View = (TextView) this.rootView.findViewById(R.id.face_shape_1_wanghong);
        this.faceShape2View = (TextView) this.rootView.findViewById(R.id.face_shape_2_ziran);
        this.faceShape3View = (TextView) this.rootView.findViewById(R.id.face_shape_3_default);
    }

    /**
     * Resets all four face shape views to gray, then paints the selected one yellow. The reset
     * must come first, or the previous choice would stay highlighted. TargetApi covers
     * setBackground, which needs API 16.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public final void selectFaceShape(TextView selected) {
        this.faceShape0View.setBackground(this.appContext.getResources().getDrawable(R.color.unselect_gray));
        this.faceShape1View.setBackground(this.appContext.getResources().getDrawable(R.color.unselect_gray));
        this.faceShape2View.setBackground(this.appContext.getResources().getDrawable(R.color.unselect_gray));
        this.faceShape3View.setBackground(this.appContext.getResources().getDrawable(R.color.unselect_gray));
        selected.setBackground(this.appContext.getResources().getDrawable(R.color.faceunityYellow));
    }

    /**
     * Hides all six panels, then shows the one given. INVISIBLE keeps each hidden panel's space in
     * the layout. If the view passed in is not one of the six, it is shown while all six stay
     * hidden.
     */
    public final void showPanel(View panel) {
        this.effectRecycleView.setVisibility(View.INVISIBLE);
        this.filterRecycleView.setVisibility(View.INVISIBLE);
        this.faceShapeBlock.setVisibility(View.INVISIBLE);
        this.blurLevelBlock.setVisibility(View.INVISIBLE);
        this.colorLevelBlock.setVisibility(View.INVISIBLE);
        this.redLevelBlock.setVisibility(View.INVISIBLE);
        panel.setVisibility(View.VISIBLE);
    }

    /**
     * Sets all six tab buttons to their unselected text colors, then the selected one to yellow,
     * so only the last chosen tab stands out.
     */
    public final void highlightTab(Button selected) {
        this.effectButton.setTextColor(this.appContext.getResources().getColor(R.color.colorWhite));
        this.colorLevelButton.setTextColor(this.appContext.getResources().getColor(R.color.colorWhite));
        this.blurLevelButton.setTextColor(this.appContext.getResources().getColor(R.color.colorWhite));
        this.filterButton.setTextColor(this.appContext.getResources().getColor(R.color.colorWhite));
        this.faceShapeButton.setTextColor(this.appContext.getResources().getColor(R.color.colorWhite));
        this.redLevelButton.setTextColor(this.appContext.getResources().getColor(R.color.white));
        selected.setTextColor(this.appContext.getResources().getColor(R.color.faceunityYellow));
    }

    /**
     * View 0 uses its own pair of zero-level drawables, and the rest share another pair. For
     * example, selecting blurLevelViews[3] first sets view 0 to its zero unselected drawable and
     * views 1 to 6 to the plain unselected one. View 3 then gets the plain selected drawable.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public final void applyBlurLevelBackground(TextView selected) {
        this.blurLevelViews[0].setBackground(this.appContext.getResources().getDrawable(R.drawable.zero_blur_level_item_unselected));

        for (int i = 1; i < this.blurLevelIds.length; ++i) {
            this.blurLevelViews[i].setBackground(this.appContext.getResources().getDrawable(R.drawable.blur_level_item_unselected));
        }

        // The views are compared by reference, so only the view at index 0 itself takes the
        // zero-level selected drawable.
        if (selected == this.blurLevelViews[0]) {
            selected.setBackground(this.appContext.getResources().getDrawable(R.drawable.zero_blur_level_item_selected));
        } else {
            selected.setBackground(this.appContext.getResources().getDrawable(R.drawable.blur_level_item_selected));
        }

    }

    /**
     * These static accessors let listeners in this package reach state through the layout they
     * were given. getFaceU is how every seek bar and list item listener shown here reaches FaceU.
     */
    public static FaceU getFaceU(FaceULayout layout) {
        return layout.faceU;
    }

    public static TextView[] getBlurLevelViews(FaceULayout layout) {
        return layout.blurLevelViews;
    }

    /**
     * Delegates to applyBlurLevelBackground, so txt gets a selected drawable and every other blur
     * view is reset.
     */
    public static void setBlurLevelSelected(FaceULayout layout, TextView txt) {
        layout.applyBlurLevelBackground(txt);
    }
}
