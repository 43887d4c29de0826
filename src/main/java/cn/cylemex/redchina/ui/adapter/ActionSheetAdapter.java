/*
 * Shows a list of ActionSheetBean rows in a RecyclerView, drawing each row as a title, a
 * rectangular content item, a round content item or an action item according to the bean's type
 * value. getItemViewType passes that value to onCreateViewHolder, which inflates the matching
 * layout and holder. onBindViewHolder fills the holder's text and, for every kind but the title,
 * stores the row position as the view's tag. onClick reads that tag back and forwards it to the
 * listener given to setOnItemClickListener, so taps on title rows are never reported.
 */
package cn.cylemex.redchina.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.cylemex.redchina.R;
import cn.cylemex.redchina.bean.model.ActionSheetBean;
import cn.cylemex.redchina.util.LogUtil;

import java.util.List;

public class ActionSheetAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    /**
     * These values must match what ActionSheetBean.getType returns, since getItemViewType passes
     * the bean's type through unchanged.
     */
    private static final int TYPE_TITLE = 0;
    private static final int TYPE_CONTENT_RECTANGLE = 1;
    private static final int TYPE_CONTENT_ROUND = 2;
    private static final int TYPE_ACTION = 3;


    /**
     * Used only to get a LayoutInflater for the row layouts.
     */
    private Context context;
    /**
     * Kept by reference as passed in, so a caller that changes this list must notify the adapter
     * before the RecyclerView reads it again.
     */
    private List<ActionSheetBean> datas;


    public ActionSheetAdapter(Context context, List<ActionSheetBean> datas) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Title rows get no click listener; the rectangle, round and action rows all share this
        // adapter as their listener.
        if (viewType == TYPE_TITLE) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_action_sheet_title, parent, false);
            TitleViewHolder viewHolder = new TitleViewHolder(itemView);
            return viewHolder;
        } else if (viewType == TYPE_CONTENT_RECTANGLE) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_action_sheet_content_rectangle, parent, false);
            RectangleContentViewHolder viewHolder = new RectangleContentViewHolder(itemView);
            itemView.setOnClickListener(this);
            return viewHolder;
        } else if (viewType == TYPE_CONTENT_ROUND) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_action_sheet_content_round, parent, false);
            RoundContentViewHolder viewHolder = new RoundContentViewHolder(itemView);
            itemView.setOnClickListener(this);
            return viewHolder;
        } else if (viewType == TYPE_ACTION) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_action_sheet_action, parent, false);
            ActionViewHolder viewHolder = new ActionViewHolder(itemView);
            itemView.setOnClickListener(this);
            return viewHolder;
        }

        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LogUtil.i("onBindViewHolder()");

        // Every branch reads getContent from the bean at the same position; only the target
        // TextView differs between holder kinds.
        if (holder instanceof TitleViewHolder) {
            TitleViewHolder viewHolder = (TitleViewHolder) holder;
            viewHolder.titleText.setText(datas.get(position).getContent());
        } else if (holder instanceof RectangleContentViewHolder) {
            RectangleContentViewHolder viewHolder = (RectangleContentViewHolder) holder;
            viewHolder.contentText.setText(datas.get(position).getContent());
            // The position is stored as the tag so onClick can report which row was tapped; it is
            // the position as of the last bind.
            viewHolder.itemView.setTag(position);
        } else if (holder instanceof RoundContentViewHolder) {
            RoundContentViewHolder viewHolder = (RoundContentViewHolder) holder;
            viewHolder.contentText.setText(datas.get(position).getContent());
            viewHolder.itemView.setTag(position);
        } else if (holder instanceof ActionViewHolder) {
            ActionViewHolder viewHolder = (ActionViewHolder) holder;
            viewHolder.contentText.setText(datas.get(position).getContent());
            viewHolder.itemView.setTag(position);
        }
    }

    @Override
    public int getItemCount() {
        LogUtil.i("datas.size(): " + datas.size());
        return datas.size();
    }

    /**
     * For example, a bean of type 2 yields TYPE_CONTENT_ROUND and so the round content layout.
     */
    @Override
    public int getItemViewType(int position) {
        return datas.get(position).getType();
    }


    @Override
    public void onClick(View view) {

        // With no listener set, taps are dropped; the int cast relies on onBindViewHolder having
        // set an Integer tag on this view.
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(view, (int) view.getTag());
        }

    }


    /**
     * Stays null until setOnItemClickListener is called.
     */
    private OnItemClickListener onItemClickListener = null;

    /**
     * 给RecyclerView的子项设置点击监听器
     * 定义一个设置点击监听器的方法, 在RecyclerView的监听器接口 @see OnItemClickListener 回调方法中执行监听器接口的回调方法
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * RecyclerView的子项点击监听器接口
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }


    /**
     * Holder for title rows; title_text is looked up once here rather than on every bind.
     */
    class TitleViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;

        public TitleViewHolder(View itemView) {
            super(itemView);

            titleText = itemView.findViewById(R.id.title_text);
        }
    }

    /**
     * The rectangle, round and action holders each look up content_text, so all three layouts must
     * define that id.
     */
    class RectangleContentViewHolder extends RecyclerView.ViewHolder {
        TextView contentText;

        public RectangleContentViewHolder(View itemView) {
            super(itemView);

            contentText = itemView.findViewById(R.id.content_text);
        }
    }

    class RoundContentViewHolder extends RecyclerView.ViewHolder {
        TextView contentText;

        public RoundContentViewHolder(View itemView) {
            super(itemView);

            contentText = itemView.findViewById(R.id.content_text);
        }
    }

    class ActionViewHolder extends RecyclerView.ViewHolder {
        TextView contentText;

        public ActionViewHolder(View itemView) {
            super(itemView);

            contentText = itemView.findViewById(R.id.content_text);
        }
    }
}
