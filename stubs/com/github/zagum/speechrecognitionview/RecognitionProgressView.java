// Stand-in for the speech recognition progress view library (not served by any registry): a plain
// view that keeps its colours and play/stop state and hands the recognizer's callbacks on to the
// listener it is given.
package com.github.zagum.speechrecognitionview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.SpeechRecognizer;
import android.util.AttributeSet;
import android.view.View;

/**
 * Unlike the library's view, which animates bars that follow the speech level, this one draws one
 * still dot per colour and only while playing, and onRmsChanged does no more than hand the level
 * on to the listener.
 */
public class RecognitionProgressView extends View implements RecognitionListener {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int[] colors = {0xFF888888};
    private RecognitionListener recognitionListener;
    private boolean playing;

    public RecognitionProgressView(Context context) {
        super(context);
    }

    public RecognitionProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColors(int[] colors) {
        this.colors = colors;
        invalidate();
    }

    public void setSpeechRecognizer(SpeechRecognizer recognizer) {
        recognizer.setRecognitionListener(this);
    }

    public void setRecognitionListener(RecognitionListener listener) {
        recognitionListener = listener;
    }

    public void play() {
        playing = true;
        invalidate();
    }

    public void stop() {
        playing = false;
        invalidate();
    }

    public boolean isPlaying() {
        return playing;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!playing || colors.length == 0) return;
        float step = getWidth() / (float) (colors.length + 1);
        float radius = Math.min(step, getHeight()) / 4f;
        for (int i = 0; i < colors.length; i++) {
            paint.setColor(colors[i]);
            canvas.drawCircle(step * (i + 1), getHeight() / 2f, radius, paint);
        }
    }

    @Override public void onReadyForSpeech(Bundle params) { if (recognitionListener != null) recognitionListener.onReadyForSpeech(params); }
    @Override public void onBeginningOfSpeech() { if (recognitionListener != null) recognitionListener.onBeginningOfSpeech(); }
    @Override public void onRmsChanged(float rmsdB) { if (recognitionListener != null) recognitionListener.onRmsChanged(rmsdB); }
    @Override public void onBufferReceived(byte[] buffer) { if (recognitionListener != null) recognitionListener.onBufferReceived(buffer); }
    @Override public void onEndOfSpeech() { if (recognitionListener != null) recognitionListener.onEndOfSpeech(); }
    @Override public void onError(int error) { if (recognitionListener != null) recognitionListener.onError(error); }
    @Override public void onResults(Bundle results) { if (recognitionListener != null) recognitionListener.onResults(results); }
    @Override public void onPartialResults(Bundle partialResults) { if (recognitionListener != null) recognitionListener.onPartialResults(partialResults); }
    @Override public void onEvent(int eventType, Bundle params) { if (recognitionListener != null) recognitionListener.onEvent(eventType, params); }
}
