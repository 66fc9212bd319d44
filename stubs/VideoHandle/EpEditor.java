// Stand-in for the VideoHandle video editor library: runs Debian's ffmpeg.
package VideoHandle;

import Jni.NativeHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EpEditor {
    private static final Pattern TIME = Pattern.compile("time=(\\d+):(\\d+):(\\d+(?:\\.\\d+)?)");

    public static class OutputOption {
        final String outPath;

        public OutputOption(String outPath) {
            this.outPath = outPath;
        }
    }

    public enum PTS { VIDEO, AUDIO, ALL }

    /**
     * The library runs ffmpeg through its native code; this stub instead starts the system ffmpeg
     * process on a new thread for each call.
     */
    public static void exec(EpVideo video, OutputOption output, ProcessCallback callback) {
        List<String> args = new ArrayList<>();
        if (video.clipStart >= 0) {
            args.add("-ss");
            args.add(String.valueOf(video.clipStart));
            args.add("-t");
            args.add(String.valueOf(video.clipLength));
        }
        args.add("-i");
        args.add(video.videoPath);
        String filter = video.filter();
        if (filter != null) {
            args.add("-vf");
            args.add(filter);
        }
        args.add(output.outPath);
        long clipMs = video.clipStart >= 0 ? (long) (video.clipLength * 1000) : -1;
        new Thread(() -> {
            long durationMs = clipMs >= 0 ? clipMs : NativeHelper.getDuration(video.videoPath);
            run(args, output.outPath, durationMs, callback);
        }).start();
    }

    public static void changePTS(String in, String out, float times, PTS pts, ProcessCallback callback) {
        List<String> args = new ArrayList<>(Arrays.asList("-i", in));
        if (pts != PTS.AUDIO) {
            args.add("-filter:v");
            args.add("setpts=PTS/" + times);
        }
        if (pts != PTS.VIDEO) {
            args.add("-filter:a");
            args.add("atempo=" + times);
        }
        args.add(out);
        new Thread(() -> {
            long durationMs = (long) (NativeHelper.getDuration(in) / times);
            run(args, out, durationMs, callback);
        }).start();
    }

    public static void execCmd(String cmd, long durationMs, ProcessCallback callback) {
        List<String> args = Arrays.asList(cmd.trim().split("\\s+"));
        String out = args.get(args.size() - 1);
        new Thread(() -> run(args, out, durationMs, callback)).start();
    }

    /** Runs "ffmpeg -y args..." on the calling thread and reports through the callback. */
    private static void run(List<String> args, String outPath, long durationMs, ProcessCallback callback) {
        List<String> command = new ArrayList<>();
        command.add("ffmpeg");
        command.add("-y");
        command.addAll(args);
        int code;
        try {
            Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
            process.getOutputStream().close();
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            while ((line = reader.readLine()) != null) {
                Matcher m = TIME.matcher(line);
                if (durationMs > 0 && m.find()) {
                    double ms = (Integer.parseInt(m.group(1)) * 3600 + Integer.parseInt(m.group(2)) * 60
                            + Double.parseDouble(m.group(3))) * 1000;
                    callback.onProgress((float) Math.min(1.0, ms / durationMs));
                }
            }
            code = process.waitFor();
        } catch (IOException | InterruptedException e) {
            code = -1;
        }
        if (code == 0 && new File(outPath).exists()) {
            callback.onSuccess();
        } else {
            callback.onFailure();
        }
    }
}
