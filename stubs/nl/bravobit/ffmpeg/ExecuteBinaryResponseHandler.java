/*
 * Stand-in for the bravobit android-ffmpeg library, which no reachable registry serves: the
 * handler whose methods the app overrides. FFmpeg calls them on the main thread.
 */
package nl.bravobit.ffmpeg;

public class ExecuteBinaryResponseHandler {

    public void onStart() {
    }

    public void onProgress(String message) {
    }

    public void onSuccess(String message) {
    }

    public void onFailure(String message) {
    }

    public void onFinish() {
    }
}
