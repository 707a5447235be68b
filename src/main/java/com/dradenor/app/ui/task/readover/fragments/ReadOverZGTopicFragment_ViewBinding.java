/*
 * Connects the inflated layout to a ReadOverZGTopicFragment. The constructor fills the fragment's
 * view fields by id. It sends clicks on the large image, the comment icon and the correct, wrong
 * and definition buttons to one onViewClicked, which tells them apart by view id. unbind clears
 * those fields and detaches the five listeners, and it throws if called a second time.
 */
package com.dradenor.app.ui.task.readover.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradenor.app.R;
import com.lorvatia.library.widget.NetImageView;

public class ReadOverZGTopicFragment_ViewBinding implements Unbinder {
    /**
     * Non-null while the views are bound. unbind sets it to null first, which is how a repeated
     * unbind is caught.
     */
    public ReadOverZGTopicFragment target;

    /**
     * The five clickable views are kept here so that unbind can remove their listeners after the
     * fragment's fields have been cleared.
     */
    public View largeImageView;
    public View commentView;
    public View correctView;
    public View wrongView;
    public View definitionView;

    @UiThread
    public ReadOverZGTopicFragment_ViewBinding(final ReadOverZGTopicFragment target, View source) {
        this.target = target;

        View view;
        target.questionName = Utils.findRequiredViewAsType(source, R.id.question_name, "field 'questionName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.large_image, "field 'largeImage' and method 'onViewClicked'");
        target.largeImage = Utils.castView(view, R.id.large_image, "field 'largeImage'", NetImageView.class);
        largeImageView = view;
        // The debouncing listener ignores further clicks until a re-enable step posted to the main
        // thread has run. As a result, a double tap on a mark button reaches onViewClicked only
        // once, so the mark is posted once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedview) {
                target.onViewClicked(clickedview);
            }
        });
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.comment, "field 'comment' and method 'onViewClicked'");
        target.comment = Utils.castView(view, R.id.comment, "field 'comment'", ImageView.class);
        commentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedview) {
                target.onViewClicked(clickedview);
            }
        });
        target.webAnalysis = Utils.findRequiredViewAsType(source, R.id.web_analysis, "field 'webAnalysis'", WebView.class);
        target.webContent = Utils.findRequiredViewAsType(source, R.id.web_content, "field 'webContent'", WebView.class);
        view = Utils.findRequiredView(source, R.id.correct, "field 'correct' and method 'onViewClicked'");
        target.correct = Utils.castView(view, R.id.correct, "field 'correct'", ImageView.class);
        correctView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedview) {
                target.onViewClicked(clickedview);
            }
        });
        view = Utils.findRequiredView(source, R.id.wrong, "field 'wrong' and method 'onViewClicked'");
        target.wrong = Utils.castView(view, R.id.wrong, "field 'wrong'", ImageView.class);
        wrongView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedview) {
                target.onViewClicked(clickedview);
            }
        });
        view = Utils.findRequiredView(source, R.id.definition, "field 'definition' and method 'onViewClicked'");
        target.definition = Utils.castView(view, R.id.definition, "field 'definition'", ImageView.class);
        definitionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedview) {
                target.onViewClicked(clickedview);
            }
        });
        // Bound without a cast, because the fragment declares imgContainer as a plain View.
        target.imgContainer = Utils.findRequiredView(source, R.id.imgContainer, "field 'imgContainer'");
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", NestedScrollView.class);
        target.titleCorrect = Utils.findRequiredViewAsType(source, R.id.title_correct, "field 'titleCorrect'", TextView.class);
        target.taskNumber = Utils.findRequiredViewAsType(source, R.id.task_number, "field 'taskNumber'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ReadOverZGTopicFragment target = this.target;
        // A second call throws here, because this.target is already null after the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.questionName = null;
        target.largeImage = null;
        target.recyclerView = null;
        target.comment = null;
        target.webAnalysis = null;
        target.webContent = null;
        target.correct = null;
        target.wrong = null;
        target.definition = null;
        target.imgContainer = null;
        target.scrollView = null;
        target.titleCorrect = null;
        target.taskNumber = null;

        // Listeners are detached through the saved views, since the fragment's fields are already
        // null at this point.
        largeImageView.setOnClickListener(null);
        largeImageView = null;
        commentView.setOnClickListener(null);
        commentView = null;
        correctView.setOnClickListener(null);
        correctView = null;
        wrongView.setOnClickListener(null);
        wrongView = null;
        definitionView.setOnClickListener(null);
        definitionView = null;
    }
}
