/*
 * Resolves a color resource id through the context's Resources into a packed ARGB int.
 */
package com.lanleria.gvnnexxid.utils;

import android.content.Context;

public class ColorUtils {


    public static int getColorFromResource(Context context,int idResource){
        int color = context.getResources().getColor(idResource);
        return color;
    }

}
