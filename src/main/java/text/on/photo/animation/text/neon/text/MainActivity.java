/*
 * Turns each editor button into an image pick. pickImage starts ACTION_GET_CONTENT for images,
 * with a request code naming the editor. onActivityResult maps that code back to the matching
 * editor's createIntent and passes it the chosen Uri. A cancelled or empty pick starts nothing.
 */
package text.on.photo.animation.text.neon.text;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Start screen: each editor button asks the system for an image and opens that editor with it.
 * Below the buttons, AnimationTextFragment lists the saved animations.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * These request codes carry the chosen editor across the picker round trip, so they must stay
     * distinct.
     */
    private static final int PICK_SIMPLE_TEXT = 1;
    private static final int PICK_CURVE_TEXT = 2;
    private static final int PICK_ANIMATION_TEXT = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        findViewById(R.id.btnSimpleText).setOnClickListener(view -> pickImage(PICK_SIMPLE_TEXT));
        findViewById(R.id.btnCurveText).setOnClickListener(view -> pickImage(PICK_CURVE_TEXT));
        findViewById(R.id.btnAnimationText).setOnClickListener(view -> pickImage(PICK_ANIMATION_TEXT));
        // Unlike the editor buttons, this button opens its screen directly, with no image pick.
        findViewById(R.id.btnChangeConsent).setOnClickListener(view ->
                startActivity(new Intent(this, ChangeConsent_Activity.class)));
    }

    private void pickImage(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a result that carries no Uri, leaves the start screen as it is.
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Uri uri = data.getData();
        // A request code that matches no case starts nothing.
        switch (requestCode) {
            case PICK_SIMPLE_TEXT -> startActivity(SimpleTextImageEditingActivity.createIntent(this, uri));
            case PICK_CURVE_TEXT -> startActivity(CurveTextImageEditingActivity.createIntent(this, uri));
            case PICK_ANIMATION_TEXT -> startActivity(AnimationTextImageEditingActivity.createIntent(this, uri));
        }
    }
}
