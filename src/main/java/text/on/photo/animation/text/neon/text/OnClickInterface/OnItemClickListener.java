package text.on.photo.animation.text.neon.text.OnClickInterface;

import android.view.View;

/**
 * Receives taps from the editing grids; value is the bindType the adapter was given.
 */
public interface OnItemClickListener {

    void OnClick(View view, int position, String value);
}
