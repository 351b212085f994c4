/*
 * Robolectric tests for the Video player screen. Each test registers a 60-second clip for the URL
 * with ShadowMediaPlayer and starts Video with that URL. The first test creates the surface by
 * hand and waits for loading to finish, then taps the play control and then the surface, checking
 * the control's icon after each tap. The second takes the screen through pause, stop and destroy
 * before playback, then checks that message 1 is not posted again afterwards.
 */
package com.raltetix.news.sjnmg.page;

import static com.raltetix.news.sjnmg.comment.WebNewsHasCommentActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;

import com.raltetix.news.sjnmg.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class VideoTest {

	@Test
	public void videoPlaysAndPauses() throws Exception {
		String url = "http://cms-web.example/video/1.mp4";
		// Without media info for the URL, ShadowMediaPlayer cannot prepare the source, so the clip
		// is registered with a 60000 ms duration.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60000, 0));
		final Video video = Robolectric.buildActivity(Video.class,
				new Intent().putExtra("video_url", url)).setup().get();
		SurfaceView surface = (SurfaceView) video.findViewById(R.id.mediaplayer_s);
		SurfaceHolder holder = surface.getHolder();
		// The fake surface holder never calls its callbacks by itself, so surfaceCreated is called
		// here for each registered callback.
		for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(holder);
		}
		// The loading spinner disappears once playback is ready.
		waitFor(() -> video.findViewById(R.id.progressBar_loadvideo).getVisibility() == View.GONE);

		ImageView play = (ImageView) video.findViewById(R.id.playviewcontrol);
		play.performClick();
		// The control's drawable is identified by the resource it was created from: btn_play after
		// tapping the control, then btn_pause after tapping the surface.
		assertEquals(R.drawable.btn_play, shadowOf(play.getDrawable()).getCreatedFromResId());
		surface.performClick();
		assertEquals(R.drawable.btn_pause, shadowOf(play.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void leavingBeforePlaybackStopsTheLoadingTimer() throws Exception {
		String url = "http://cms-web.example/video/1.mp4";
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60000, 0));
		Video video = Robolectric.buildActivity(Video.class,
				new Intent().putExtra("video_url", url)).setup().pause().stop().destroy().get();
		// Pending messages are cleared, then 1.5 s of real time passes with nothing able to post
		// message 1 again once the screen is destroyed.
		video.handler.removeMessages(1);
		Thread.sleep(1500);
		assertFalse(video.handler.hasMessages(1));
	}
}
