/*
 * Custom view that sizes each star as a square cell, draws every star from one shared Path, and
 * fills each star from the left in proportion to the rating. Touches are turned into a rating
 * rounded up to the next half step and clamped to 0.5–5. setRating clamps to 0–5 but does not
 * round. The two colour setters only change the paints and request a redraw.
 */
package com.jalnono.eccore.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Row of five stars showing a rating from 0 to 5 in half-star steps. The user sets it by touching
 * or dragging over the stars; only such changes reach the listener, not calls to setRating.
 */
public class SimpleRatingBar extends View {

    public interface OnRatingBarChangeListener {
        void onRatingChanged(SimpleRatingBar simpleRatingBar, float rating, boolean fromUser);
    }

    /** Same callback under the name the detail screens use. */
    public interface RatingChangeListener extends OnRatingBarChangeListener {
    }

    private static final int NUM_STARS = 5;
    private static final float STEP = 0.5f;

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    private float rating;
    private OnRatingBarChangeListener listener;

    public SimpleRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeJoin(Paint.Join.ROUND);
        // A 2dp outline. onDraw also uses this width as the inset of each star, so the stroke is
        // not cut off at the cell's edge.
        borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        setStarsColor(Color.GRAY);
    }

    /** Fills and outlines the stars with the given colour. */
    public void setStarsColor(int color) {
        borderPaint.setColor(color);
        fillPaint.setColor(color);
        invalidate();
    }

    /** Outlines the stars with the given colour and fills the rated part in grey. */
    public void setColorForAttendeeNotLoggedIn(int color) {
        borderPaint.setColor(color);
        fillPaint.setColor(Color.LTGRAY);
        invalidate();
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        // Clamps but keeps fractions. For example, 7 becomes 5 and -1 becomes 0, while 3.3 stays
        // 3.3, so the fourth star is drawn 30% filled.
        this.rating = Math.max(0, Math.min(NUM_STARS, rating));
        invalidate();
    }

    public void setOnRatingBarChangeListener(OnRatingBarChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for 32dp per star plus padding. resolveSize lets an exact or smaller size from the
        // parent override this.
        int starSize = Math.round(32 * getResources().getDisplayMetrics().density);
        int width = resolveSize(starSize * NUM_STARS + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(starSize + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    private float starSize() {
        // The cell side is the smaller of one fifth of the content width and the content height,
        // so the stars stay square and fit. For example, 200×30px with no padding gives min(40,
        // 30) = 30.
        float w = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) NUM_STARS;
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        return Math.max(0, Math.min(w, h));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = starSize();
        // The cell size is zero or less before layout, or when padding takes all the space, so
        // nothing is drawn.
        if (size <= 0) return;
        float inset = borderPaint.getStrokeWidth();
        // The path is rebuilt on every draw because the cell size can change between layouts.
        buildStar(size - 2 * inset);
        for (int i = 0; i < NUM_STARS; i++) {
            float left = getPaddingLeft() + i * size;
            canvas.save();
            canvas.translate(left + inset, getPaddingTop() + inset);
            // Fraction of star i covered by the rating. With rating 3.5, star 3 gets 0.5 and star
            // 4 gets 0, clamped up from -0.5.
            float filled = Math.max(0, Math.min(1, rating - i));
            if (filled > 0) {
                canvas.save();
                // Clips to the left fraction of the star's width, so a half rating fills only the
                // star's left half.
                canvas.clipRect(0, 0, (size - 2 * inset) * filled, size);
                canvas.drawPath(star, fillPaint);
                canvas.restore();
            }
            // The outline is drawn after the fill, so it stays on top of the filled part.
            canvas.drawPath(star, borderPaint);
            canvas.restore();
        }
    }

    /** Five-pointed star inscribed in a square of the given side, top point up. */
    private void buildStar(float side) {
        star.reset();
        float c = side / 2f;
        // Ten vertices 36° apart. Even k lies on the outer radius c and odd k on 0.4c, which gives
        // alternating points and notches. The -90° offset puts the first point at the top.
        for (int k = 0; k < 10; k++) {
            double angle = Math.PI / 5 * k - Math.PI / 2;
            float r = (k % 2 == 0) ? c : c * 0.4f;
            float x = c + (float) (r * Math.cos(angle));
            float y = c + (float) (r * Math.sin(angle));
            if (k == 0) star.moveTo(x, y); else star.lineTo(x, y);
        }
        star.close();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled view returns false, so the touch is not consumed.
        if (!isEnabled()) return false;
        float size = starSize();
        if (size <= 0) return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // Touch position measured in stars from the left padding edge.
                float touched = (event.getX() - getPaddingLeft()) / size;
                // Rounds up to a half step. For example, x at 2.2 stars gives ceil(4.4) = 5, times
                // 0.5 = 2.5. A touch at or left of the first star gives 0.5, so a touch never sets
                // zero, and anything past the end gives 5.
                float newRating = Math.max(STEP, Math.min(NUM_STARS, (float) Math.ceil(touched / STEP) * STEP));
                // The listener is called only when the value changes, so dragging within one half
                // step does not repeat the callback.
                if (newRating != rating) {
                    rating = newRating;
                    invalidate();
                    if (listener != null) listener.onRatingChanged(this, rating, true);
                }
                // Lifting the finger also runs the view's click handling.
                if (event.getAction() == MotionEvent.ACTION_UP) performClick();
                return true;
            default:
                // Other actions are consumed too, so the gesture stays with this view.
                return true;
        }
    }
}
