/*
 * Reacts to audio focus changes for the main activity's media player. Regaining focus resumes
 * playback, a permanent loss releases the player through the activity, and any other change pauses
 * it.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.media.AudioManager;

class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener
{
    final MainActivity activity;

    AudioFocusListener(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onAudioFocusChange(int focusChange)
    {
        // The player may already be released or not yet created, so a null player means there is
        // nothing to resume, release or pause.
        if (activity.mediaPlayer == null)
        {
            return;
        }

        if (focusChange == AudioManager.AUDIOFOCUS_GAIN)
        {
            activity.mediaPlayer.start();
        }
        else if (focusChange == AudioManager.AUDIOFOCUS_LOSS)
        {
            activity.releaseMediaPlayer();
        }
        else
        {
            // Any other change, including a transient loss, pauses playback.
            activity.mediaPlayer.pause();
        }
    }
}
