/*
 * Lets DrawerLayout measure as usual, then measures again every visible child whose absolute
 * gravity is left or right. Each such drawer is set to exactly the layout's measured size minus
 * its own margins, replacing the narrower width DrawerLayout gave it. Children without horizontal
 * gravity, such as the content view, keep their first measurement.
 */
package com.lanleria.gvnnexxid.views.indicator.drawer;

import android.content.Context;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

/**
 * DrawerLayout whose drawers span its full width, without the margin DrawerLayout keeps free.
 */
public class FullDrawerLayout extends DrawerLayout {

    public FullDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            DrawerLayout.LayoutParams lp = (DrawerLayout.LayoutParams) child.getLayoutParams();
            // START and END gravities are resolved to LEFT or RIGHT using the child's layout
            // direction, so start-side drawers are also caught in right-to-left layouts.
            int gravity = GravityCompat.getAbsoluteGravity(lp.gravity, ViewCompat.getLayoutDirection(child));
            if (child.getVisibility() != GONE && (gravity & (Gravity.LEFT | Gravity.RIGHT)) != 0) {
                // Example: a 1080×1920 layout and a drawer with 0 margins give the drawer exactly
                // 1080×1920; a 16 px left margin gives it 1064 px.
                child.measure(MeasureSpec.makeMeasureSpec(width - lp.leftMargin - lp.rightMargin, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(height - lp.topMargin - lp.bottomMargin, MeasureSpec.EXACTLY));
            }
        }
    }
}
