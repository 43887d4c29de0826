/*
 * Shows a list of ShareBean entries in a RecyclerView, every row using the same item_share layout
 * with a title and an icon. onCreateViewHolder inflates the row and registers this adapter as its
 * click listener. onBindViewHolder fills title and icon and stores the row position as the view's
 * tag, and onClick forwards that tag to the listener given to setOnItemClickListener.
 */
package cn.cylemex.redchina.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.cylemex.redchina.R;
import cn.cylemex.redchina.bean.model.ShareBean;
import cn.cylemex.redchina.util.LogUtil;
import cn.cylemex.redchina.util.PictureLoader;

import java.util.List;

public class ShareAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private Context context;
    private List<ShareBean> datas;


    public ShareAdapter(Context context, List<ShareBean> datas) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is a single view type, so viewType is ignored and every row gets the same layout.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_share, parent, false);
        ViewHolder viewHolder = new ViewHolder(itemView);

        itemView.setOnClickListener(this);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LogUtil.i("onBindViewHolder()");

        ViewHolder viewHolder = (ViewHolder) holder;

        viewHolder.titleText.setText(datas.get(position).getTitle());

        // The icon is given as a drawable resource id; intValue() unboxes it, so a null id throws
        // NullPointerException here.
        PictureLoader.simpleLoad(context, datas.get(position).getIconResId().intValue(), viewHolder.iconImg);

        // onClick reads this tag back as the tapped row's position.
        viewHolder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        LogUtil.i("datas.size(): " + datas.size());
        return datas.size();
    }


    @Override
    public void onClick(View view) {

        // Taps are dropped until a listener has been set.
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(view, (int) view.getTag());
        }

    }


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
     * Views are looked up once per holder so each bind only sets text and image.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        ImageView iconImg;


        public ViewHolder(View itemView) {
            super(itemView);

            titleText = itemView.findViewById(R.id.title_text);
            iconImg = itemView.findViewById(R.id.icon_img);
        }
    }
}
