package rm.com.audiowave;

/**
 * Stand-in for alxrm audiowave-progressbar's OnProgressListener: progress is 0..100; fromUser is
 * true when the change comes from a touch.
 */
public interface OnProgressListener {

    void onProgressChanged(float progress, boolean fromUser);

    void onStartTracking(float progress);

    void onStopTracking(float progress);
}
