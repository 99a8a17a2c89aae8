/*
 * Stand-in for the bravobit android-ffmpeg library, which no reachable registry serves: a small
 * working replacement that runs the machine's ffmpeg program (Debian's package) with exactly the
 * given arguments, off the main thread, and reports back on the main thread.
 */
package nl.bravobit.ffmpeg;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs the first ffmpeg program found on the PATH, not a binary bundled with the app as the
 * library does, on a new thread, posting onStart, each output line, then success or failure and
 * onFinish to the main looper.
 */
public class FFmpeg {

    private static FFmpeg instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The context is ignored here, while the library uses it to locate its binary.
     */
    public static synchronized FFmpeg getInstance(Context context) {
        if (instance == null) {
            instance = new FFmpeg();
        }
        return instance;
    }

    /**
     * The ffmpeg program on the PATH, or null where there is none.
     */
    private static File findProgram() {
        String path = System.getenv("PATH");
        if (path == null) {
            return null;
        }
        for (String dir : path.split(File.pathSeparator)) {
            File program = new File(dir, "ffmpeg");
            if (program.isFile() && program.canExecute()) {
                return program;
            }
        }
        return null;
    }

    public boolean isSupported() {
        return findProgram() != null;
    }

    public void execute(String[] cmd, ExecuteBinaryResponseHandler handler) {
        mainHandler.post(handler::onStart);
        new Thread(() -> {
            StringBuilder output = new StringBuilder();
            boolean success = false;
            File program = findProgram();
            try {
                if (program == null) {
                    throw new IOException("no ffmpeg program on the PATH");
                }
                List<String> command = new ArrayList<>();
                command.add(program.getPath());
                command.addAll(List.of(cmd));
                Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
                process.getOutputStream().close();
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                    String line;
                    while ((line = reader.readLine()) != null) {
                        output.append(line).append('\n');
                        final String progress = line;
                        mainHandler.post(() -> handler.onProgress(progress));
                    }
                }
                success = process.waitFor() == 0;
            } catch (IOException | InterruptedException e) {
                output.append(e);
            }
            final boolean succeeded = success;
            final String message = output.toString();
            mainHandler.post(() -> {
                if (succeeded) {
                    handler.onSuccess(message);
                } else {
                    handler.onFailure(message);
                }
                handler.onFinish();
            });
        }).start();
    }
}
