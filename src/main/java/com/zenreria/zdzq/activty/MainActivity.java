/*
 * The video grid stays empty until the storage permission is granted, then fills when
 * MediaScanner's list arrives on the main thread. Tapping a video shows ACTIONS in a dialog, and
 * the chosen index decides which screen receives the video's path.
 */
package com.zenreria.zdzq.activty;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.zenreria.pickmedialib.MediaScanner;
import com.zenreria.pickmedialib.PermissionHelper;
import com.zenreria.zdzq.R;
import com.zenreria.zdzq.ad.AdActivity;
import com.zenreria.zdzq.adapter.VidAdapter;

/**
 * Launcher: the recording, dubbing and popular screens, and the device's videos, each of which
 * opens an editing screen or the player.
 */
public class MainActivity extends AdActivity {
    /**
     * Order matters: the dialog's index is matched against 0 to 3 below, and any other index opens
     * the player.
     */
    private static final String[] ACTIONS = {"视频剪辑", "视频分割", "视频变速", "视频旋转", "播放"};
    private final VidAdapter adapter = new VidAdapter();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        ((QMUITopBarLayout) findViewById(R.id.topbar)).setTitle(getString(R.string.app_name));
        findViewById(R.id.btn_luping).setOnClickListener(v -> startActivity(new Intent(this, LupinActivity.class)));
        findViewById(R.id.btn_peiyin).setOnClickListener(v -> startActivity(new Intent(this, PeiYinActivity.class)));
        // Passes a display label and the string "hot" to PopularMovieActivity's start.
        findViewById(R.id.btn_popular).setOnClickListener(v -> PopularMovieActivity.companion.start(this, "热门", "hot"));
        RecyclerView videos = findViewById(R.id.rv_videos);
        videos.setLayoutManager(new GridLayoutManager(this, 2));
        videos.setAdapter(adapter);
        adapter.setOnItemClickListener((a, view, position) -> {
            // Every branch uses this path. The player branch also rereads the item at this
            // position for its name.
            String path = adapter.getItem(position).getPath();
            new AlertDialog.Builder(this).setItems(ACTIONS, (dialog, which) -> {
                if (which == 0) {
                    CutActivity.Launcher.start(this, path);
                } else if (which == 1) {
                    CropActivity.Launcher.start(this, path);
                } else if (which == 2) {
                    // Only the speed screen also gets the chosen label, ACTIONS[2], and a true
                    // flag.
                    ChangeSpeedActivity.Launcher.start(this, path, ACTIONS[which], true);
                } else if (which == 3) {
                    MirrorActivity.Companion.start(this, path);
                } else {
                    SimplePlayer2.Companion.start2(this, adapter.getItem(position).getName(), path);
                }
            }).show();
        });
        // If the permission is already held, the scan starts at once inside initView. Otherwise it
        // starts only after the user grants it, and a denial shows a toast and leaves the grid
        // empty.
        PermissionHelper.requestPermissions(this, "存储权限:读取视频",
                () -> MediaScanner.scanVideos(this, items -> adapter.setList(items)),
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }
}
