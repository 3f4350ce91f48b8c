/*
 * Animates a progress value toward a target on the main thread. startWithTotal resets the value
 * and posts a Runnable. On every tick the Runnable asks computeSpeed for an increment, adds it
 * with addProgress and reports it to the IProcessChange listener. In processing mode the target is
 * done × 100 / total, moved by initProcessing and stopProgress(false); in DURTION mode
 * startDuration fixes the target and the per-tick speed. The loop reposts itself until progress
 * reaches 100 or stopProgress(true) removes it, and its plain fields are read by the Runnable on
 * the main thread.
 */
package com.smart.shield;

import android.os.Handler;
import android.os.Looper;

import com.smart.shield.Iface.IProcessChange;

import app.guide.Logger;

/**
 * Mainly to set the sdcard scanning progress control.
 */
public class SdScanProgressController {
	
	/**
	 * The controller eases the shown progress toward a target percent on the main thread, calling
	 * the listener once per tick.
	 */
	private boolean running;
	
	/**
	 * The divisor in computeSpeed's processing branch; only startWithTotal sets it.
	 */
	private long total;
	private long limit;
	/**
	 * stopProgress(false) copies total here, which drives percent to 100.
	 */
	long done;
	/**
	 * In processing mode this is recomputed on every tick; in DURTION mode startDuration sets it
	 * and the ticks leave it unchanged.
	 */
	public int percent;
	public float progress;
	
	ProgressMode mode;
	IProcessChange listener;
	private Handler handler;
	
	/**
	 * The milliseconds DURTION mode spreads the gap over; a value of 0 or less makes computeSpeed
	 * return 0.
	 */
	int duration = 1000;
	int endPercent;
	/**
	 * The per-tick unit for DURTION mode, computed once in startDuration.
	 */
	float stepSpeed;
	
	public enum ProgressMode {
		PROCESSING,DURTION,FADE
	}

	public SdScanProgressController(IProcessChange listener) {
		this.listener = listener;
		// Bound to the main looper, so ticks and listener callbacks always run on the main thread.
		handler = new Handler(Looper.getMainLooper());
	}
	
	
	/**
	 * The value is added even when not running, but it is only capped at 100 and reported while
	 * running.
	 */
	private void addProgress(float value) {
		progress += value;
		
		if (running) {
			if (progress >= 100f) {
				progress = 100f;
			}

			listener.onProcessChange(progress);

		}
	}
	/**
	 * A forced stop ends the tick loop. Otherwise done is set to total, so percent becomes 100 and
	 * the ticks speed up to finish.
	 */
	public void stopProgress(boolean forceStop) {
		// Any stop, including during a DURTION animation, switches the mode back to PROCESSING.
		// Example: with total 200, a non-forced stop sets done to 200, so the next tick computes
		// percent 100.
		mode = ProgressMode.PROCESSING;
		if (forceStop) {
			running = false;
			handler.removeCallbacks(updateTask);
		} else {
			done = total;
		}
	}

	final int maxDuration = 6000;
	
	private int getInterval() {
		// Ticks every 100 ms until percent reaches 100, then every 16 ms.
		return percent >= 100 ? fastInterval : 100;
	}
	
	final float baseSpeed = 0.2777778F;
	/**
	 * Recomputed from the current progress on each call that moves. boundary3 is also the cutoff:
	 * at or past it, computeSpeed returns 0.
	 */
	float boundary1 = 0;
	float boundary3 = 0;
	float boundary2 = 0;
	final int fastInterval = 16;
	/**
	 * Returns the amount added per tick. Example: processing mode, percent 50, progress 20: step
	 * 30, boundary1 38, speed 1.8 × 0.2777778 = 0.5.
	 */
	private float computeSpeed() {
		float speed = baseSpeed;
		if (progress >= 100f) {
			return 0;
		}
		if (duration <= 0) {
			return 0;
		}
		//当seek传了百分点和时间值
		if (mode == ProgressMode.DURTION) {
			float unitSpeed = stepSpeed;
			if (percent < endPercent) {

					if(progress<endPercent){
						// Example: endPercent 60, progress 20 and stepSpeed 0.5 give step 40 and
						// boundary1 44. Since 20 ≤ 44, speed is 0.75.
						float step = endPercent - progress;
						boundary1 = progress + step * 0.6f;
						boundary2 = progress + step * 0.8f;
						boundary3 = progress + step * 1f;
						if (progress <= boundary1) {
							speed = 1.5f * unitSpeed;
						} else if (progress <= boundary2) {
							speed = 0.5f * unitSpeed;
						} else if (progress <= boundary3) {
							speed = .2f * unitSpeed;
						} 
					}
					else{
						speed = 0;
					}
				
			} else {
				// Here the target is percent itself. Example: percent 80, progress 70 and
				// stepSpeed 0.5 give step 30 and boundary1 88, so speed is 1.5. boundary3 is 80,
				// so movement stops once progress reaches 80.
				if (progress < percent) {

					float step = 100f - progress;

					boundary1 = progress + step * 0.6f;
					boundary2 = progress + step * 0.8f;
					boundary3 = percent;
					if (progress <= boundary1) {
						speed = 3f * unitSpeed;
					} else if (progress <= boundary2) {
						speed = 4f * unitSpeed;
					} else if (progress <= boundary3) {
						speed = 5f * unitSpeed;
					} 
				} else {
					speed = 0;
				}
			}
			Logger.log("speed:DURTION" + speed);
		} else {
			float unitSpeed = baseSpeed;
			// total must be non-zero before a tick here, because long division by zero throws.
			percent = (int) ((done * 100) / total);
			if (percent < 100) {
				if (progress < percent) {

					float step = percent - progress;

					boundary1 = progress + step * 0.6f;
					boundary2 = progress + step * 0.8f;
					boundary3 = progress + step * 1.1f;
					if (progress <= boundary1) {
						speed = 1.8f * unitSpeed;
					} else if (progress <= boundary2) {
						speed = .9f * unitSpeed;
					} else if (progress <= boundary3) {
						speed = .5f * unitSpeed;
					} 

				} else {
					speed = 0;
				}
			} else {
				if (progress < percent) {

					// Example after stopProgress(false): percent 100 and progress 90 give step 10
					// and boundary1 96, so speed is 5 × 0.2777778 ≈ 1.39, added every 16 ms.
					float step = 100f - progress;

					boundary1 = progress + step * 0.6f;
					boundary2 = progress + step * 0.8f;
					boundary3 = percent;
					if (progress <= boundary1) {
						speed = 5f * unitSpeed;
					} else if (progress <= boundary2) {
						speed = 6f * unitSpeed;
					} else if (progress <= boundary3) {
						speed = 7f * unitSpeed;
					} 
				} else {
					speed = 0;
				}
				Logger.log("speed:process" + speed);
			}
		}
		// No single tick adds more than 3.
		if (speed > 3f) {
			speed = 3f;
		}
		
		if (progress >= boundary3) {
			return 0;
		}
		return speed;
	}
	
	int defaultDuration = 1000;
	/**
	 * mode is PROCESSING,the following method should set value.
	 * @param done
	 * @param limit
	 */
	public void initProcessing(long done,long limit) {
		// limit is stored but not read by the ticking code.
		mode = ProgressMode.PROCESSING;
		this.limit = limit;
		this.done = done;
	}
	
	
	/**
	 * when mode is DURTION,the following method should set value.
	 * @param percent
	 * @param duration
	 * @param endPercent
	 */
	public void startDuration(int percent,int duration,int endPercent) {
		mode = ProgressMode.DURTION;
		this.percent = percent;
		// getInterval reads the percent just stored, so stepSpeed uses 16 ms when that percent is
		// 100 or more, and 100 ms otherwise.
		this.duration = duration;
		this.endPercent = endPercent;
		// Divided as float, so a small gap still moves. Example: (5 − 0) × 100 / 1000 = 0.5. A
		// duration of 0 gives no speed, since computeSpeed returns 0 for it.
		stepSpeed = (float) (this.endPercent - percent) * getInterval() / this.duration;
	}
	
	/**
	 * Sets the total amount and starts ticking.
	 * @param total
	 */
	public void startWithTotal(long total) {
		// Example: total 200 with done 50 gives percent 25 on the next processing tick.
		this.total = total;
		startTicking();
	}
	
	
	private void startTicking() {
		running = true;
		// This resets percent, so a percent set by startDuration before this call is cleared.
		percent = 0;
		progress = 0;
		// Removing first keeps a single tick loop alive when ticking restarts.
		handler.removeCallbacks(updateTask);
		handler.post(updateTask);
	}
	private Runnable updateTask = new Runnable() {

		@Override
		public void run() {
			// progress is a public field and can already be 100 when a tick starts; computeSpeed
			// then returns 0, and the tick ends without reposting.
			if (progress >= 100f) {
				stopProgress(true);
			}
			int interval = getInterval();
			float speed = computeSpeed();
			addProgress(speed);
			// Once progress reaches 100 the loop stops and is not posted again.
			if (progress >= 100f) {
				stopProgress(true);
			} else {
				// getInterval returns either 16 or 100, so this branch always reposts.
				if (interval > 0) {
					handler.postDelayed(this, interval);
				}
			}
		}
	};
}
