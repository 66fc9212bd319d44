/*
 * Finds video or audio files by walking external storage on a new background thread, then delivers
 * the list on the main thread. Both public entry points go through the asynchronous findMedia. It
 * runs the synchronous findMedia, which recursively collects files with a matching extension,
 * sorts them newest first and wraps each as a MediaItem. The other static helpers index or unindex
 * single paths in the system media store, and format millisecond durations.
 */
package com.zenreria.pickmedialib;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.format.Formatter;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.function.Consumer;

public class MediaScanner {
    /**
     * Lowercase suffixes without the dot. collect lowercases each file's suffix before the lookup,
     * so "Clip.MP4" matches.
     */
    private static final List<String> VIDEO_EXTENSIONS = Arrays.asList("mp4", "3gp", "mkv", "webm", "avi", "mov");
    private static final List<String> AUDIO_EXTENSIONS = Arrays.asList("mp3", "m4a", "aac", "wav", "ogg", "flac", "amr");

    public interface ScanCallback {
        void onScanned(ArrayList<MediaItem> items);
    }

    public interface OnLoadListener {
        void onLoaded(ArrayList<MediaItem> items);
    }

    public static void scanVideos(Context context, ScanCallback callback) {
        // The application context is passed so the worker thread holds no reference to the calling
        // Activity.
        findMedia(context.getApplicationContext(), VIDEO_EXTENSIONS, callback::onScanned);
    }

    public static void loadAudioList(Context context, OnLoadListener listener) {
        findMedia(context.getApplicationContext(), AUDIO_EXTENSIONS, listener::onLoaded);
    }

    /** Walks the storage on a worker thread and hands the files found to the main thread. */
    private static void findMedia(Context context, List<String> extensions, Consumer<ArrayList<MediaItem>> result) {
        // Each call starts its own thread, so concurrent calls scan independently and each
        // delivers its own list.
        new Thread(() -> {
            ArrayList<MediaItem> items = findMedia(context, extensions);
            new Handler(Looper.getMainLooper()).post(() -> result.accept(items));
        }).start();
    }

    private static ArrayList<MediaItem> findMedia(Context context, List<String> extensions) {
        ArrayList<File> files = new ArrayList<>();
        collect(Environment.getExternalStorageDirectory(), extensions, files);
        // Newest first: b is compared to a, so a larger lastModified sorts earlier.
        files.sort((a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        ArrayList<MediaItem> items = new ArrayList<>();
        for (File file : files) {
            items.add(new MediaItem(file.getAbsolutePath(), file.getName(), Formatter.formatFileSize(context, file.length())));
        }
        return items;
    }

    private static void collect(File dir, List<String> extensions, ArrayList<File> out) {
        // A null dir, a plain file, or a folder that can't be listed yields null, which silently
        // ends this branch.
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                collect(child, extensions, out);
            } else {
                String name = child.getName();
                // Names without a dot are skipped. A name like ".mp4" has its dot at 0 and still
                // matches "mp4".
                int dot = name.lastIndexOf('.');
                if (dot >= 0 && extensions.contains(name.substring(dot + 1).toLowerCase(Locale.ROOT))) {
                    out.add(child);
                }
            }
        }
    }

    public static void scanFile(Context context, String path) {
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }

    public static void removeMedia(Context context, String path) {
        try {
            // Deletes media-store rows whose DATA column equals the path exactly. Any exception is
            // swallowed, so callers get no result.
            context.getContentResolver().delete(MediaStore.Files.getContentUri("external"),
                    MediaStore.MediaColumns.DATA + "=?", new String[]{path});
        } catch (Exception ignored) {
        }
    }

    public static String formatTime(long ms) {
        // Integer division truncates. For example, 3,725,999 ms gives 3725 s, which is 1 h, 2 min
        // and 5 s, printed "1:02:05". 65,000 ms has no hours and prints "01:05".
        long totalSeconds = ms / 1000;
        long hours = totalSeconds / 3600;
        long minutes = totalSeconds % 3600 / 60;
        long seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.ROOT, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.ROOT, "%02d:%02d", minutes, seconds);
    }

    public static String formatDuration(String prefix, long endMs, long startMs) {
        return prefix + formatTime(endMs - startMs);
    }
}
