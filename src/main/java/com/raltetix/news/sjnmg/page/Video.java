/*
 * Plays one video full screen from the "video_url" intent extra, using a MediaPlayerQF that
 * renders into the SurfaceView and drives the SeekBar. onCreate only initialises the player;
 * playback starts in surfaceCreated, which sets the display, prepares and plays. A one-second
 * timer posts to the handler until playback is seen, then hides the loading bar. Seek-bar moves
 * are converted to a target position on each change but applied only on release. pause saves the
 * position and destroy stops the player.
 */
package com.raltetix.news.sjnmg.page;

import android.app.Activity;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.raltetix.news.sjnmg.R;
import com.raltetix.news.sjnmg.view.MediaPlayerQF;

import java.util.Timer;
import java.util.TimerTask;

public class Video extends Activity implements View.OnClickListener,
		SurfaceHolder.Callback, SeekBar.OnSeekBarChangeListener {

	private SurfaceView video;
	private SurfaceHolder holder;
	private ImageView play;
	private ImageView fullScreen;
	private SeekBar bar;
	private MediaPlayerQF mediaPlayer;
	private ProgressBar loadBar;
	/**
	 * Target seek position set by onProgressChanged and consumed by onStopTrackingTouch.
	 */
	private int progress;
	/**
	 * Set by pause() from the player's current position and reset to 0 by destroy().
	 */
	private long PROGRESS_VIDEO_SEEK = 0;
	private LayoutInflater inflater;
	private Activity activity;
	private Timer timer;
	private String time;
	private TextView videoTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.mediaplayer_default);
		// A missing extra gives null, and play() then throws.
		String path = getIntent().getStringExtra("video_url");
		initView();
		initMediaPlayer();
		play(path);
		time();
	}
	
	private void initView() {
		video = (SurfaceView) findViewById(R.id.mediaplayer_s);
		video.setOnClickListener(this);
		video.setFocusable(true);
		holder = video.getHolder();
		holder.addCallback(this);
		holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		play = (ImageView) findViewById(R.id.playviewcontrol);
		play.setOnClickListener(this);
		fullScreen = (ImageView) findViewById(R.id.playveidofullwindowornarmal);
		fullScreen.setOnClickListener(this);
		bar = (SeekBar) findViewById(R.id.playvedioseekbar);
		bar.setOnSeekBarChangeListener(this);
		loadBar = (ProgressBar) findViewById(R.id.progressBar_loadvideo);
		videoTime = (TextView) findViewById(R.id.video_time);
	}
	public  void time() {
		// The daemon timer thread cannot touch views, so each tick only posts a Message to the
		// main-thread handler.
		timer = new Timer(true);
		TimerTask timerTask = new TimerTask() {//计时器
			public void run() {
				Message message = new Message();
				message.what = 1;
				handler.sendMessage(message);
			}
		};
		// Polls once a second, starting after one second, until playback begins (the handler then
		// hides the loading bar and cancels the timer) or the screen is destroyed.
		timer.schedule(timerTask, 1000, 1000);
	}
	/**
	 * Created during activity construction, so it handles messages on the main thread, where the
	 * views may be changed.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (msg.what == 1) {
				if(mediaPlayer.isPlaying()){
					loadBar.setVisibility(View.GONE);
					timer.cancel();
				}
			}
		}
	};

	public void initMediaPlayer() {
		mediaPlayer = new MediaPlayerQF(this, video, bar) {

			@Override
			public void onSeekComplete(MediaPlayer mp) {

			}

			@Override
			public void onCompletion(MediaPlayer mp) {
				// The play icon and full seek bar are restored only when the reported position is
				// non-zero.
				if (mp.getCurrentPosition() != 0) {
					play.setImageResource(R.drawable.btn_play);
					bar.setProgress(bar.getMax());
				}

			}
		};
	}

	public void play(String url) {
		// A null or empty URL throws IllegalArgumentException, which aborts onCreate.
		if (TextUtils.isEmpty(url)) {
			throw new IllegalArgumentException(
					"The Url is error,please check it out again ");
		} else {
			mediaPlayer.init(url);
		}
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int barProgress, boolean fromUser) {
		// Any progress change, including updates not made by the user, hides the loading bar.
		loadBar.setVisibility(View.GONE);
		// Maps the seek bar position to milliseconds, e.g. duration 200000, barProgress 25, max 100
		// gives 50000. The multiply happens first in int arithmetic, so duration × barProgress must
		// stay below Integer.MAX_VALUE.
		progress = mediaPlayer.getDuration() * barProgress / seekBar.getMax();
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// The seek is applied once, on release, rather than on every drag step.
		mediaPlayer.seekTo(progress);

	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The display must be attached before prepare and play, so playback waits for the surface
		// to exist.
		mediaPlayer.setDisplay(holder);
		mediaPlayer.prepare();
		mediaPlayer.play();

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.mediaplayer_s:
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.pause();
				play.setImageResource(R.drawable.btn_play);
			} else {
				mediaPlayer.play();
				play.setImageResource(R.drawable.btn_pause);
			}
			break;
		case R.id.playviewcontrol:
			// Unlike the surface tap, the play button also hides the loading bar and pauses
			// through the null-checked pauseView.
			if (mediaPlayer.isPlaying()) {
				loadBar.setVisibility(View.GONE);
				play.setImageResource(R.drawable.btn_play);
				pauseView();
			} else {
				play.setImageResource(R.drawable.btn_pause);
				mediaPlayer.play();
			}
			break;
		case R.id.playveidofullwindowornarmal:
			// Stops the player right away; onDestroy later calls destroy again and cancels the
			// timer.
			finish();
			destroy();
			break;
		}
	}

	public void restart() {
		if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
		} else {
		}
		mediaPlayer.play();
	}

	public void pauseView() {
		if (mediaPlayer != null) {
			mediaPlayer.pause();
		}
	}

	public void destroy() {
		if (mediaPlayer != null) {
			mediaPlayer.stop();
		}
		PROGRESS_VIDEO_SEEK = 0;
	}

	public void pause() {
		if (mediaPlayer != null) {
			try {
				mediaPlayer.pause();
				// Any exception from pausing or reading the position is swallowed, leaving the
				// saved position unchanged.
				PROGRESS_VIDEO_SEEK = mediaPlayer.getCurrentDuration();
			} catch (Exception e) {
			}

		}
	}

	@Override
	protected void onResume() {
		mediaPlayer.normalScreenPlay();
		super.onResume();
	}

	@Override
	protected void onPause() {
		pause();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		destroy();
		// Also covers the case where playback never started, so the polling timer cannot outlive
		// the screen.
		timer.cancel();
		super.onDestroy();
	}
}
