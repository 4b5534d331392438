/*
 * Drives a Lottie property from code instead of from keyframes. getValue passes the frame's
 * overall progress through the interpolator and hands the result, together with the fixed start
 * and end values, to the subclass's interpolate.
 */
package unnamed;

import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.airbnb.lottie.value.LottieFrameInfo;
import com.airbnb.lottie.value.LottieValueCallback;

public abstract class InterpolatedValueCallback<T> extends LottieValueCallback<T> {

    public final T startValue;
    public final T endValue;
    public final Interpolator interpolator;

    public InterpolatedValueCallback(T startValue, T endValue) {
        // LinearInterpolator returns its input unchanged, so with this constructor interpolate
        // receives the overall progress as is.
        this(startValue, endValue, new LinearInterpolator());
    }

    public InterpolatedValueCallback(T startValue, T endValue, Interpolator interpolator) {
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = interpolator;
    }


    @Override
    public T getValue(LottieFrameInfo<T> frameInfo) {
        float interpolatedKeyframeProgress = interpolator.getInterpolation(frameInfo.getOverallProgress());
        return interpolate(startValue, endValue, interpolatedKeyframeProgress);
    }

    public abstract T interpolate(T startValue, T endValue, float progress);
}
