/*
 * FrameLayout that paints RIPPLE_COUNT filled circles behind its children. The circles grow from
 * the center out to half the smaller side, fading as they grow. A single infinite linear
 * ValueAnimator, created on the first start, moves progress from 0 to 1 every DURATION and
 * invalidates on each frame. start resumes a paused animator or starts a stopped one, stop pauses
 * it, and detaching cancels it. Nothing is drawn before the first start.
 */
package com.fenvemex.patient.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import com.fenvemex.patient.R;

/**
 * 水波纹布局：在子View后面从中心向外扩散的圆环，start开始，stop暂停
 */
public class RippleView extends FrameLayout {

    // 同时扩散的波纹数
    private static final int RIPPLE_COUNT = 3;
    // 一圈波纹扩散的时长
    private static final long DURATION = 3000L;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int color;
    private ValueAnimator animator;
    // 动画进度 0~1
    private float progress;

    public RippleView(Context context) {
        this(context, null);
    }

    public RippleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RippleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A ViewGroup skips onDraw by default; without this call the ripples would never be
        // painted.
        setWillNotDraw(false);
        color = ContextCompat.getColor(context, R.color.main);
        paint.setStyle(Paint.Style.FILL);
    }

    public void start() {
        if (animator == null) {
            animator = ValueAnimator.ofFloat(0f, 1f);
            animator.setDuration(DURATION);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(animation -> {
                progress = (float) animation.getAnimatedValue();
                invalidate();
            });
        }
        // The paused check comes first because a paused animator still counts as started, so the
        // started check alone would leave it paused.
        if (animator.isPaused()) {
            animator.resume();
        } else if (!animator.isStarted()) {
            animator.start();
        }
    }

    public void stop() {
        if (animator != null && animator.isRunning()) {
            // Pausing keeps the current progress, so the next start continues from the same ripple
            // radii.
            animator.pause();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            // Cancelling stops updates that would invalidate a detached view. A cancelled animator
            // is no longer started, so a later start begins again from 0.
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (animator == null) {
            return;
        }
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        float maxRadius = Math.min(centerX, centerY);
        for (int i = 0; i < RIPPLE_COUNT; i++) {
            // 各波纹错开相位，越外越淡
            float fraction = (progress + (float) i / RIPPLE_COUNT) % 1f;
            paint.setColor(color);
            // setColor resets the alpha to the color's own, so the alpha must be set after it.
            // Example: progress 0.5 gives fractions 0.5, 0.833 and 0.167, which yield alphas 48,
            // 16 and 80 and radii at those fractions of maxRadius.
            paint.setAlpha((int) (96 * (1 - fraction)));
            canvas.drawCircle(centerX, centerY, maxRadius * fraction, paint);
        }
    }
}
