/*
 * Shows a list of StripeModel entries, each naming an asset file that is decoded into a bitmap on
 * every bind. The bitmap fills both image views, and the second is visible only when the model
 * reports it as selected. Tapping the first image hands the view, the row's position and the
 * adapter's bindType to the shared OnItemClickListener. The selection flag is only read here; some
 * other code has to change it and rebind for the overlay to move.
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

import text.on.photo.animation.text.neon.text.Model.StripeModel;
import text.on.photo.animation.text.neon.text.OnClickInterface.OnItemClickListener;
import text.on.photo.animation.text.neon.text.R;

public class StripeAdapter extends RecyclerView.Adapter<StripeAdapter.ItemViewHolder> {
    private Context context;
    /**
     * Echoed back in each click callback, letting a listener that serves several adapters tell
     * which one a tap came from.
     */
    String bindType;

    private ArrayList<StripeModel> arrayList;

    private OnItemClickListener itemListener;

    public StripeAdapter(Context context, ArrayList<StripeModel> arrayList, OnItemClickListener itemListener, String bindType) {
        this.context = context;
        this.arrayList = arrayList;
        this.itemListener = itemListener;
        this.bindType = bindType;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.stripe_item_layout, viewGroup, false);
        return new ItemViewHolder(view);

    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, final int position) {
        Bitmap bitmap = null;
        // Each bind opens and decodes the asset again, and the stream closes when the try block
        // ends. An IOException only prints its trace and leaves bitmap null, which clears both
        // image views instead of showing a recycled row's image.
        try (InputStream in = context.getResources().getAssets().open(arrayList.get(position).getPath())) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
        }
        holder.ivEffectImage.setImageBitmap(bitmap);
        holder.ivSelectedImage.setImageBitmap(bitmap);

        // Visibility is set on both branches because a recycled holder may still carry the
        // previous row's state.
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
            ivEffectImage = itemView.findViewById(R.id.ivEffectImage);
            ivSelectedImage = itemView.findViewById(R.id.ivSelectedImage);

            // Only the effect image is clickable; the selected overlay never receives the
            // listener.
            ivEffectImage.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The position is read at tap time with getLayoutPosition, matching the row as it is
            // currently laid out.
            itemListener.OnClick(view, getLayoutPosition(), bindType);
        }
    }
}
