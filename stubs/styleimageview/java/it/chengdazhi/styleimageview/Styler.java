// Stand-in for it.chengdazhi.styleimageview.Styler of the StyleImageView library: draws a bitmap
// through a colour matrix for a style mode, with brightness, contrast and saturation on top.
package it.chengdazhi.styleimageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

public class Styler {

    /** Mode numbers the app uses. Any other mode is drawn like NONE. */
    private static final int NONE = -1;
    private static final int SATURATION = 0;
    private static final int BRIGHT = 6;
    private static final int VINTAGE_PINHOLE = 7;
    private static final int KODACHROME = 8;

    /**
     * Returns a new ARGB bitmap of the same size: the style of the mode, then the saturation, the
     * contrast (a factor about the middle value 128) and the brightness (added to each channel).
     * Mode NONE or SATURATION with brightness 0, contrast 1 and saturation 1 gives an unchanged copy.
     */
    public static Bitmap addStyleToBitmap(Context context, Bitmap bitmap, int mode, int brightness,
                                          float contrast, float saturation) {
        ColorMatrix matrix = styleMatrix(mode);

        ColorMatrix saturationMatrix = new ColorMatrix();
        saturationMatrix.setSaturation(saturation);
        matrix.postConcat(saturationMatrix);

        float offset = 128 * (1 - contrast) + brightness;
        matrix.postConcat(new ColorMatrix(new float[]{
                contrast, 0, 0, 0, offset,
                0, contrast, 0, 0, offset,
                0, 0, contrast, 0, offset,
                0, 0, 0, 1, 0}));

        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(result).drawBitmap(bitmap, 0, 0, paint);
        return result;
    }

    private static ColorMatrix styleMatrix(int mode) {
        switch (mode) {
            case BRIGHT:
                // Every channel a tenth stronger and lifted by 30.
                return new ColorMatrix(new float[]{
                        1.1f, 0, 0, 0, 30,
                        0, 1.1f, 0, 0, 30,
                        0, 0, 1.1f, 0, 30,
                        0, 0, 0, 1, 0});
            case VINTAGE_PINHOLE:
                // The usual sepia weights, mixed 70/30 with the original and slightly faded.
                return new ColorMatrix(new float[]{
                        0.7f * 0.393f + 0.3f, 0.7f * 0.769f, 0.7f * 0.189f, 0, 12,
                        0.7f * 0.349f, 0.7f * 0.686f + 0.3f, 0.7f * 0.168f, 0, 8,
                        0.7f * 0.272f, 0.7f * 0.534f, 0.7f * 0.131f + 0.3f, 0, 0,
                        0, 0, 0, 1, 0});
            case KODACHROME:
                // Contrast 1.25 about 128, with red raised and blue lowered for a warm cast.
                return new ColorMatrix(new float[]{
                        1.35f, 0, 0, 0, -32,
                        0, 1.25f, 0, 0, -32,
                        0, 0, 1.1f, 0, -32,
                        0, 0, 0, 1, 0});
            case SATURATION:
            case NONE:
            default:
                // Saturation itself is applied for every mode, after this matrix.
                return new ColorMatrix();
        }
    }
}
