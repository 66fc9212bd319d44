/*
 * Lists the device's audio files and lets the user either preview one or pick one to dub onto a
 * video. Both list actions show an ad and leave their choice in a field: a trial click stores the
 * item in selectedItem, and an apply click stores its path in yinpingPath. A runnable posted in
 * afterInitView later reads those fields. It opens the video picker when a path is set and
 * otherwise plays the selected item, then clears the field it used. One MediaPlayer field is
 * shared by the list callbacks, playback and onDestroy, and the callbacks release the player
 * before they clear or replace it.
 */
package com.zenreria.zdzq.activty;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mediatools.app.res.R;
import com.zenreria.pickmedialib.MediaItem;
import com.zenreria.pickmedialib.MediaScanner;
import com.zenreria.zdzq.ad.AdActivity;
import com.zenreria.zdzq.adapter.PeiYinAdapter;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;

public final class PeiYinActivity extends AdActivity {
    /**
     * Id-to-view cache filled by getViewById.
     */
    private HashMap viewCache;
    /**
     * Path chosen by an apply click. Empty means nothing is pending, which afterInitView checks
     * with length() > 0.
     */
    private String yinpingPath = "";
    private MediaPlayer mediaPlayer;
    /**
     * Item chosen by a trial click, waiting for afterInitView to play it; null means nothing is
     * pending.
     */
    private MediaItem selectedItem;
    /**
     * Stays null until the audio list has loaded, and getAdapter throws while it is null.
     */
    private PeiYinAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pei_yin;
    }

    @Override
    protected void initView() {
        ((QMUIAlphaImageButton) getViewById(R.id.a)).setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                PeiYinActivity.this.finish();
            }
        });
        // A player exists from the start, so onDestroy and the click handlers find one even if
        // nothing was played.
        this.mediaPlayer = new MediaPlayer();
        // The adapter, its click listener and the RecyclerView setup are built in onLoaded, once
        // the audio items are known.
        MediaScanner.loadAudioList(this.mActivity, new MediaScanner.OnLoadListener() {
            @Override // com.zenreria.pickmedialib.MediaScanner.OnLoadListener
            public final void onLoaded(ArrayList<MediaItem> it) {
                    PeiYinActivity.this.adapter = new PeiYinAdapter(it, new PeiYinAdapter.PeiYinListener() {
                        @Override
                        public void onTrialClick(final int i) {
                            MediaPlayer mediaPlayer;
                            // Stops and releases only a player that is currently playing, and
                            // clears the field so nothing touches the released player.
                            if (PeiYinActivity.getMediaPlayer(PeiYinActivity.this) != null && (mediaPlayer = PeiYinActivity.getMediaPlayer(PeiYinActivity.this)) != null && mediaPlayer.isPlaying()) {
                                MediaPlayer mediaPlayer2 = PeiYinActivity.getMediaPlayer(PeiYinActivity.this);
                                if (mediaPlayer2 != null) {
                                    mediaPlayer2.stop();
                                }
                                MediaPlayer mediaPlayer3 = PeiYinActivity.getMediaPlayer(PeiYinActivity.this);
                                if (mediaPlayer3 != null) {
                                    mediaPlayer3.release();
                                }
                                PeiYinActivity.setMediaPlayer(PeiYinActivity.this, null);
                            }
                            // Playback is not started here. The item waits in selectedItem for
                            // afterInitView's runnable, and an ad is shown.
                            PeiYinActivity peiYinActivity = PeiYinActivity.this;
                            PeiYinAdapter adapter = PeiYinActivity.getAdapter(peiYinActivity);
                            PeiYinActivity.setSelectedItem(peiYinActivity, adapter.getItem(i));
                            PeiYinActivity.invokeShowAd(PeiYinActivity.this);
                        }

                        @Override
                        public void onApplyClick(int i) {
                            // Unlike a trial click, any existing player is stopped and released
                            // here, whether it is playing or not, and the field is cleared.
                            if (PeiYinActivity.getMediaPlayer(PeiYinActivity.this) != null) {
                                MediaPlayer mediaPlayer = PeiYinActivity.getMediaPlayer(PeiYinActivity.this);
                                if (mediaPlayer != null) {
                                    mediaPlayer.stop();
                                }
                                MediaPlayer mediaPlayer2 = PeiYinActivity.getMediaPlayer(PeiYinActivity.this);
                                if (mediaPlayer2 != null) {
                                    mediaPlayer2.release();
                                }
                                PeiYinActivity.setMediaPlayer(PeiYinActivity.this, null);
                            }
                            PeiYinActivity peiYinActivity = PeiYinActivity.this;
                            PeiYinAdapter adapter = PeiYinActivity.getAdapter(peiYinActivity);
                            // The path must be non-null; the Kotlin check throws if the item has
                            // none.
                            String path = adapter.getItem(i).getPath();
                            Intrinsics.checkNotNullExpressionValue(path, "adapter.getItem(position).path");
                            PeiYinActivity.setYinpingPath(peiYinActivity, path);
                            PeiYinActivity.invokeShowAd(PeiYinActivity.this);
                        }
                    });
                    ((RecyclerView) PeiYinActivity.this.getViewById(R.id.w)).setLayoutManager(new LinearLayoutManager(PeiYinActivity.getAppContext(PeiYinActivity.this)));
                    ((RecyclerView) PeiYinActivity.this.getViewById(R.id.w)).setAdapter(PeiYinActivity.getAdapter(PeiYinActivity.this));
                // An empty list still gets the adapter, shown with an empty-state layout.
                if (it.isEmpty()) PeiYinActivity.getAdapter(PeiYinActivity.this).setEmptyView(R.layout.empty_view_vid);
            }
        });
    }

    /**
     * Each call releases the previous player, creates a fresh one and shows loading. Reset, data
     * source and the blocking prepare run on a worker thread, and onPrepared starts playback and
     * hides loading; a failure there hides it too.
     */
    private final void startPlayback(final MediaItem mediaItem) {
        showLoading("");
        if (this.mediaPlayer != null) {
            this.mediaPlayer.release();
        }
        this.mediaPlayer = new MediaPlayer();
        try {
            // Reset, load and prepare the player off the main thread
            new Thread(new Runnable() {
                @Override // java.lang.Runnable
                public final void run() {
                    try {
                        // Each step re-reads the field. It therefore acts on whichever player is
                        // current at that moment and skips the step if the field has been cleared.
                        MediaPlayer player = PeiYinActivity.getMediaPlayer(PeiYinActivity.this);
                        if (player != null) {
                            player.reset();
                        }
                        MediaPlayer player1 = PeiYinActivity.getMediaPlayer(PeiYinActivity.this);
                        if (player1 != null) {
                            player1.setDataSource(mediaItem.getPath());
                        }
                        MediaPlayer player2 = PeiYinActivity.getMediaPlayer(PeiYinActivity.this);
                        if (player2 != null) {
                            player2.prepare();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        // A failing setDataSource or prepare lands here; hiding the loading view
                        // has to go back to the UI thread.
                        PeiYinActivity.this.runOnUiThread(() -> PeiYinActivity.invokeHideLoading(PeiYinActivity.this));
                    }
                }
            }).start();
            MediaPlayer mediaPlayer = this.mediaPlayer;
            if (mediaPlayer != null) {
                // The listener is attached on the calling thread right after the worker starts.
                // onPrepared starts the player it is given and then hides loading.
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override // android.media.MediaPlayer.OnPreparedListener
                    public final void onPrepared(MediaPlayer it) {
                        it.start();
                        PeiYinActivity.invokeHideLoading(PeiYinActivity.this);
                    }
                });
            }
        } catch (Exception e) {
            // This catch covers only the steps on the calling thread, such as starting the worker
            // and setting the listener; worker errors are caught inside run.
            e.printStackTrace();
            hideLoading();
        }
    }

    @Override
    protected void afterInitView() {
        super.afterInitView();
        ((RecyclerView) getViewById(R.id.v)).post(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                // A pending path takes precedence: the picker opens with flag 13 and the chosen
                // audio path, and the path is then cleared so it is used once.
                if (PeiYinActivity.getYinpingPath(PeiYinActivity.this).length() > 0) {
                    Intent intent = new Intent(PeiYinActivity.getAppContext(PeiYinActivity.this), PickerVideoActivity.class);
                    intent.putExtra("yinping", PeiYinActivity.getYinpingPath(PeiYinActivity.this));
                    intent.putExtra("flag", 13);
                    intent.putExtra("title", "视频配音");
                    PeiYinActivity.this.startActivity(intent);
                    PeiYinActivity.setYinpingPath(PeiYinActivity.this, "");
                } else if (PeiYinActivity.getSelectedItem(PeiYinActivity.this) != null) {
                    PeiYinActivity peiYinActivity = PeiYinActivity.this;
                    MediaItem selectedItem = PeiYinActivity.getSelectedItem(peiYinActivity);
                    Intrinsics.checkNotNull(selectedItem);
                    PeiYinActivity.invokeStartPlayback(peiYinActivity, selectedItem);
                    PeiYinActivity.setSelectedItem(PeiYinActivity.this, null);
                }
            }
        });
    }

    // Accessors used by the anonymous callbacks above
    public static final String getYinpingPath(PeiYinActivity peiYinActivity) {
        return peiYinActivity.yinpingPath;
    }

    public static final Context getAppContext(PeiYinActivity peiYinActivity) {
        return peiYinActivity.mContext;
    }

    public static final MediaPlayer getMediaPlayer(PeiYinActivity peiYinActivity) {
        return peiYinActivity.mediaPlayer;
    }

    public static final MediaItem getSelectedItem(PeiYinActivity peiYinActivity) {
        return peiYinActivity.selectedItem;
    }

    /**
     * Throws instead of returning null if the audio list has not loaded yet.
     */
    public static final PeiYinAdapter getAdapter(PeiYinActivity peiYinActivity) {
        PeiYinAdapter adapter = peiYinActivity.adapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        return adapter;
    }

    public static final void invokeHideLoading(PeiYinActivity peiYinActivity) {
        peiYinActivity.hideLoading();
    }

    public static final void invokeStartPlayback(PeiYinActivity peiYinActivity, MediaItem mediaItem) {
        peiYinActivity.startPlayback(mediaItem);
    }

    public static final void setYinpingPath(PeiYinActivity peiYinActivity, String path) {
        peiYinActivity.yinpingPath = path;
    }

    public static final void setMediaPlayer(PeiYinActivity peiYinActivity, MediaPlayer mediaPlayer) {
        peiYinActivity.mediaPlayer = mediaPlayer;
    }

    public static final void setSelectedItem(PeiYinActivity peiYinActivity, MediaItem mediaItem) {
        peiYinActivity.selectedItem = mediaItem;
    }

    public static final void setAdapter(PeiYinActivity peiYinActivity, PeiYinAdapter adapter) {
        peiYinActivity.adapter = adapter;
    }

    public static final void invokeShowAd(PeiYinActivity peiYinActivity) {
        peiYinActivity.showAd();
    }

    /**
     * Same per-id cache as the other screens: found views are kept, and misses are looked up again
     * on the next call.
     */
    public View getViewById(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the current player is stopped and released here; earlier players were released when
        // they were replaced or dropped.
        MediaPlayer mediaPlayer = this.mediaPlayer;
        if (mediaPlayer != null) {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
            }
            MediaPlayer mediaPlayer2 = this.mediaPlayer;
            if (mediaPlayer2 != null) {
                mediaPlayer2.release();
            }
        }
    }
}
