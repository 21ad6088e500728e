/*
 * Plays one remote audio clip at a time and animates a speaker icon in an ImageView while it
 * plays. A single shared instance owns the MediaPlayer, a Timer and a Handler. playAudioAnimation
 * stops any current clip, starts the new one and schedules a 500 ms tick that cycles the icon
 * through three frames. stopTimer cancels the tick, resets the icon and releases the player; it
 * runs on a new request, on a player error, and from the tick once playback has ended.
 */
package proj.zs.com.hshs.utils;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import proj.zs.com.hshs.R;
import proj.zs.com.hshs.base.App;

public class PlayAudioAnimationUtil {
    private ImageView mimageView;
    private MediaPlayer mediaPlayer;
    private String playUrl;
    private static PlayAudioAnimationUtil playAudioAnimationUtil;
    private AudioAnimationHandler audioAnimationHandler = null;
    private Timer mTimer = null;
    private TimerTask mTimerTask = null;
    private int index = 0;

    private PlayAudioAnimationUtil() {
    }

    /**
     * Lazily creates the one shared instance on first call, so every caller works on the same
     * player and timer.
     */
    public static PlayAudioAnimationUtil getInstance() {
        if (playAudioAnimationUtil == null) {
            playAudioAnimationUtil = new PlayAudioAnimationUtil();
        }
        return playAudioAnimationUtil;
    }

    public void playAudioAnimation(ImageView imageView, String url) {
        // Resets the previous view to its idle frame before switching, so an icon from an earlier
        // clip does not stay mid-animation.
        if (mimageView != null) {
            mimageView.setImageResource(R.drawable.yinpin_icon_yuyin_normal_3);
        }
        mimageView = imageView;
        playUrl = url;
        // Must run before playMedia: it releases the old player, which playMedia then replaces
        // with a new one.
        stopTimer();
        playMedia();
        // A clip that could not be opened starts no timer.
        if (mediaPlayer == null) {
            return;
        }
        mTimer = new Timer();
        audioAnimationHandler = new AudioAnimationHandler();
        mTimerTask = new TimerTask() {
            // Keeps the task from stopping itself before playback is first seen running.
            public boolean hasPlayed = false;

            @Override
            public void run() {
                if (mediaPlayer.isPlaying()) {
                    hasPlayed = true;
                    // Frames cycle 1, 2, 0, 1, … because index starts at 0 and is advanced before
                    // use; it is a field, so the cycle continues from where the last clip left it.
                    index = (index + 1) % 3;
                    Message msg = new Message();
                    msg.what = index;
                    audioAnimationHandler.sendMessage(msg);
                } else {
                    Message msg = new Message();
                    // What 3 falls to the handler's default branch and shows the idle frame.
                    msg.what = 3;
                    audioAnimationHandler.sendMessage(msg);
                    if (hasPlayed) {
                        stopTimer();
                    }
                }
            }
        };
        // First tick runs at once, then every 500 ms on the Timer's own thread; the Handler moves
        // the icon change back to the thread it was created on.
        mTimer.schedule(mTimerTask, 0, 500);
    }

    public void stopTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
        // Resets the icon to the idle frame through the handler, so this works even when called
        // from the timer thread.
        if (audioAnimationHandler != null) {
            Message msg = new Message();
            msg.what = 3;
            audioAnimationHandler.sendMessage(msg);
        }
        // A playing player is stopped; a playing or finished one is released and dropped.
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private void playMedia() {
        try {
            // Created anew on every call; prepare() below is synchronous and blocks the calling
            // thread until the stream is ready.
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource("http://app.example/app/file/download?picUri=" + playUrl);
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    Log.i("error", "playerror");
                    // Goes through the shared instance, so the error tears down whichever player
                    // and timer are current; returning false makes MediaPlayer also call the
                    // completion listener.
                    getInstance().stopTimer();
                    return false;
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    Log.i("error", "onCompletion");
                }
            });

            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
            // On an IOException the half-built player is released and the field set to null, which
            // tells playAudioAnimation not to start a timer.
            mediaPlayer.release();
            mediaPlayer = null;
        }


    }

    /**
     * A Handler created with no Looper argument is bound to the Looper of the thread that creates
     * it.
     */
    class AudioAnimationHandler extends Handler {
        boolean isleft;

        public AudioAnimationHandler() {

        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 1 shows frame 1, 2 shows frame 2, and 0 or any other value shows frame 3,
            // the idle frame; each case sets the drawable as a Glide placeholder on the current
            // mimageView.
            switch (msg.what) {
                case 0:
                    Glide.with(App.activity).load("").placeholder(R.drawable.yinpin_icon_yuyin_normal_3).into(mimageView);
                    break;
                case 1:
                    Glide.with(App.activity).load("").placeholder(R.drawable.yinpin_icon_yuyin_normal_1).into(mimageView);
                    break;
                case 2:
                    Glide.with(App.activity).load("").placeholder(R.drawable.yinpin_icon_yuyin_normal_2).into(mimageView);
                    break;
                default:
                    Glide.with(App.activity).load("").placeholder(R.drawable.yinpin_icon_yuyin_normal_3).into(mimageView);
            }

        }
    }

}
