/*
 * Plays push alerts in three ways: spoken text through TTSSpeaker, a Ringtone built from a raw
 * resource, and short clips through a SoundPool limited to one stream. Spoken text goes through
 * the application-wide sound list: offerSound appends to it, and speak takes the newest entry,
 * speaks it and shows it in a dialog on the UI thread. The Ringtone and SoundPool are held in
 * fields and created on first use. stopSoundPool releases the pool, so the next playSoundPool
 * builds a new one.
 */
package com.evsatro.push;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Build;

import com.evsatro.application.RunFastApplication;
import com.evsatro.util.ThreadUtils;

public enum PushMediaPlayer {
    INSTANCE;


    private Ringtone mRingtone;
    private SoundPool soundPool;

    public void offerSound(Context context, String tts) {
         RunFastApplication.Companion.getSounds().add(tts);
        speak();
    }

    private void speak() {
        if (RunFastApplication.Companion.getSounds().isEmpty()) {
            return;
        }
        // The last element is taken and removed. With "a" then "b" in the list, one speak call
        // says "b" and leaves "a". A null entry is removed but not spoken.
        String destString = RunFastApplication.Companion.getSounds().get(RunFastApplication.Companion.getSounds().size() - 1);
         RunFastApplication.Companion.getSounds().remove(RunFastApplication.Companion.getSounds().size() - 1);
        if (destString == null) {
            return;
        }
        TTSSpeaker.INSTANCE.speakText(destString);
        ThreadUtils.INSTANCE.runOnUiThread(() -> {
            RunFastApplication.getInstance().showDialog("您有新的订单", destString);
        });
    }

    public void stopSpeak() {
        TTSSpeaker.INSTANCE.stopSpeak();
    }

    public void playSendSound(Context context, int sound) {
        // Any ringtone already held is stopped and replaced, so only the latest resource plays.
        // The resource id is turned into an android.resource URI under the app's package.
        if (mRingtone == null) {
            Uri notification = Uri.parse("android.resource://" + context.getPackageName() + "/" + sound);
            mRingtone = RingtoneManager.getRingtone(context.getApplicationContext(), notification);
        } else {
            mRingtone.stop();
            mRingtone = null;
            Uri notification = Uri.parse("android.resource://" + context.getPackageName() + "/" + sound);
            mRingtone = RingtoneManager.getRingtone(context.getApplicationContext(), notification);
        }
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mRingtone.setAudioAttributes(new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).setUsage(AudioAttributes.USAGE_MEDIA).build());
        }
        if (!mRingtone.isPlaying()) {
            mRingtone.play();
        }
    }

    public void stopSound() {
        if (mRingtone != null && mRingtone.isPlaying()) {
            mRingtone.stop();
        }
    }

    public void playSoundPool(Context context, int sound, int confVoice) {
        if (soundPool == null) {
            int maxStream = 1;
            soundPool = new SoundPool.Builder().setMaxStreams(maxStream).setAudioAttributes(new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).setUsage(AudioAttributes.USAGE_MEDIA).build()).build();
        }
        // Loading is asynchronous, and the pool keeps the single listener set just below. An
        // earlier load that finishes late is therefore played with this call's count.
        final int file = soundPool.load(context, sound, 1);
        // confVoice 为播放次数，loop 参数为额外重复次数. The listener plays the clip that has loaded,
        // which need not be the last one asked for.
        soundPool.setOnLoadCompleteListener((sp, sampleId, status) -> {
            if (confVoice > 1) {
                // For example, confVoice 3 gives loop 2, which makes three plays. A confVoice of
                // 0, 1 or below gives loop 0, which makes one play.
                sp.play(sampleId, 1, 1, 1, confVoice - 1, 1);
            } else {
                sp.play(sampleId, 1, 1, 1, 0, 1);
            }
        });
    }

    public void stopSoundPool() {
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
    }
}
