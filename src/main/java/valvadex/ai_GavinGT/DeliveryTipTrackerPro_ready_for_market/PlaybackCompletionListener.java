/*
 * Completion handler that has MainActivity release its media player once a sound finishes, so the
 * player is not kept after playback ends.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.media.MediaPlayer;

class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    final MainActivity activity;

    PlaybackCompletionListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        activity.releaseMediaPlayer();
    }
}
