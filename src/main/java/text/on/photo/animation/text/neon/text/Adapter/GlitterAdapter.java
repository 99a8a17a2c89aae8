/*
 * Shows a list of GlitterModel entries whose paths name files in the app's assets. Each bind
 * decodes that asset into a bitmap and puts it in two image views; the second is visible only when
 * the entry is marked selected. A tap on the first image goes to the OnItemClickListener with the
 * tapped row and this adapter's bindType string. The adapter never changes the selection flag
 * itself, so a new selection appears only after the rows are rebound.
 */
package text.on.photo.animation.text.neon.text.Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import text.on.photo.animation.text.neon.text.Model.GlitterModel;
import text.on.photo.animation.text.neon.text.OnClickInterface.OnItemClickListener;
import text.on.photo.animation.text.neon.text.R;

public class GlitterAdapter extends RecyclerView.Adapter<GlitterAdapter.ItemViewHolder> {
    private Context context;
    /**
     * Returned unchanged with every click, so one listener shared by several adapters can tell
     * which list the tap came from.
     */
    String bindType;

    private ArrayList<GlitterModel> arrayList;

    private OnItemClickListener itemListener;

    public GlitterAdapter(Context context, ArrayList<GlitterModel> arrayList, OnItemClickListener itemListener, String bindType) {
        this.context = context;
        this.arrayList = arrayList;
        this.itemListener = itemListener;
        this.bindType = bindType;
    }

    @Override
    public GlitterAdapter.ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.glitter_item_layout, viewGroup, false);
        return new GlitterAdapter.ItemViewHolder(view);

    }

    @Override
    public void onBindViewHolder(GlitterAdapter.ItemViewHolder holder, final int position) {
        Bitmap bitmap = null;
        // The path is opened relative to the assets folder, and try-with-resources closes the
        // stream after decoding. If opening fails, the error is only printed and bitmap stays
        // null, so both views are cleared rather than keeping a recycled row's picture.
        try (InputStream in = context.getResources().getAssets().open(arrayList.get(position).getPath())) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
        }
        holder.ivEffectImage.setImageBitmap(bitmap);
        holder.ivSelectedImage.setImageBitmap(bitmap);

        // GONE rather than INVISIBLE, so an unselected overlay takes no layout space.
        if (arrayList.get(position).isSelected()) {
            holder.ivSelectedImage.setVisibility(View.VISIBLE);
        } else {
            holder.ivSelectedImage.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView ivEffectImage, ivSelectedImage;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ivEffectImage = itemView.findViewById(R.id.ivGEffectImage);
            ivSelectedImage = itemView.findViewById(R.id.ivGSelectedImage);

            // Only the effect image gets this listener; the overlay view has none.
            ivEffectImage.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getLayoutPosition is read at tap time, so it gives the row's current place in the
            // laid-out list rather than the position at bind.
            itemListener.OnClick(view, getLayoutPosition(), bindType);
        }
    }
}
