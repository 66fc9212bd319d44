// Stand-in for the RxFFmpeg library: runs a full command line with Debian's ffmpeg on a worker thread.
package io.microshow.rxffmpeg;

import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class RxFFmpegInvoke {
    private static final RxFFmpegInvoke INSTANCE = new RxFFmpegInvoke();

    public static RxFFmpegInvoke getInstance() {
        return INSTANCE;
    }

    /** command[0] is "ffmpeg". */
    public Task runCommand(String[] command) {
        return new Task(command);
    }

    public static class Task {
        private final String[] command;

        Task(String[] command) {
            this.command = command;
        }

        /**
         * Unlike RxFFmpeg, which runs ffmpeg in-process through its native library and reports
         * progress, this starts an ffmpeg process and only calls onBegin, then onFinish or
         * onError.
         */
        public void subscribe(RxFFmpegSubscriber subscriber) {
            Handler main = new Handler(Looper.getMainLooper());
            main.post(subscriber::onBegin);
            new Thread(() -> {
                String lastLine = "";
                int code;
                try {
                    Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
                    process.getOutputStream().close();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                    String line;
                    while ((line = reader.readLine()) != null) {
                        if (!line.trim().isEmpty()) {
                            lastLine = line.trim();
                        }
                    }
                    code = process.waitFor();
                } catch (Exception e) {
                    code = -1;
                    lastLine = String.valueOf(e.getMessage());
                }
                if (code == 0) {
                    main.post(subscriber::onFinish);
                } else {
                    String message = "ffmpeg exited with code " + code + ": " + lastLine;
                    main.post(() -> subscriber.onError(message));
                }
            }).start();
        }
    }
}
