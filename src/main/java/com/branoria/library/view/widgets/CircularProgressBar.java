/*
 * Custom View that draws a progress ring: a faint full circle, an arc from twelve o'clock sweeping
 * progress/max of 360 degrees, small white dots at the arc's ends and an optional icon inside.
 * init reads the XML attributes into the fields and builds the paints from them. Setters update a
 * field and its paint, then invalidate, and also call requestLayout when size-related values
 * change. onMeasure forces a square, and onDraw recomputes the ring bounds from padding and stroke
 * widths on each draw.
 */
package com.branoria.library.view.widgets;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.graphics.ColorUtils;
import android.support.v7.appcompat.R;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.branoria.library.utils.Utils;
import com.branoria.library.view.DimensionConvert;

public class CircularProgressBar extends View {

    private RectF mRectF;
    private RectF mRectFIcon;
    private Paint mBackgroundPaint;
    private Paint mForegroundPaint;
    private Paint mCircle;

    private Bitmap mIcon;

    /**
     * These defaults are in pixels, converted from dp with the system density when the object is
     * created. XML attributes may override them in init.
     */
    private float strokeWidth = DimensionConvert.dpToPixel(7);
    private float backgroundStrokeWidth = DimensionConvert.dpToPixel(3);
    /**
     * -1 means no icon. init decodes a bitmap only when an icon resource was given.
     */
    private int icon = -1;
    private float progress = 0;
    private float min = 0;
    private float max = 100;
    /**
     * Field initializers run after the View superclass constructor, so getContext() already
     * returns the context here.
     */
    private int color = Utils.getThemeColor(getContext(), R.attr.colorAccent);
    private float iconPadding = 0;

    /**
     * Canvas angles count clockwise from three o'clock, so -90 starts the arc at twelve o'clock.
     */
    private int mStartAngle = -90;

    public CircularProgressBar(Context context) {
        super(context);
        init(context, null);
    }

    public CircularProgressBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CircularProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public CircularProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        mRectF = new RectF();
        mRectFIcon = new RectF();

        // Each read uses the current field value as its default, so an attribute left out of the
        // XML keeps the value set above. recycle runs in finally even if a read throws.
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs,
                com.branoria.library.R.styleable.CircularProgressBar
                , 0, 0);

        try {
            progress = mTypedArray.getFloat(com.branoria.library.R.styleable.CircularProgressBar_cpb_progress, progress);
            min = mTypedArray.getFloat(com.branoria.library.R.styleable.CircularProgressBar_cpb_min, min);
            max = mTypedArray.getFloat(com.branoria.library.R.styleable.CircularProgressBar_cpb_max, max);
            strokeWidth = mTypedArray.getDimension(com.branoria.library.R.styleable.CircularProgressBar_cpb_width, strokeWidth);
            backgroundStrokeWidth = mTypedArray.getDimension(com.branoria.library.R.styleable.CircularProgressBar_cpb_backgroundWidth, backgroundStrokeWidth);
            icon = mTypedArray.getResourceId(com.branoria.library.R.styleable.CircularProgressBar_cpb_icon, icon);
            iconPadding = mTypedArray.getDimension(com.branoria.library.R.styleable.CircularProgressBar_cpb_iconPadding, iconPadding);
            color = mTypedArray.getColor(com.branoria.library.R.styleable.CircularProgressBar_cpb_color, color);
        } finally {
            mTypedArray.recycle();
        }

        mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The background ring uses the same color at alpha 47 of 255, about 18% opacity.
        mBackgroundPaint.setColor(ColorUtils.setAlphaComponent(color, 47));
        mBackgroundPaint.setStyle(Paint.Style.STROKE);
        mBackgroundPaint.setStrokeWidth(backgroundStrokeWidth);

        mForegroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mForegroundPaint.setColor(color);
        mForegroundPaint.setStyle(Paint.Style.STROKE);
        mForegroundPaint.setStrokeCap(Paint.Cap.ROUND);
        mForegroundPaint.setStrokeWidth(strokeWidth);

        mCircle = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCircle.setColor(Color.WHITE);
        mCircle.setStyle(Paint.Style.FILL);
        mCircle.setStrokeCap(Paint.Cap.ROUND);

        if (icon != -1) {
            mIcon = Utils.getBitmapFromVectorDrawable(getContext(), icon);
        }
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
        this.mForegroundPaint.setStrokeWidth(this.strokeWidth);
        // requestLayout reruns onMeasure, which sizes its rect from the thicker of the two
        // strokes.
        requestLayout();
        invalidate();
    }

    public float getBackgroundStrokeWidth() {
        return backgroundStrokeWidth;
    }

    public void setBackgroundStrokeWidth(float backgroundStrokeWidth) {
        this.backgroundStrokeWidth = backgroundStrokeWidth;
        this.mBackgroundPaint.setStrokeWidth(this.backgroundStrokeWidth);
        requestLayout();
        invalidate();
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
        this.mIcon = Utils.getBitmapFromVectorDrawable(getContext(), this.icon);
        requestLayout();
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        // Values above max are stored as max, so with max 100, setProgress(130) keeps 100. The
        // "progress" animator also calls this public setter each frame, so its name and float
        // parameter must stay as they are.
        this.progress = (progress <= this.max) ? progress : this.max;
        invalidate();
    }

    public float getMin() {
        return min;
    }

    public void setMin(float min) {
        this.min = min;
        invalidate();
    }

    public float getMax() {
        return max;
    }

    public void setMax(float max) {
        this.max = max;
        invalidate();
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
        this.mBackgroundPaint.setColor(ColorUtils.setAlphaComponent(this.color, 47));
        this.mForegroundPaint.setColor(this.color);
        requestLayout();
        invalidate();
    }

    public float getIconPadding() {
        return iconPadding;
    }

    public void setIconPadding(float iconPadding) {
        this.iconPadding = iconPadding;
        requestLayout();
        invalidate();
    }

    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
    public void setProgressWithAnimation(float progress) {
        setProgressWithAnimation(progress, 1500);
    }

    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
    public void setProgressWithAnimation(float progress, int duration) {
        // With a single target value, the animator reads its starting point from getProgress and
        // calls setProgress on each frame, easing out. The target is capped at max, as in
        // setProgress.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(this, "progress", (progress > this.max) ? this.max : progress);
        objectAnimator.setDuration(duration);
        objectAnimator.setInterpolator(new DecelerateInterpolator());
        objectAnimator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int minX = getPaddingLeft();
        int maxX = getWidth() - getPaddingRight();
        int minY = getPaddingTop();
        int maxY = getHeight() - getPaddingBottom();

        // This rect is reset from the padding on every draw, inset by half the thicker stroke as in
        // onMeasure, so the stroke stays inside the bounds.
        float inset = ((strokeWidth > backgroundStrokeWidth) ? strokeWidth : backgroundStrokeWidth) / 2f;
        mRectF.set(minX + inset, minY + inset, maxX - inset, maxY - inset);
        canvas.drawOval(mRectF, mBackgroundPaint);

        // The sweep is the share of max: progress 25 of max 100 gives 90 degrees. Anything at or
        // past 360 is drawn as a full circle.
        float angle = 360 * this.progress / this.max;
        canvas.drawArc(mRectF, mStartAngle, (angle >= 360) ? 360 : angle, false, mForegroundPaint);

        if (angle != 0) {
            canvas.save();

            // The start dot sits at the top center of the ring rect, twelve o'clock, with a radius
            // of 20% of the stroke width.
            canvas.drawCircle(mRectF.centerX(), mRectF.top, strokeWidth * 0.20f, mCircle);

            // The end angle runs clockwise from twelve o'clock, so x = cx + r·sin and y = cy −
            // r·cos, and 90 degrees gives (cx + r, cy). For a 200 px square with no padding and a
            // 21 px stroke, top is 10.5 and r = 100 − 10.5 = 89.5, the ring's own radius. At a
            // full circle this dot would land on the start dot, so it is skipped.
            if (angle < 360) {
                float mCx = (float) getWidth() / 2;
                float mCy = (float) getHeight() / 2;
                float mSliceAngleRad = (float) Math.toRadians(angle);
                float mRadius = Math.min(getWidth(), getHeight()) / 2 - mRectF.top;
                float startX = (float) (mCx + (mRadius * Math.sin(mSliceAngleRad)));
                float startY = (float) (mCy - (mRadius * Math.cos(mSliceAngleRad)));
                canvas.drawCircle(startX, startY, strokeWidth * 0.20f, mCircle);
            }

            canvas.restore();
        }

        if (mIcon != null) {
            // The icon box subtracts each side's padding again, plus iconPadding, from the already
            // padded edges. Width 200, padding 10 and iconPadding 20 give minX 10 + 10 + 20 = 40
            // and maxX 190 − 30 = 160. The bitmap is scaled to fill that box.
            minX = (int) (minX + (getPaddingLeft() + this.iconPadding));
            maxX = (int) (maxX - (getPaddingRight() + this.iconPadding));
            minY = (int) (minY + (getPaddingTop() + this.iconPadding));
            maxY = (int) (maxY - (getPaddingBottom() + this.iconPadding));
            mRectFIcon.set(minX, minY, maxX, maxY);
            canvas.drawBitmap(mIcon, null, mRectFIcon, null);
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both dimensions follow the measure specs and the smaller wins, so a 300 by 200 offer
        // yields a 200 by 200 view. The rect set below ignores padding, and onDraw replaces it
        // before drawing.
        int desiredHeight = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        int desiredWidth = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);

        int finalSize = Math.min(desiredWidth, desiredHeight);

        setMeasuredDimension(finalSize, finalSize);

        float padding = (strokeWidth > backgroundStrokeWidth) ? strokeWidth : backgroundStrokeWidth;

        mRectF.set(
                padding / 2f,
                padding / 2f,
                finalSize - padding / 2f,
                finalSize - padding / 2f
        );
    }
}
