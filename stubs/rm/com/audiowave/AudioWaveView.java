/*
 * Draws the wave without reading the view's XML attributes: bar colours are fixed grays and bar
 * width follows the data length, unlike the library, whose wave colour and chunk sizes come from
 * those attributes.
 */
package rm.com.audiowave;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Stand-in for alxrm audiowave-progressbar's AudioWaveView: draws one bar per byte of the scaled
 * data (height |byte| / 128 of the view), the played part (progress 0..100 of the width) in a
 * darker colour. A touch moves the progress to the touched x and calls the listener
 * (onStartTracking, onProgressChanged(progress, true), onStopTracking); setProgress calls
 * onProgressChanged(progress, false).
 */
public class AudioWaveView extends View {

    private final Paint playedPaint = new Paint();
    private final Paint restPaint = new Paint();
    private byte[] data = new byte[0];
    private float progress;
    private OnProgressListener listener;

    public AudioWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        playedPaint.setColor(Color.DKGRAY);
        restPaint.setColor(Color.LTGRAY);
    }

    public void setScaledData(byte[] data) {
        this.data = data;
        invalidate();
    }

    public void setOnProgressListener(OnProgressListener listener) {
        this.listener = listener;
    }

    public void setProgress(float progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
        if (listener != null) {
            listener.onProgressChanged(this.progress, false);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data.length == 0) {
            return;
        }
        float barWidth = (float) getWidth() / data.length;
        float playedWidth = getWidth() * progress / 100;
        for (int i = 0; i < data.length; i++) {
            float barHeight = getHeight() * Math.abs(data[i]) / 128f;
            float left = i * barWidth;
            float top = (getHeight() - barHeight) / 2;
            canvas.drawRect(left, top, left + barWidth * 0.7f, top + barHeight, left < playedWidth ? playedPaint : restPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getWidth() == 0) {
            return false;
        }
        progress = Math.max(0, Math.min(100, event.getX() * 100 / getWidth()));
        invalidate();
        if (listener != null) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    listener.onStartTracking(progress);
                    listener.onProgressChanged(progress, true);
                    break;
                case MotionEvent.ACTION_MOVE:
                    listener.onProgressChanged(progress, true);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    listener.onStopTracking(progress);
                    break;
            }
        }
        return true;
    }
}
