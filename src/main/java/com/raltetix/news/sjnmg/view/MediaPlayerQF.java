/*
 * Wraps one MediaPlayer for a video URL. The call order is init, then prepare (synchronous), then
 * play. play starts the player and a once-per-second task that maps the play position onto the
 * SeekBar's range. The prepared flag gates every playback call and query: until prepare succeeds
 * they do nothing or return 0. stop releases the player and clears the flag, so init and prepare
 * must run again before replaying. Subclasses supply the completion and seek-complete callbacks.
 */
package com.raltetix.news.sjnmg.view;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.SeekBar;

/**
 * 视频播放器：在给定的 SurfaceView 上播放，播放进度每秒同步到 SeekBar。
 */
public abstract class MediaPlayerQF implements MediaPlayer.OnCompletionListener,
		MediaPlayer.OnSeekCompleteListener {

	private MediaPlayer player;
	private SeekBar bar;
	private boolean prepared = false;
	private Handler handler = new Handler();
	private Runnable update = new Runnable() {
		public void run() {
			if (isPlaying() && getDuration() > 0) {
				// Widened to long before multiplying so max times position cannot overflow; e.g.
				// max 100 at 30000 of 60000 ms gives 50.
				bar.setProgress((int) ((long) bar.getMax() * getCurrentDuration() / getDuration()));
			}
			// Reposts even while paused, so the chain runs until stop removes it.
			handler.postDelayed(this, 1000);
		}
	};

	public MediaPlayerQF(Activity activity, SurfaceView view, SeekBar bar) {
		this.bar = bar;
	}

	public void init(String url) {
		player = new MediaPlayer();
		player.setOnCompletionListener(this);
		player.setOnSeekCompleteListener(this);
		try {
			player.setDataSource(url);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setDisplay(SurfaceHolder holder) {
		if (player != null) {
			player.setDisplay(holder);
		}
	}

	public void prepare() {
		if (player != null && !prepared) {
			try {
				player.prepare();
				prepared = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void play() {
		if (prepared) {
			player.start();
			// Removing first keeps a single update chain when play is called more than once.
			handler.removeCallbacks(update);
			handler.post(update);
		}
	}

	public void normalScreenPlay() {
		play();
	}

	public void pause() {
		if (isPlaying()) {
			player.pause();
		}
	}

	public void stop() {
		handler.removeCallbacks(update);
		if (player != null) {
			player.release();
			player = null;
			prepared = false;
		}
	}

	public boolean isPlaying() {
		return prepared && player.isPlaying();
	}

	public int getDuration() {
		return prepared ? player.getDuration() : 0;
	}

	public int getCurrentDuration() {
		return prepared ? player.getCurrentPosition() : 0;
	}

	public void seekTo(int msec) {
		if (prepared) {
			player.seekTo(msec);
		}
	}
}
