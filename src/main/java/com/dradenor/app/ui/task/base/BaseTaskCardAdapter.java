/*
 * Supplies RecyclerView rows for task cards whose layout depends on each item's card type.
 * getItemViewType turns the item's BaseTaskCardEnum into its int value, and onCreateViewHolder
 * maps that int back through getTaskCardValue to pick a layout and one of seven holder classes.
 * Each holder binds its views with ButterKnife, and the holders that contain inner lists give them
 * layout managers and spacing decorations once, at construction. The class is abstract, and
 * filling the holders with data is not done in this class.
 */
package com.dradenor.app.ui.task.base;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dradenor.app.R;
import com.dradenor.app.manager.layoutmanager.FullyGridLayoutManager;
import com.lorvatia.library.base.adapter.BaseRecyclerAdapter;
import com.lorvatia.library.widget.MixedGroup;
import com.lorvatia.library.widget.MixedTextDrawView;

import com.dradenor.app.ui.itemadapter.mine.GridSpacingItemDecoration2;

import java.util.List;

/**
 * Items are BaseBaseTaskCardInfo, and each item's cardEnum must be non-null because the view type
 * is read from it.
 */
public abstract class BaseTaskCardAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder, BaseBaseTaskCardInfo> {


    public BaseTaskCardAdapter(Context context, BaseBaseTaskCardInfo[] arrays) {
        super(context, arrays);
    }

    public BaseTaskCardAdapter(Context context, List<BaseBaseTaskCardInfo> arrays) {
        super(context, arrays);
    }

    /**
     * attachToRoot is false: parent supplies layout params, and RecyclerView attaches the row
     * itself.
     */
    private View createView(int layout, ViewGroup parent) {
       return LayoutInflater.from(getContext()).inflate(layout, parent, false);
    }

    /**
     * The layout is chosen per view type in onCreateViewHolder below, so no single layout id is
     * returned here.
     */
    @Override
    public int getLayoutId() {
        return 0;
    }

    /**
     * Holders are built in onCreateViewHolder from the view type, so this single-view hook returns
     * no holder.
     */
    @Override
    public RecyclerView.ViewHolder createNewHolder(View itemView) {
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        // A null cardEnum on the item throws here. An item typed TASK_CARD_YYTK, for example,
        // returns view type 5.
        BaseBaseTaskCardInfo customCardViewInfo = (BaseBaseTaskCardInfo) getArrayList().get(position);
        return customCardViewInfo.getCardEnum().getValue();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // The int from getItemViewType is turned back into a constant, and any value without a
        // constant comes back as TASK_CARD_XZ. For example, 5 gives TASK_CARD_YYTK, which gets the
        // TK layout.
        BaseTaskCardEnum cardEnum = BaseTaskCardEnum.getTaskCardValue(viewType);
        // Several types share a layout: XZ, WXTK and YYTL use the XZ card, TK and YYTK the TK
        // card, and GC and HX the GC card.
        switch (cardEnum) {
            case TASK_CARD_XZ:
            case TASK_CARD_WXTK:
            case TASK_CARD_YYTL:
                viewHolder = new TaskCardXZHolder(createView(R.layout.widget_task_card_xz_view, parent));
                break;
            case TASK_CARD_TK:
            case TASK_CARD_YYTK:
                viewHolder = new TaskCardTKHolder(createView(R.layout.widget_task_card_tk_view, parent));
                break;
            case TASK_CARD_PD:
                viewHolder = new TaskCardPDHolder(createView(R.layout.widget_task_card_pd_view, parent));
                break;
            case TASK_CARD_LX:
                viewHolder = new TaskCardLXHolder(createView(R.layout.widget_task_card_lx_view, parent));
                break;
            case TASK_CARD_GC:
            case TASK_CARD_HX:
                viewHolder = new TaskCardGCHolder(createView(R.layout.widget_task_card_gc_view, parent));
                break;
            case TASK_CARD_ZG:
                viewHolder = new TaskCardZGHolder(createView(R.layout.widget_task_card_zg_view, parent));
                break;
            case TASK_CARD_SERIAL_NUM:
                viewHolder = new TaskCardSerialNumHolder(createView(R.layout.widget_task_card_serial_num_view, parent));
                break;
            // Every current constant has a case above, so this branch is reached only by a
            // constant added later without one; such a row gets the XZ card.
            default:
                viewHolder = new TaskCardXZHolder(createView(R.layout.widget_task_card_xz_view, parent));
                break;
        }
        return viewHolder;
    }

    /**
     * Holders are inner, non-static classes so their constructors can call the adapter's
     * getContext().
     */
    public class TaskCardXZHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.num_tv)
        public TextView tvNum;

        @BindView(R.id.mixed_group)
        public MixedGroup mixedGroup;

        @BindView(R.id.mixed_group2)
        public MixedGroup mixedGroup2;

        @BindView(R.id.mixed_a)
        public MixedTextDrawView mixedA;

        @BindView(R.id.mixed_b)
        public MixedTextDrawView mixedB;

        @BindView(R.id.mixed_c)
        public MixedTextDrawView mixedC;

        @BindView(R.id.mixed_d)
        public MixedTextDrawView mixedD;

        @BindView(R.id.mixed_e)
        public MixedTextDrawView mixedE;

        @BindView(R.id.mixed_f)
        public MixedTextDrawView mixedF;

        @BindView(R.id.mixed_g)
        public MixedTextDrawView mixedG;

        @BindView(R.id.mixed_h)
        public MixedTextDrawView mixedH;

        public TaskCardXZHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public class TaskCardPDHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.num_tv)
        public TextView tvNum;

        @BindView(R.id.mixed_group)
        public MixedGroup mixedGroup;

        @BindView(R.id.mixed_true)
        public MixedTextDrawView mixedTrue;

        @BindView(R.id.mixed_false)
        public MixedTextDrawView mixedFalse;

        public TaskCardPDHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public class TaskCardTKHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.num_tv)
        public TextView tvNum;

        @BindView(R.id.tk_recycler_view)
        public RecyclerView recyclerView;

        @BindView(R.id.tk_img_recycler_view)
        public RecyclerView imgRecyclerView;

        /**
         * Layout managers and decorations are set once per holder here, not on each bind, because
         * holders are recycled and addItemDecoration adds a new decoration on every call.
         */
        public TaskCardTKHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.addItemDecoration(new GridSpacingItemDecoration2(1, 5));

            // The image list is a four-column grid, and its decoration is given the same count, 4,
            // along with 10.
            imgRecyclerView.setLayoutManager(new FullyGridLayoutManager(getContext(), 4));
            imgRecyclerView.addItemDecoration(new GridSpacingItemDecoration2(4, 10));
        }
    }

    public class TaskCardLXHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.num_tv)
        public TextView tvNum;

        @BindView(R.id.lx_recycler_view)
        public RecyclerView recyclerView;

        /**
         * Same single-column list and decoration as the TK holder's first list.
         */
        public TaskCardLXHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.addItemDecoration(new GridSpacingItemDecoration2(1, 5));
        }
    }

    public class TaskCardGCHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.num_tv)
        public TextView tvNum;

        @BindView(R.id.details_tv)
        public TextView tvDetails;

        /**
         * This holder has only text views, so binding is all its constructor does.
         */
        public TaskCardGCHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public class TaskCardZGHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.num_tv)
        public TextView tvNum;

        @BindView(R.id.zg_recycler_view)
        public RecyclerView recyclerView;

        @BindView(R.id.score_num_tv)
        public TextView tvScroeNum;

        public TaskCardZGHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // A plain GridLayoutManager with four columns; the decoration also gets the count 4,
            // plus 10 and true.
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
            recyclerView.addItemDecoration(new GridSpacingItemDecoration2(4, 10, true));
        }
    }

    public class TaskCardSerialNumHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.serial_num_recycler_view)
        public RecyclerView recyclerView;

        public TaskCardSerialNumHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // A five-column FullyGridLayoutManager; the decoration is given 5, 6 and false.
            recyclerView.setLayoutManager(new FullyGridLayoutManager(getContext(), 5));
            recyclerView.addItemDecoration(new GridSpacingItemDecoration2(5, 6, false));
        }
    }
}
