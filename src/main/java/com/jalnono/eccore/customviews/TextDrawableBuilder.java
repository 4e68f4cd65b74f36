/*
 * Keeps a width and height in the builder. The inner ConfigBuilder writes them into its outer
 * instance and hands that same instance back. buildRound copies the current sizes into the
 * drawable it creates, so later config calls do not change drawables already built. The drawable
 * is an oval ShapeDrawable filled with the given colour. Its draw method sizes the white, centred
 * text to the current bounds each time.
 */
package com.jalnono.eccore.customviews;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;

/**
 * Builds round drawables showing a short text (an avatar's initials) in white on a coloured
 * circle: builder().beginConfig().width(w).height(h).endConfig().buildRound(text, color).
 * A size left unset follows the bounds the drawable is given.
 */
public class TextDrawableBuilder {
    /**
     * -1 is the Drawable convention for having no intrinsic size. The getters of the built
     * drawable return it unchanged.
     */
    private int width = -1;
    private int height = -1;

    public static TextDrawableBuilder builder() {
        return new TextDrawableBuilder();
    }

    public ConfigBuilder beginConfig() {
        return new ConfigBuilder();
    }

    public class ConfigBuilder {
        public ConfigBuilder width(int width) {
            TextDrawableBuilder.this.width = width;
            return this;
        }

        public ConfigBuilder height(int height) {
            TextDrawableBuilder.this.height = height;
            return this;
        }

        public TextDrawableBuilder endConfig() {
            return TextDrawableBuilder.this;
        }
    }

    public Drawable buildRound(final String text, int color) {
        // Copied into finals so the anonymous drawable keeps the sizes set at build time.
        final int w = width;
        final int h = height;
        final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.WHITE);
        textPaint.setTypeface(Typeface.DEFAULT);
        textPaint.setTextAlign(Paint.Align.CENTER);
        ShapeDrawable drawable = new ShapeDrawable(new OvalShape()) {
            @Override
            public void draw(Canvas canvas) {
                super.draw(canvas);
                Rect r = getBounds();
                // Text size is half the smaller side of the bounds. For example, 96×80px bounds
                // give 40px text.
                textPaint.setTextSize(Math.min(r.width(), r.height()) / 2f);
                // ascent is negative, so subtracting half of (descent + ascent) from centerY moves
                // the baseline down enough to centre the glyphs vertically.
                float y = r.centerY() - (textPaint.descent() + textPaint.ascent()) / 2;
                canvas.drawText(text, r.centerX(), y, textPaint);
            }

            @Override
            public int getIntrinsicWidth() {
                return w;
            }

            @Override
            public int getIntrinsicHeight() {
                return h;
            }
        };
        // Sets the circle's colour on the shape's own paint. The text keeps its separate white
        // paint.
        drawable.getPaint().setColor(color);
        return drawable;
    }
}
