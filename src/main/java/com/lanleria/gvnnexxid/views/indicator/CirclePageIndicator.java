/*
 * Draws one dot per adapter page of the attached ViewPager and fills the dot at mCurrentPage. The
 * indicator registers itself as a page-change listener and passes every event on to the single
 * optional listener set through setOnPageChangeListener. The page count is read from the adapter
 * at each measure and draw, so notifyDataSetChanged must be called when the count changes for the
 * view to resize. setViewPager must come before setCurrentItem, which dereferences the pager.
 */
package com.lanleria.gvnnexxid.views.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * One outlined circle per page of its ViewPager; the circle of the current page is filled. It
 * listens to the pager beside the pager's other listeners.
 */
public class CirclePageIndicator extends View implements PageIndicator {
    /**
     * Three paints: the inside of every dot (transparent by default, so it is skipped), every
     * dot's outline, and the filled dot of the current page.
     */
    private final Paint mPaintPageFill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPaintStroke = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPaintFill = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The dot radius, 4 dp in pixels; it sets both the dot size and the spacing.
     */
    private float mRadius;
    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mListener;
    /**
     * Index of the filled dot; it is set by setViewPager, setCurrentItem and onPageSelected.
     */
    private int mCurrentPage;

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mRadius = 4 * density;
        mPaintPageFill.setStyle(Paint.Style.FILL);
        mPaintPageFill.setColor(Color.TRANSPARENT);
        mPaintStroke.setStyle(Paint.Style.STROKE);
        mPaintStroke.setColor(Color.WHITE);
        mPaintStroke.setStrokeWidth(density);
        mPaintFill.setStyle(Paint.Style.FILL);
        mPaintFill.setColor(Color.WHITE);
    }

    public void setFillColor(int fillColor) {
        mPaintFill.setColor(fillColor);
        invalidate();
    }

    public void setPageColor(int pageColor) {
        mPaintPageFill.setColor(pageColor);
        invalidate();
    }

    public void setStrokeColor(int strokeColor) {
        mPaintStroke.setColor(strokeColor);
        invalidate();
    }

    public void setStrokeWidth(float strokeWidth) {
        mPaintStroke.setStrokeWidth(strokeWidth);
        invalidate();
    }

    private int getCount() {
        // With no pager or no adapter the count is 0, so measuring yields only padding plus stroke
        // and onDraw returns early.
        if (mViewPager == null || mViewPager.getAdapter() == null) {
            return 0;
        }
        return mViewPager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getCount();
        float strokeWidth = mPaintStroke.getStrokeWidth();
        // count dots of diameter 2r with gaps of r span count·3r − r; the stroke and 1 px cover
        // rounding. Example: 3 pages, r 8, stroke 2, no padding give 72 − 8 + 2 + 1 = 67 px, which
        // resolveSize then fits to the parent's spec.
        int width = (int) (getPaddingLeft() + getPaddingRight() + count * 3 * mRadius - mRadius + strokeWidth + 1);
        int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * mRadius + strokeWidth + 1);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getCount();
        if (count == 0) {
            return;
        }
        // Circles are 3 radii apart, centred in the view.
        float distance = 3 * mRadius;
        // The row is centred in the full view width. Example: width 100, 3 pages, r 8 give a 64 px
        // row, so the first centre is 18 + 8 = 26 and the centres are 26, 50 and 74.
        float firstX = (getWidth() - (count * distance - mRadius)) / 2f + mRadius;
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // The stroke is centred on the path, so shrinking the radius by half the stroke width puts
        // the outline's outer edge exactly at mRadius.
        float strokeRadius = mRadius - mPaintStroke.getStrokeWidth() / 2f;
        for (int i = 0; i < count; i++) {
            float x = firstX + i * distance;
            // A fully transparent page colour or a zero stroke width draws nothing, so those calls
            // are skipped.
            if (mPaintPageFill.getAlpha() > 0) {
                canvas.drawCircle(x, y, strokeRadius, mPaintPageFill);
            }
            if (mPaintStroke.getStrokeWidth() > 0) {
                canvas.drawCircle(x, y, strokeRadius, mPaintStroke);
            }
        }
        // The current dot is drawn last at the full radius and so covers its own outline.
        canvas.drawCircle(firstX + mCurrentPage * distance, y, mRadius, mPaintFill);
    }

    @Override
    public void setViewPager(ViewPager view) {
        // Detaching from the previous pager stops it from still moving this indicator.
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
        }
        mViewPager = view;
        mViewPager.addOnPageChangeListener(this);
        // Reading the pager's current item puts the dot on the right page before any page event
        // arrives; notifyDataSetChanged then re-measures for the new count.
        mCurrentPage = mViewPager.getCurrentItem();
        notifyDataSetChanged();
    }

    @Override
    public void setViewPager(ViewPager view, int initialPosition) {
        setViewPager(view);
        setCurrentItem(initialPosition);
    }

    @Override
    public void setCurrentItem(int item) {
        // The pager moves too. The field is set here as well, so the dot is right even if no
        // selection event follows.
        mViewPager.setCurrentItem(item);
        mCurrentPage = item;
        invalidate();
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        // Only one listener is kept; a later call replaces the earlier one, and null stops the
        // forwarding.
        mListener = listener;
    }

    @Override
    public void notifyDataSetChanged() {
        requestLayout();
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mListener != null) {
            mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Only a completed selection moves the dot; onPageScrolled merely forwards, so the dot
        // jumps rather than sliding.
        mCurrentPage = position;
        invalidate();
        if (mListener != null) {
            mListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mListener != null) {
            mListener.onPageScrollStateChanged(state);
        }
    }
}
