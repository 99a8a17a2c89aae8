/*
 * Shows saved creations from a list of CreationModel file paths, one row each with a picture, a
 * share panel and a delete button. The adapter keeps the caller's list itself, and every row reads
 * its path from it when bound and again when tapped. Opening the image or the share panel starts
 * CreationShareActivity with that path. Delete removes the file from disk and the entry from the
 * shared list, then refreshes the rows.
 */
package text.on.photo.animation.text.neon.text.Adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

import text.on.photo.animation.text.neon.text.CreationShareActivity;
import text.on.photo.animation.text.neon.text.Model.CreationModel;
import text.on.photo.animation.text.neon.text.R;

public class CreationAdapter extends RecyclerView.Adapter<CreationAdapter.ItemViewHolder> {

    private Context context;
    /**
     * Stored by reference, not copied, so the delete action also removes entries from the caller's
     * own list.
     */
    private ArrayList<CreationModel> arrayList;

    public CreationAdapter(Context context, ArrayList<CreationModel> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        // Inflated with attachToRoot false because RecyclerView attaches the row itself; passing
        // the parent still lets the layout's own params apply.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.my_creation_item, viewGroup, false);
        return new ItemViewHolder(view);

    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, final int position) {

        // Glide only loads when the file still exists on disk. For a missing file the image view
        // is cleared, so a recycled row shows no earlier picture.
        if (new File(arrayList.get(position).getFilePath()).exists()) {
            Uri uri = Uri.fromFile(new File(arrayList.get(position).getFilePath()));
            Glide.with(context).load(uri).into(holder.ivCreation);
        } else {
            Glide.clear(holder.ivCreation);
            holder.ivCreation.setImageDrawable(null);
        }

        // The image and the share panel both start CreationShareActivity with the same "filePath"
        // extra, read through the position captured at this bind.
        holder.ivCreation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, CreationShareActivity.class);
                intent.putExtra("filePath", arrayList.get(position).getFilePath());
                context.startActivity(intent);
            }
        });

        holder.shareCreation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, CreationShareActivity.class);
                intent.putExtra("filePath", arrayList.get(position).getFilePath());
                context.startActivity(intent);
            }
        });

        // Removes the file first, then the list entry, then notifies. The full
        // notifyDataSetChanged rebinds every remaining row so its listeners capture the new
        // positions. Deleting position 1 of 3 shifts the old third item to position 1, but its
        // listeners keep position 2 until rebound.
        holder.deleteCreation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new File(arrayList.get(position).getFilePath()).delete();
                arrayList.remove(position);
                notifyItemRemoved(position);
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Looks up the row's three views once per inflated row, so each bind reuses them without
     * searching the view tree again.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivCreation;
        private CardView deleteCreation;
        private LinearLayout shareCreation;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ivCreation = itemView.findViewById(R.id.ivCreation);
            deleteCreation = itemView.findViewById(R.id.deleteCreation);
            shareCreation = itemView.findViewById(R.id.shareCreation);
        }
    }
}
