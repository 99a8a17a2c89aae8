/*
 * Lists the entries of an "Animated Gifs" folder under external storage. It shows them as a
 * three-column grid, or shows a centered empty-state text when the folder exists but yields no
 * entries. onCreateView binds the three views first and then calls bindMyCreation, which depends
 * on those fields being set. bindMyCreation rebuilds the shared creationModels list on every call.
 */
package text.on.photo.animation.text.neon.text;

import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;

import text.on.photo.animation.text.neon.text.Adapter.CreationAdapter;
import text.on.photo.animation.text.neon.text.Model.CreationModel;

public class AnimationTextFragment extends Fragment {

    CreationAdapter adapter;
    RecyclerView rvAnimCreation;
    TextView noData;

    LinearLayout llAnimation;

    public AnimationTextFragment() {
    }

    /**
     * The same list object is handed to the adapter, so it is cleared and refilled in place rather
     * than replaced.
     */
    ArrayList<CreationModel> creationModels = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_animation_text, container, false);
        this.rvAnimCreation = view.findViewById(R.id.rvAnimCreation);
        this.noData = view.findViewById(R.id.noAnimData);
        this.llAnimation = view.findViewById(R.id.llAnimation);




        bindMyCreation();


        return view;
    }


    public void bindMyCreation() {
        // Clearing first keeps a repeat call from listing every file twice.
        this.creationModels.clear();
        File file = new File(Environment.getExternalStorageDirectory().toString() + "/" + "TextOnPhoto" + "/" + "Animated Gifs");
        if (file.exists()) {
            // listFiles returns null when the path cannot be listed as a directory. Every entry,
            // subdirectories included, becomes a model, in whatever order the file system returns
            // them.
            File[] listFiles = file.listFiles();
            if (listFiles != null && listFiles.length > 0) {
                for (File creation : listFiles) {
                    this.creationModels.add(new CreationModel(creation.getName(), creation.getPath()));
                }
                this.rvAnimCreation.setHasFixedSize(true);

                GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);


                this.rvAnimCreation.setLayoutManager(gridLayoutManager);
                this.adapter = new CreationAdapter(getActivity(), this.creationModels);
                this.rvAnimCreation.setAdapter(this.adapter);
                // Returning here keeps the empty-state text hidden once the grid has data.
                return;
            }
            // Reached when the folder exists but is empty or cannot be listed.
            this.noData.setVisibility(View.VISIBLE);
            // If the folder does not exist, neither the grid nor the empty-state text is touched.
            this.llAnimation.setGravity(Gravity.CENTER);
            this.noData.setGravity(Gravity.CENTER);
        }
    }


}
