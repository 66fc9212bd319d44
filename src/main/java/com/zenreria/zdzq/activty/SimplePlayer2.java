/*
 * Plays a video given by the intent's "VIDEO" extra, with an optional "title" for the top bar, and
 * closes at once when the path is missing or empty. Companion.start2 builds that intent, and
 * initView sets up the NiceVideoPlayer and starts it. Every view access goes through
 * findCachedView, which caches findViewById results by id. The player is paused in onPause and
 * released in onDestroy.
 */
package com.zenreria.zdzq.activty;

import android.content.Context;
import android.view.View;

import com.lwheqaygybe.mhfegae.oabsfsott.R;
import com.zenreria.zdzq.ad.AdActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.TxVideoPlayerController;

import kotlin.Pair;
import kotlin.TuplesKt;

import org.jetbrains.anko.internals.AnkoInternals;

import java.util.HashMap;

public final class SimplePlayer2 extends AdActivity {

  public static final Companion Companion = new Companion();
  /**
   * findCachedView creates this map on first use; its keys are view ids and its values the views
   * found.
   */
  private HashMap viewCache;
  private String path;
  private String title;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_simple_play2;
  }

  @Override
  protected void initView() {
    ((QMUITopBarLayout) findCachedView(R.id.topbar)).addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View it) {
        SimplePlayer2.this.finish();
      }
    });
    String videoExtra = getIntent().getStringExtra("VIDEO");
    if (videoExtra == null) {
      videoExtra = "";
    }

    this.path = videoExtra;
    // An empty path, including a missing extra turned into "", ends the activity before any player
    // setup.
    if (videoExtra.length() == 0) {
      this.finish();
      return;
    }

    String titleExtra = getIntent().getStringExtra("title");
    if (titleExtra == null) {
      titleExtra = "";
    }

    this.title = titleExtra;
    ((QMUITopBarLayout) findCachedView(R.id.topbar)).setTitle(this.title);
    ((NiceVideoPlayer) findCachedView(R.id.video_player)).setPlayerType(222);
    NiceVideoPlayer player = (NiceVideoPlayer) findCachedView(R.id.video_player);
    player.setUp(this.path, null);
    TxVideoPlayerController controller = new TxVideoPlayerController(this);
    // The controller gets an empty title, so the title shows only in the top bar. The failure and
    // success listeners set after start are empty, so neither outcome is handled here.
    controller.setTitle("");
    ((NiceVideoPlayer) findCachedView(R.id.video_player)).setController(controller);
    ((NiceVideoPlayer) findCachedView(R.id.video_player)).start();
    ((NiceVideoPlayer) findCachedView(R.id.video_player)).setOnPlayFailureListener(new NiceVideoPlayer.OnPlayFailureListener() {});
    ((NiceVideoPlayer) findCachedView(R.id.video_player)).setOnPlaySuccessListener(new NiceVideoPlayer.OnPlaySuccessListener() {});
  }

  /**
   * Each view is looked up once and then served from the map. A null result is stored too, but get
   * returns null for it just as for a missing key, so that lookup is retried on the next call.
   */
  public View findCachedView(int viewId) {
    if (this.viewCache == null) {
      this.viewCache = new HashMap();
    }

    View view = (View) this.viewCache.get(viewId);
    if (view == null) {
      view = this.findViewById(viewId);
      this.viewCache.put(viewId, view);
    }

    return view;
  }

  @Override
  protected void onDestroy() {
    NiceVideoPlayer player = (NiceVideoPlayer) this.findCachedView(R.id.video_player);
    if (player != null) {
      player.release();
    }

    super.onDestroy();
  }

  @Override
  protected void onPause() {
    super.onPause();
    ((NiceVideoPlayer) this.findCachedView(R.id.video_player)).pause();
  }

  @Override
  protected void doOnBackPressed() {
    // Same back rule as SimplePlayer1: in full screen, back leaves full screen and the activity
    // stays open.
    NiceVideoPlayer player = (NiceVideoPlayer) this.findCachedView(R.id.video_player);
    if (player != null && player.isFullScreen()) {
      player.exitFullScreen();
    } else {
      super.doOnBackPressed();
    }

  }

  public static final class Companion {

    public final void start2(Context context, String title, String path) {
      // A null context is ignored and nothing starts; the extras use the same keys that initView
      // reads, "title" and "VIDEO".
      if (context != null) {
        AnkoInternals.internalStartActivity(context, SimplePlayer2.class, new Pair[]{TuplesKt.to("title", title), TuplesKt.to("VIDEO", path)});
      }
    }

    private Companion() {
    }
  }
}
