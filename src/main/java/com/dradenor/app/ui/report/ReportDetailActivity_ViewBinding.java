/*
 * Connects ReportDetailActivity's eighteen view fields to the views in its content and releases
 * them again. The one-argument constructor searches the whole window, the two-argument one any
 * given root. Both end up assigning every field, and unbind nulls each of them so the activity no
 * longer references its views.
 */
package com.dradenor.app.ui.report;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradenor.app.R;
import com.lorvatia.library.widget.RatingStarBar;
import com.lorvatia.library.widget.titlebar.NavigationView;

public class ReportDetailActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind sets it to null, which is how a second unbind is detected.
     */
    public ReportDetailActivity target;

    @UiThread
    public ReportDetailActivity_ViewBinding(ReportDetailActivity target) {
        // The decor view is the root of the activity window, so the lookups below cover the layout
        // set by setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ReportDetailActivity_ViewBinding(ReportDetailActivity target, View source) {
        // Each lookup below finds the view by id under source and casts it to the stated class. A
        // missing id or a wrong class throws with the quoted field name, so the layout must
        // contain all eighteen ids with these view types.
        this.target = target;

        target.navigationView = Utils.findRequiredViewAsType(source, R.id.navigation_view, "field 'navigationView'", NavigationView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", NestedScrollView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
        target.taskNumber = Utils.findRequiredViewAsType(source, R.id.task_number, "field 'taskNumber'", TextView.class);
        target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
        target.rightNum = Utils.findRequiredViewAsType(source, R.id.right_num, "field 'rightNum'", TextView.class);
        target.markerTv = Utils.findRequiredViewAsType(source, R.id.marker_tv, "field 'markerTv'", TextView.class);
        target.rankingTv = Utils.findRequiredViewAsType(source, R.id.ranking_tv, "field 'rankingTv'", TextView.class);
        target.difficultyTv = Utils.findRequiredViewAsType(source, R.id.difficulty_tv, "field 'difficultyTv'", TextView.class);
        // The cast is to the library's RatingStarBar, so the view with this id must be that
        // widget; a platform RatingBar would make the lookup throw.
        target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingStarBar.class);
        target.taskLevel = Utils.findRequiredViewAsType(source, R.id.task_level, "field 'taskLevel'", TextView.class);
        target.commentTv = Utils.findRequiredViewAsType(source, R.id.comment_tv, "field 'commentTv'", TextView.class);
        target.progressTv = Utils.findRequiredViewAsType(source, R.id.progress_tv, "field 'progressTv'", TextView.class);
        target.correctnessRateTv = Utils.findRequiredViewAsType(source, R.id.correctness_rate_tv, "field 'correctnessRateTv'", TextView.class);
        target.correctnessRateRecycler = Utils.findRequiredViewAsType(source, R.id.correctness_rate_recycler, "field 'correctnessRateRecycler'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ReportDetailActivity target = this.target;
        // Reading target into a local and clearing the field before nulling the views makes this
        // call one-shot; a repeat throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to its views; any code touching them
        // after unbind gets null.
        target.navigationView = null;
        target.recyclerView = null;
        target.refreshLayout = null;
        target.scrollView = null;
        target.progressBar = null;
        target.titleTv = null;
        target.taskNumber = null;
        target.timeTv = null;
        target.rightNum = null;
        target.markerTv = null;
        target.rankingTv = null;
        target.difficultyTv = null;
        target.ratingBar = null;
        target.taskLevel = null;
        target.commentTv = null;
        target.progressTv = null;
        target.correctnessRateTv = null;
        target.correctnessRateRecycler = null;
    }
}
