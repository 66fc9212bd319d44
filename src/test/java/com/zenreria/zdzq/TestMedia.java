package com.zenreria.zdzq;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Test media made and measured with Debian's ffmpeg and ffprobe, and a wait that runs the main
 * looper while background work finishes.
 */
public final class TestMedia {

    /** A video in the device's Movies folder from an ffmpeg lavfi source, with a tone if asked. */
    public static File video(String name, String source, double seconds, boolean withAudio) {
        File file = new File(Environment.getExternalStorageDirectory(), "Movies/" + name);
        file.getParentFile().mkdirs();
        List<String> cmd = new ArrayList<>(Arrays.asList("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", source));
        if (withAudio) cmd.addAll(Arrays.asList("-f", "lavfi", "-i", "sine=frequency=440", "-shortest"));
        cmd.addAll(Arrays.asList("-t", String.valueOf(seconds), "-pix_fmt", "yuv420p", file.getPath()));
        run(cmd.toArray(new String[0]));
        return file;
    }

    /** An audio file in the device's Music folder. */
    public static File audio(String name, double seconds) {
        File file = new File(Environment.getExternalStorageDirectory(), "Music/" + name);
        file.getParentFile().mkdirs();
        run("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "sine=frequency=660", "-t", String.valueOf(seconds), file.getPath());
        return file;
    }

    public static double duration(File file) {
        return Double.parseDouble(new String(run("ffprobe", "-v", "error", "-show_entries", "format=duration",
                "-of", "default=nw=1:nk=1", file.getPath())).trim());
    }

    /** The codec types of the file's streams, e.g. "video,audio". */
    public static String streams(File file) {
        return new String(run("ffprobe", "-v", "error", "-show_entries", "stream=codec_type",
                "-of", "csv=p=0", file.getPath())).trim().replace("\n", ",");
    }

    /** "WIDTHxHEIGHT" of the first video stream. */
    public static String size(File file) {
        return new String(run("ffprobe", "-v", "error", "-select_streams", "v:0", "-show_entries", "stream=width,height",
                "-of", "csv=s=x:p=0", file.getPath())).trim();
    }

    /** The RGB colour at (x, y) of the first frame. */
    public static int[] pixel(File file, int x, int y) {
        String[] wh = size(file).split("x");
        byte[] rgb = run("ffmpeg", "-v", "error", "-i", file.getPath(), "-frames:v", "1", "-f", "rawvideo", "-pix_fmt", "rgb24", "-");
        int i = (y * Integer.parseInt(wh[0]) + x) * 3;
        return new int[]{rgb[i] & 0xff, rgb[i + 1] & 0xff, rgb[i + 2] & 0xff};
    }

    /** Runs the main looper until the condition holds, for at most a minute. */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    private static byte[] run(String... cmd) {
        try {
            Process process = new ProcessBuilder(cmd).redirectError(ProcessBuilder.Redirect.INHERIT).start();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = process.getInputStream()) {
                in.transferTo(out);
            }
            if (process.waitFor() != 0) throw new IllegalStateException("failed: " + String.join(" ", cmd));
            return out.toByteArray();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
