/*
 * Draws the image only inside a circle centred in the view, with the shorter side as its diameter.
 * The path is rebuilt on every size change and applied to the canvas before the ImageView draws.
 */
package com.lanleria.gvnnexxid.views.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that fills a circle with its image, whenever the image is set.
 */
public class CircleImageView extends ImageView {
    private Path mClipPath = new Path();

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Centre-crop makes the image cover the whole view, so the circle has no empty edges.
        setScaleType(ScaleType.CENTER_CROP);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mClipPath.reset();
        // Example: a 200×120 view gives centre (100, 60) and radius 60.
        mClipPath.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
    }
}
