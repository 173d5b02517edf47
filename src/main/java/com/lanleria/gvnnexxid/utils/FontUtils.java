package com.lanleria.gvnnexxid.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import java.util.HashMap;

/**
 * Applies the app's fonts. Each font type is its path under assets; a typeface is loaded once and
 * shared by every instance.
 */
public class FontUtils {
    public static final String FONT_TYPE_UTMAVO = "fonts/UTMAvo.ttf";
    public static final String FONT_TYPE_UTMAVO_BOLD = "fonts/UTMAvo-Bold.ttf";
    public static final String FONT_TYPE_UTMAVO_BOLD_ITALIC = "fonts/UTMAvo-BoldItalic.ttf";
    public static final String FONT_TYPE_ROBOTO_LIGHT = "fonts/Roboto-Light.ttf";

    private static final HashMap<String, Typeface> typefaces = new HashMap<>();

    private Context mContext;

    public FontUtils(Context context) {
        mContext = context;
    }

    public void setFont(String fontType, TextView textView) {
        Typeface typeface = typefaces.get(fontType);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(mContext.getAssets(), fontType);
            typefaces.put(fontType, typeface);
        }
        textView.setTypeface(typeface);
    }
}
