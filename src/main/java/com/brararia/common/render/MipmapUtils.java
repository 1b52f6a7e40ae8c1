/*
 * Uploads a bitmap as a full mipmap chain for the currently bound 2D texture. Each level is
 * rescaled from the previous one, with each side halved until both reach 1. Intermediate bitmaps
 * are recycled, and the caller's bitmap is left for the caller to free.
 */
package com.brararia.common.render;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.opengl.GLUtils;

import javax.microedition.khronos.opengles.GL11;

final class MipmapUtils {
        private static Matrix flipMatrix = new Matrix();
        static {
                flipMatrix.postScale(-1f, 1f);
        }

        /*
         * Calls GLUtils.texImage2D to upload the specified bitmap and its individual
         * mipmap levels.
         */
        public static void generateMipmaps(Bitmap bitmap) {
                int level = 0;
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                Bitmap previousLevel = bitmap;

                while(true) {
                        // This is checked before halving, so the 1x1 level is still uploaded
                        // before the loop stops. Example: 4x2 gives levels 4x2, 2x1 and 1x1, and
                        // the height stays at 1 once it reaches 1.
                        boolean endOfChain = (width == 1 && height == 1);
                        // Level 0 is scaled at the original size; createScaledBitmap may return
                        // the source bitmap itself, so the recycle checks compare against bitmap.
                        Bitmap levelBitmap = Bitmap.createScaledBitmap(previousLevel, width, height, true);
                        GLUtils.texImage2D( GL11.GL_TEXTURE_2D, level++, levelBitmap, 0);
                        if(width > 1)
                                width /= 2;
                        if(height > 1)
                                height /= 2;
                        // A level is freed only after the next level has been made from it, and
                        // the caller's bitmap is never recycled here.
                        if(previousLevel != bitmap)
                                previousLevel.recycle();
                        if(endOfChain) {
                                if(levelBitmap != bitmap)
                                        levelBitmap.recycle();
                                break;
                        }
                        previousLevel = levelBitmap;
                }
        }
}
