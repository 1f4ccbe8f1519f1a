/*
 * Shows a list of anything Glide can load as square image tiles and tracks one selected position.
 * A click moves the highlight by refreshing the old and the new row, then passes the new position
 * to the optional listener. addItem only appends, so callers must notify the adapter afterwards.
 */
package app.strings.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * 素材列表
 */
public class PipMaterialAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(PipMaterialAdapter adapter, int position);
    }

    public Context context;
    public List<Object> items = new ArrayList<>();
    public int selectedPosition;
    public OnItemClickListener itemClickListener;

    public PipMaterialAdapter(Context context) {
        this.context = context;
    }

    public void addItem(Object item) {
        items.add(item);
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 80 dp converted to pixels. The padding of 6 is raw pixels, so the selection background
        // shows as a thin border around the image.
        int size = (int) (80 * context.getResources().getDisplayMetrics().density);
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        imageView.setPadding(6, 6, 6, 6);
        return new RecyclerView.ViewHolder(imageView) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ImageView imageView = (ImageView) holder.itemView;
        Glide.with(context).load(getItem(position)).into(imageView);
        imageView.setBackgroundColor(position == selectedPosition ? Color.parseColor("#c880fd") : Color.TRANSPARENT);
        imageView.setOnClickListener(v -> {
            int last = selectedPosition;
            // The position is read from the holder at click time, not from the bound position, so
            // it follows rows that moved after binding. Refreshing the old row clears its
            // highlight, and refreshing the new row draws it.
            selectedPosition = holder.getAdapterPosition();
            notifyItemChanged(last);
            notifyItemChanged(selectedPosition);
            if (itemClickListener != null) {
                itemClickListener.onItemClick(this, selectedPosition);
            }
        });
    }
}
