/*
 * A RecyclerView adapter that draws one swatch per ColorModel and reports taps on a swatch to the
 * listener, with the tapped position and bindType. onBindViewHolder reads each model's colour code
 * and selected flag. The adapter keeps the caller's list itself and never changes the flags, so
 * the owner changes the selection by setting them on that list and then asking for a rebind.
 */
package text.on.photo.animation.text.neon.text.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import text.on.photo.animation.text.neon.text.Model.ColorModel;
import text.on.photo.animation.text.neon.text.OnClickInterface.OnItemClickListener;
import text.on.photo.animation.text.neon.text.R;

/**
 * Shows colour swatches, each framed so that white shows on the panel; the selected one's frame stands out. bindType is handed back on every click.
 */
public class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.ItemViewHolder> {
    private Context context;
    /**
     * Passed unchanged as the value argument of every click, so a listener shared by several
     * adapters can tell their taps apart.
     */
    String bindType;

    private ArrayList<ColorModel> arrayList;

    private OnItemClickListener itemListener;

    public ColorAdapter(Context context, ArrayList<ColorModel> arrayList, OnItemClickListener itemListener, String bindType) {
        this.context = context;
        this.arrayList = arrayList;
        this.itemListener = itemListener;
        this.bindType = bindType;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.color_item_layout, viewGroup, false);
        return new ItemViewHolder(view);

    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, final int position) {
        // Color.parseColor throws IllegalArgumentException on a string it cannot read, so every
        // model's code must be a valid colour string such as #F44336.
        holder.ivColor.setBackgroundColor(Color.parseColor(arrayList.get(position).getColorCode()));

        // The swatch colour fills the ImageView, while this call colours the item view behind it;
        // the selected flag chooses which of the two resource colours is used.
        holder.itemView.setBackgroundColor(arrayList.get(position).isSelected()
                ? ContextCompat.getColor(context, R.color.selectedButtonColor)
                : ContextCompat.getColor(context, R.color.unselectedButtonColor));
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView ivColor;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ivColor = itemView.findViewById(R.id.ivColor);

            // Only the image listens, so taps on the item view outside it are not reported.
            ivColor.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getLayoutPosition is the position as currently laid out, which can differ from the
            // adapter position while an update is pending.
            itemListener.OnClick(view, getLayoutPosition(), bindType);
        }
    }
}
