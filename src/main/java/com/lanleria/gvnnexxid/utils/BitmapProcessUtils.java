package com.lanleria.gvnnexxid.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class BitmapProcessUtils {

    /**
     * Returns a new bitmap turned clockwise by the given degrees.
     */
    public static Bitmap rotateImage(Bitmap source, float degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }
}
