/*
 * Wraps an AppCompat AlertDialog.Builder in a fluent class. Its setters either forward straight to
 * the builder or record button texts, a custom view and clickable view ids in public fields.
 * dialogToFlowable and dialogToObservable turn the configured dialog into an integer stream, and
 * nothing is shown until a subscriber arrives. On subscription the recorded texts and ids are
 * wired to click listeners, and the dialog is built and shown. Button presses emit the negative
 * button constants, and clicks on registered views emit their view ids, so all setters must run
 * before subscribing.
 */
package com.dradenor.app.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.support.annotation.ArrayRes;
import android.support.annotation.AttrRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

public class MyRxDialog {
    /**
     * These equal Android's DialogInterface.BUTTON_NEGATIVE, BUTTON_NEUTRAL and BUTTON_POSITIVE,
     * the values a builder button listener receives as its which argument, so subscribers can
     * compare emitted items against them.
     */
    public static final int NEGATIVE = -2;
    public static final int NEUTRAL = -3;
    public static final int POSITIVE = -1;
    /**
     * Null until a subscription to one of the stream methods shows the dialog; each later
     * subscription overwrites it with the newly shown instance, because builder is shared.
     */
    public AlertDialog dialog;
    public Context context;
    public View view;
    public AlertDialog.Builder builder;
    /**
     * Kept here instead of going to builder at once because the button listeners only exist inside
     * a subscription, where these texts are applied.
     */
    public String positiveText, negativeText, neutralText;
    public MyRxDialog(Context context) {
        this.context = context;
        builder = new AlertDialog.Builder(context);
    }

    /**
     * The CharSequence is cast to String, so the argument must be a String at runtime; a styled
     * CharSequence such as a SpannableString fails with ClassCastException.
     */
    public MyRxDialog setNegativeText(CharSequence negativeText) {
        this.negativeText = (String) negativeText;
        return this;
    }

    public MyRxDialog setNeutralText(CharSequence neutralText) {
        this.neutralText = (String) neutralText;
        return this;
    }


    /**
     * Must follow a subscription, since only the stream methods assign dialog; dismissing does not
     * end the stream, which is never completed by this class.
     */
    public void cancel() {
        dialog.dismiss();
    }


    /**
     * Each subscriber reruns the body and shows a fresh dialog from the shared builder. BUFFER
     * queues every click if downstream requests lag. No onComplete is ever called, so subscribers
     * end the stream by disposing it.
     */
    public Flowable dialogToFlowable() {
        return Flowable.create(new FlowableOnSubscribe() {
            @Override
            public void subscribe(@android.support.annotation.NonNull FlowableEmitter emitter) throws Exception {
                DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Each branch emits the value it matched, so a positive press emits -1,
                        // negative -2, neutral -3, and any other index passes through unchanged.
                        switch (i) {
                            case POSITIVE:
                                emitter.onNext(POSITIVE);
                                break;
                            case NEGATIVE:
                                emitter.onNext(NEGATIVE);
                                break;
                            case NEUTRAL:
                                emitter.onNext(NEUTRAL);
                                break;
                            default:
                                emitter.onNext(i);
                        }
                    }
                };
                // Registered views emit their own id and leave the dialog open, unlike the builder
                // buttons, which dismiss it after the click.
                View.OnClickListener onViewClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        emitter.onNext(view.getId());
                    }
                };
                // Every id in idList must resolve inside view: findViewById returns null for an
                // absent id, and the setOnClickListener call then throws, which create routes to
                // the subscriber as an error.
                if (view != null) {
                    for (int i : idList) {
                        view.findViewById(i).setOnClickListener(onViewClickListener);
                    }
                }
                // Set only now because the listener is created per subscription; each subscription
                // replaces the previous listeners on the shared builder.
                builder.setPositiveButton(positiveText, onClickListener);
                builder.setNegativeButton(negativeText, onClickListener);
                builder.setNeutralButton(neutralText, onClickListener);
                // show() builds and displays the dialog in one step, so subscription must happen
                // on the main thread.
                dialog = builder.show();
            }
        }, BackpressureStrategy.BUFFER);
    }

    /**
     * Same wiring and show order as dialogToFlowable, typed for Integer items and without a
     * backpressure strategy.
     */
    public Observable dialogToObservable() {
        return Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(@android.support.annotation.NonNull ObservableEmitter<Integer> e) throws Exception {
                DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        switch (i) {
                            case POSITIVE:
                                e.onNext(POSITIVE);
                                break;
                            case NEGATIVE:
                                e.onNext(NEGATIVE);
                                break;
                            case NEUTRAL:
                                e.onNext(NEUTRAL);
                                break;
                            default:
                                e.onNext(i);
                        }
                    }
                };
                View.OnClickListener onViewClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        e.onNext(view.getId());
                    }
                };
                if (view != null) {
                    for (int i : idList) {
                        view.findViewById(i).setOnClickListener(onViewClickListener);
                    }
                }
                builder.setPositiveButton(positiveText, onClickListener);
                builder.setNegativeButton(negativeText, onClickListener);
                builder.setNeutralButton(neutralText, onClickListener);
                dialog = builder.show();
            }
        });
    }

    /**
     * Resolves the string resource through context and delegates to the CharSequence overload,
     * which then casts the returned String.
     */
    public MyRxDialog setNegativeText(@StringRes int text) {
        setNegativeText(context.getString(text));
        return this;
    }

    public MyRxDialog setNeutralText(@StringRes int text) {
        setNeutralText(context.getString(text));
        return this;
    }

    public MyRxDialog setPositiveText(CharSequence positiveText) {
        this.positiveText = (String) positiveText;
        return this;
    }

    public MyRxDialog setPositiveText(@StringRes int text) {
        setPositiveText(context.getString(text));
        return this;
    }

    /**
     * Listeners passed to this and the other list setters go straight to the builder and never
     * reach the streams; only buttons and clickView ids emit.
     */
    public MyRxDialog setAdapter(ListAdapter adapter, DialogInterface.OnClickListener listener) {
        builder.setAdapter(adapter, listener);
        return this;
    }

    public MyRxDialog setCancelable(boolean cancelable) {
        builder.setCancelable(cancelable);
        return this;
    }

    public MyRxDialog setCursor(Cursor cursor, DialogInterface.OnClickListener listener, String labelColumn) {
        builder.setCursor(cursor, listener, labelColumn);
        return this;
    }

    public MyRxDialog setCustomTitle(@Nullable View customTitleView) {
        builder.setCustomTitle(customTitleView);
        return this;
    }

    public MyRxDialog setIcon(@DrawableRes int iconId) {
        builder.setIcon(iconId);
        return this;
    }

    public MyRxDialog setIcon(@Nullable Drawable icon) {
        builder.setIcon(icon);
        return this;
    }

    public MyRxDialog setIconAttribute(@AttrRes int attrId) {
        builder.setIconAttribute(attrId);
        return this;
    }

    @Deprecated
    public MyRxDialog setInverseBackgroundForced(boolean useInverseBackground) {
        builder.setInverseBackgroundForced(useInverseBackground);
        return this;
    }

    public MyRxDialog setItems(@ArrayRes int itemsId, DialogInterface.OnClickListener listener) {
        builder.setItems(itemsId, listener);
        return this;
    }

    public MyRxDialog setItems(CharSequence[] items, DialogInterface.OnClickListener listener) {
        builder.setItems(items, listener);
        return this;
    }

    public MyRxDialog setMessage(@StringRes int messageId) {
        builder.setMessage(messageId);
        return this;
    }

    public MyRxDialog setMessage(@Nullable CharSequence message) {
        builder.setMessage(message);
        return this;
    }

    public MyRxDialog setMultiChoiceItems(@ArrayRes int itemsId, boolean[] checkedItems, DialogInterface.OnMultiChoiceClickListener listener) {
        builder.setMultiChoiceItems(itemsId, checkedItems, listener);
        return this;
    }

    public MyRxDialog setMultiChoiceItems(CharSequence[] items, boolean[] checkedItems, DialogInterface.OnMultiChoiceClickListener listener) {
        builder.setMultiChoiceItems(items, checkedItems, listener);
        return this;
    }

    public MyRxDialog setMultiChoiceItems(Cursor cursor, String isCheckedColumn, String labelColumn, DialogInterface.OnMultiChoiceClickListener listener) {
        builder.setMultiChoiceItems(cursor, isCheckedColumn, labelColumn, listener);
        return this;
    }

    public MyRxDialog setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
        builder.setOnCancelListener(onCancelListener);
        return this;
    }

    public MyRxDialog setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        builder.setOnDismissListener(onDismissListener);
        return this;
    }

    public MyRxDialog setOnItemSelectedListener(AdapterView.OnItemSelectedListener onItemSelectedListener) {
        builder.setOnItemSelectedListener(onItemSelectedListener);
        return this;
    }

    public MyRxDialog setOnKeyListener(DialogInterface.OnKeyListener onKeyListener) {
        builder.setOnKeyListener(onKeyListener);
        return this;
    }

    public MyRxDialog setSingleChoiceItems(@ArrayRes int itemsId, int checkedItem, DialogInterface.OnClickListener listener) {
        builder.setSingleChoiceItems(itemsId, checkedItem, listener);
        return this;
    }

    public MyRxDialog setSingleChoiceItems(CharSequence[] items, int checkedItem, DialogInterface.OnClickListener listener) {
        builder.setSingleChoiceItems(items, checkedItem, listener);
        return this;
    }

    public MyRxDialog setSingleChoiceItems(Cursor cursor, int checkedItem, String labelCloumn, DialogInterface.OnClickListener listener) {
        builder.setSingleChoiceItems(cursor, checkedItem, labelCloumn, listener);
        return this;
    }

    public MyRxDialog setSingleChoiceItems(ListAdapter adapter, int checkedItem, DialogInterface.OnClickListener listener) {
        builder.setSingleChoiceItems(adapter, checkedItem, listener);
        return this;
    }

    public MyRxDialog setTitle(@StringRes int titleId) {
        builder.setTitle(titleId);
        return this;
    }

    public MyRxDialog setTitle(@Nullable CharSequence title) {
        builder.setTitle(title);
        return this;
    }

    /**
     * Kept so the stream methods can look up clickView targets; it must be set before subscribing
     * for those ids to be wired.
     */
    public MyRxDialog setView(View view) {
        builder.setView(view);
        this.view = view;
        return this;
    }

    /**
     * Inflating with a null parent means the layout root's layout_ attributes are not applied.
     */
    public MyRxDialog setView(int layout) {
        View view = LayoutInflater.from(context).inflate(layout, null, false);
        return setView(view);
    }

    /**
     * Ids are read only at subscription time, so one added afterwards gets no listener on the
     * dialog already shown; adding an id twice sets the same listener twice.
     */
    public List<Integer> idList = new ArrayList<>();

    public MyRxDialog clickView(int id) {
        idList.add(id);
        return this;
    }

}
