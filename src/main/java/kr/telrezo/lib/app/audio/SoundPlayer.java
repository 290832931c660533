/*
 * Keeps one process-wide SoundPlayer that owns at most one MediaPlayer. playAlarm and playMsgAlarm
 * resolve a default RingtoneManager URI and pass it to play, which stops and releases the current
 * player before creating and starting a new one. stopAlarm, called by users or by the completion
 * listener, releases the player and clears isPlayingCountinue. Every path that touches mPlayer
 * locks the same instance monitor, so a stop and a start cannot interleave.
 */
package kr.telrezo.lib.app.audio;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;

import kr.telrezo.lib.app.utils.ULog;

/**
 * Plays the device's default sounds on the media stream, one at a time.
 * Alarm types: 1 = ringtone, 2 = notification sound, any other = alarm sound.
 */
public class SoundPlayer {

    private static final String TAG = SoundPlayer.class.getSimpleName();
    private static SoundPlayer sInstance;

    // true while a sound is playing
    public boolean isPlayingCountinue = false;
    private boolean isPlayable = true;
    private MediaPlayer mPlayer;

    /**
     * Creates the shared instance lazily; synchronized so that two threads cannot create two
     * instances.
     */
    public static synchronized SoundPlayer getInstance() {
        if (sInstance == null) sInstance = new SoundPlayer();
        return sInstance;
    }

    /**
     * false (during a phone call) makes every play request do nothing.
     */
    public void SetPlayable(boolean playable) {
        isPlayable = playable;
    }

    public void playAlarm(Context context, int type) {
        int ringType;
        switch (type) {
            case 1:
                ringType = RingtoneManager.TYPE_RINGTONE;
                break;
            case 2:
                ringType = RingtoneManager.TYPE_NOTIFICATION;
                break;
            default:
                ringType = RingtoneManager.TYPE_ALARM;
                break;
        }
        play(context, RingtoneManager.getDefaultUri(ringType));
    }

    /**
     * Gives the same result as playAlarm(context, 2).
     */
    public void playMsgAlarm(Context context) {
        play(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
    }

    /**
     * stop() can throw IllegalStateException when the player is not in a stoppable state;
     * release() still runs so the player is not leaked, and nulling mPlayer lets the next play
     * start fresh.
     */
    public synchronized void stopAlarm() {
        if (mPlayer != null) {
            try {
                mPlayer.stop();
            } catch (IllegalStateException e) {
                ULog.w(TAG, "stop: " + e.getMessage());
            }
            mPlayer.release();
            mPlayer = null;
        }
        isPlayingCountinue = false;
    }

    private synchronized void play(Context context, Uri uri) {
        // Returns before stopAlarm, so while playback is disabled a sound that is already playing
        // keeps going.
        if (!isPlayable) return;
        stopAlarm();
        AudioAttributes attributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();
        // null when the device has no such default sound
        final MediaPlayer player = MediaPlayer.create(context.getApplicationContext(), uri, null, attributes, AudioManager.AUDIO_SESSION_ID_GENERATE);
        if (player == null) {
            ULog.w(TAG, "no sound: " + uri);
            return;
        }
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Locks the same monitor as play and stopAlarm; the identity check keeps a
                // finished player from stopping a newer one that replaced it.
                synchronized (SoundPlayer.this) {
                    if (mp == mPlayer) stopAlarm();
                }
            }
        });
        mPlayer = player;
        isPlayingCountinue = true;
        player.start();
    }
}
