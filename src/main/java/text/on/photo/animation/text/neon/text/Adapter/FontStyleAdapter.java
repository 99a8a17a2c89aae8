/*
 * A RecyclerView adapter that shows one sample text per FontStyleModel in that model's font and
 * reports taps to the listener, with the position and bindType. As with the colour grid, the
 * selection lives in the models' selected flags: the owner sets them on the shared list and
 * rebinds, and the adapter only reads them. Unselected rows get a transparent background rather
 * than a second colour.
 */
package text.on.photo.animation.text.neon.text.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import text.on.photo.animation.text.neon.text.Model.FontStyleModel;
import text.on.photo.animation.text.neon.text.OnClickInterface.OnItemClickListener;
import text.on.photo.animation.text.neon.text.R;

/**
 * Shows a short sample of text in each font; the selected one is framed. bindType is handed back
 * on every click.
 */
public class FontStyleAdapter extends RecyclerView.Adapter<FontStyleAdapter.ItemViewHolder> {
    private Context context;
    /**
     * Handed back unchanged as the value argument of each click, so one listener can serve several
     * grids and tell them apart.
     */
    String bindType;

    private ArrayList<FontStyleModel> arrayList;

    private OnItemClickListener itemListener;

    public FontStyleAdapter(Context context, ArrayList<FontStyleModel> arrayList, OnItemClickListener itemListener, String bindType) {
        this.context = context;
        this.arrayList = arrayList;
        this.itemListener = itemListener;
        this.bindType = bindType;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.font_style_item_layout, viewGroup, false);
        return new ItemViewHolder(view);

    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, final int position) {
        // ResourcesCompat.getFont loads the font on every bind and throws
        // Resources.NotFoundException if the id is not a font resource.
        holder.tvFontStyle.setTypeface(ResourcesCompat.getFont(context, arrayList.get(position).getTypeFace()));

        // Unselected rows are transparent, so only the selected row shows a coloured frame around
        // its text.
        holder.itemView.setBackgroundColor(arrayList.get(position).isSelected()
                ? ContextCompat.getColor(context, R.color.selectedButtonColor) : Color.TRANSPARENT);
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvFontStyle;

        public ItemViewHolder(View itemView) {
            super(itemView);
            tvFontStyle = itemView.findViewById(R.id.tvFontStyle);

            // Only the text view listens; touches elsewhere on the item view are not reported.
            tvFontStyle.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The layout position is what the owner gets as an index into its list.
            itemListener.OnClick(view, getLayoutPosition(), bindType);
        }
    }
}
