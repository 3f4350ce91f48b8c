/*
 * Relative layout wrapping a VideoView that plays an ad video from a URL and reacts to its own
 * visibility. position stays -1 until a pause records a playback point. When the view becomes
 * visible, it auto-plays the URL if nothing is recorded yet, or resumes from the recorded point,
 * as autoPlay and autoResume allow. Becoming invisible pauses, becoming gone stops, and a finished
 * video starts again.
 */
package app.guide;

import android.content.Context;
import android.media.MediaPlayer;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.VideoView;

public class VideoAdView extends RelativeLayout {
	private String url;
	private VideoView videoView;
	private Context context;
	/**
	 * Playback point in milliseconds saved by pause; -1 means it has never been paused while
	 * playing.
	 */
	private int position = -1;
	/**
	 * Off until set; both this and autoResume only matter when the view becomes visible.
	 */
	private boolean autoPlay = false;
	private boolean autoResume = true;

	public VideoAdView(Context context) {
		super(context);

		initView(context);
	}

	public int getCurPosition() {
		return position;
	}

	public void setAutoPlay(boolean autoPlay) {
		this.autoPlay = autoPlay;
	}

	public void setAutoResume(boolean autoResume) {
		this.autoResume = autoResume;
	}

	@Override
	protected void onVisibilityChanged(@NonNull View view, int visibility) {
		Logger.debug("apxvideoview: onVisibilityChanged: " + visibility);
		if (visibility == View.VISIBLE) {
			if (position == -1) {
				playIfAutoPlay(url);
			} else {
				resumeIfAutoResume();
			}
		} else if (visibility == View.INVISIBLE) {
			pause();
		} else if (visibility == View.GONE) {
			stop();
		}
		super.onVisibilityChanged(view, visibility);
	}

	private void initView(Context context) {
		this.context = context;

		this.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		// The layout and the video view id are looked up by name in the given package through
		// ResourceUtils.
		View base = LayoutInflater.from(context).inflate(ResourceUtils.getLayoutId(context, "anative_native_ad_apxvideoview", "nativesdk.ad.nt"), null);
		videoView = (VideoView) base.findViewById(ResourceUtils.getId(context, "anative_native_videoview", "nativesdk.ad.nt"));

		videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				Logger.info("onCompletion!");
				// Starting again after completion replays the video, so it loops.
				play();
			}
		});

		videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				Logger.info("onPrepared!: " + videoView.getBufferPercentage());
			}
		});

		this.addView(base, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	public void setUrl(String url) {
		this.url = url;
		videoView.setVideoPath(url);
	}

	public void play() {
		Logger.info("start");
		// Does nothing while already playing or when no URL is set.
		if (!videoView.isPlaying() && !TextUtils.isEmpty(url)) {
			videoView.start();
		}
	}

	private void playIfAutoPlay(String url) {
		// With no url set, auto-play is skipped, as play skips start.
		if (autoPlay && !TextUtils.isEmpty(url)) {
			playUrl(url);
		}
	}

	public void playUrl(String url) {
		Logger.debug("start: " + url);
		setUrl(url);
		play();
	}

	public void pause() {
		Logger.debug("pause");
		if (videoView.isPlaying()) {
			// Saves the point before pausing so resume can seek back to it; a call while not
			// playing leaves position unchanged.
			position = videoView.getCurrentPosition();
			videoView.pause();
		}
	}

	private void resumeIfAutoResume() {
		if (autoResume) {
			resume();
		}
	}

	public void resume() {
		Logger.debug("resume");
		// Needs a saved position, so before any pause this does nothing.
		if (position != -1 && !videoView.isPlaying()) {
			videoView.start();
			videoView.seekTo(position);
		}
	}

	public void stop() {
		Logger.debug("stop");
		// Only stops a video that is playing, and leaves position unchanged.
		if (videoView.isPlaying()) {
			videoView.stopPlayback();
		}
	}
}
