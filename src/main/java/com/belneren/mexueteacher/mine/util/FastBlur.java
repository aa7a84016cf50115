/*
 * Blurs a bitmap with a stack blur. The image is first shrunk by downSampleRatio. One horizontal
 * pass and then one vertical sliding-window pass replace each colour channel with a
 * triangle-weighted average of its neighbours. Both passes keep a ring buffer of the current 2r+1
 * samples plus running sums, so each pixel costs the same whatever the radius. The horizontal pass
 * fills per-channel arrays that the vertical pass reads, and the vertical pass writes back into
 * the pixel array while keeping each pixel's original alpha.
 */
package com.belneren.mexueteacher.mine.util;

import android.graphics.Bitmap;

public class FastBlur {
    /**
     * Static and shared by every caller, so changing it alters the output size of all later blurs;
     * with 8, a 400x240 bitmap becomes 50x30.
     */
    public static int downSampleRatio = 8;
    /**
     * FAST模糊
     *
     * @param bmp    原图，先按 downSampleRatio 缩小
     * @param radius 模糊半径，小于1时返回 null
     * @return 模糊后的缩小图
     */
    public static Bitmap blur(Bitmap bmp, float radius) {
        // Integer division, so both sides must be at least downSampleRatio; createScaledBitmap
        // rejects a zero width or height.
        int destWidth = bmp.getWidth() / downSampleRatio;
        int destHeight = bmp.getHeight() / downSampleRatio;
        bmp = Bitmap.createScaledBitmap(bmp, destWidth, destHeight, false);

        // The radius is truncated, so 0.9 becomes 0 and yields null, after the downscale has
        // already run.
        int r = (int) radius;
        if (r < 1) {
            return null;
        }

        int w = bmp.getWidth();
        int h = bmp.getHeight();

        int[] pix = new int[w * h];
        bmp.getPixels(pix, 0, w, 0, 0, w, h);

        int wm = w - 1;
        int hm = h - 1;
        int wh = w * h;
        int div = r + r + 1;

        int[] rArray = new int[wh];
        int[] gArray = new int[wh];
        int[] bArray = new int[wh];
        int index;
        int yp;
        int yw = yp = 0;
        int yi = 0;
        int[] vmin = new int[Math.max(w, h)];

        // The window weights are 1,2,...,r+1,...,2,1 and total (r+1)^2; for r=2 they are
        // 1,2,3,2,1, summing to 9. dv maps any weighted sum of 0..255 values to its average, e.g.
        // dv[9*200]=200, and its 256*9=2304 entries cover the largest sum of 255*9=2295.
        int divSum = (div + 1) >> 1;
        divSum *= divSum;
        int[] dv = new int[256 * divSum];
        for (int i = 0; i < dv.length; i++) {
            dv[i] = (i / divSum);
        }

        int[][] stack = new int[div][3];

        int stackPointer;
        int stackStart;
        int[] sir;
        int rSum;
        int gSum;
        int bSum;
        int rOutSum;
        int gOutSum;
        int bOutSum;
        int rInSum;
        int gInSum;
        int bInSum;

        int radiusPlus1 = r + 1;

        for (int y = 0; y < h; y++) {
            // outSum covers the centre and left half of the window and inSum the right half, while
            // rSum, gSum and bSum hold the full weighted totals.
            rSum = gSum = bSum = rInSum = gInSum = bInSum = rOutSum = gOutSum = bOutSum = 0;

            for (int i = -r; i <= r; i++) {
                // Samples before the row start repeat the first pixel, and a radius wider than the
                // row clamps to the last pixel.
                index = yi + Math.min(wm, Math.max(i, 0));
                sir = stack[i + r];

                sir[0] = (pix[index] & 0xFF0000) >> 16;
                sir[1] = (pix[index] & 0xFF00) >> 8;
                sir[2] = pix[index] & 0xFF;

                int rbs = radiusPlus1 - Math.abs(i);
                rSum += sir[0] * rbs;
                gSum += sir[1] * rbs;
                bSum += sir[2] * rbs;

                if (i > 0) {
                    rInSum += sir[0];
                    gInSum += sir[1];
                    bInSum += sir[2];
                } else {
                    rOutSum += sir[0];
                    gOutSum += sir[1];
                    bOutSum += sir[2];
                }
            }

            stackPointer = r;

            for (int x = 0; x < w; x++) {
                rArray[yi] = dv[rSum];
                gArray[yi] = dv[gSum];
                bArray[yi] = dv[bSum];

                // Moving right lowers the weight of every sample in the left half by one, so the
                // whole outSum is subtracted before the oldest sample leaves the ring.
                rSum -= rOutSum;
                gSum -= gOutSum;
                bSum -= bOutSum;

                stackStart = stackPointer - r + div;
                sir = stack[stackStart % div];

                rOutSum -= sir[0];
                gOutSum -= sir[1];
                bOutSum -= sir[2];

                if (y == 0) {
                    // The clamped column of the sample entering at x+r+1 is the same for every
                    // row, so it is computed on the first row and reused.
                    vmin[x] = Math.min(x + r + 1, wm);
                }
                index = yw + vmin[x];

                sir[0] = (pix[index] & 0xFF0000) >> 16;
                sir[1] = (pix[index] & 0xFF00) >> 8;
                sir[2] = pix[index] & 0xFF;

                rInSum += sir[0];
                gInSum += sir[1];
                bInSum += sir[2];

                rSum += rInSum;
                gSum += gInSum;
                bSum += bInSum;

                // The new centre sample moves from the right-half sum to the left-half sum, ready
                // for the next step.
                stackPointer = (stackPointer + 1) % div;
                sir = stack[(stackPointer) % div];

                rOutSum += sir[0];
                gOutSum += sir[1];
                bOutSum += sir[2];

                rInSum -= sir[0];
                gInSum -= sir[1];
                bInSum -= sir[2];

                yi++;
            }

            yw += w;
        }

        for (int x = 0; x < w; x++) {
            rSum = gSum = bSum = rInSum = gInSum = bInSum = rOutSum = gOutSum = bOutSum = 0;
            // Starts r rows above the top; negative offsets are clamped to row 0, which repeats
            // the first row.
            yp = -r * w;

            for (int i = -r; i <= r; i++) {
                yi = Math.max(0, yp) + x;

                sir = stack[i + r];

                sir[0] = rArray[yi];
                sir[1] = gArray[yi];
                sir[2] = bArray[yi];

                int rbs = radiusPlus1 - Math.abs(i);

                rSum += rArray[yi] * rbs;
                gSum += gArray[yi] * rbs;
                bSum += bArray[yi] * rbs;

                if (i > 0) {
                    rInSum += sir[0];
                    gInSum += sir[1];
                    bInSum += sir[2];
                } else {
                    rOutSum += sir[0];
                    gOutSum += sir[1];
                    bOutSum += sir[2];
                }

                // Stops advancing once i reaches hm, so offsets never pass the last row when the
                // image is shorter than the window.
                if (i < hm) {
                    yp += w;
                }
            }

            yi = x;
            stackPointer = r;

            for (int y = 0; y < h; y++) {
                // Preserve alpha channel: ( 0xff << 24 )
                pix[yi] = (pix[yi] & 0xFF000000) | (dv[rSum] << 16) | (dv[gSum] << 8) | dv[bSum];

                rSum -= rOutSum;
                gSum -= gOutSum;
                bSum -= bOutSum;

                stackStart = stackPointer - r + div;
                sir = stack[stackStart % div];

                rOutSum -= sir[0];
                gOutSum -= sir[1];
                bOutSum -= sir[2];

                if (x == 0) {
                    // vmin is reused for rows and holds the clamped offset (row times w) of the
                    // sample entering below; the first column overwrites the horizontal values it
                    // held.
                    vmin[y] = Math.min(y + radiusPlus1, hm) * w;
                }
                index = x + vmin[y];

                sir[0] = rArray[index];
                sir[1] = gArray[index];
                sir[2] = bArray[index];

                rInSum += sir[0];
                gInSum += sir[1];
                bInSum += sir[2];

                rSum += rInSum;
                gSum += gInSum;
                bSum += bInSum;

                stackPointer = (stackPointer + 1) % div;
                sir = stack[stackPointer];

                rOutSum += sir[0];
                gOutSum += sir[1];
                bOutSum += sir[2];

                rInSum -= sir[0];
                gInSum -= sir[1];
                bInSum -= sir[2];

                yi += w;
            }
        }

        // The result is the scaled bitmap of size w by h, not one at the input's size.
        bmp.setPixels(pix, 0, w, 0, 0, w, h);

        return bmp;
    }
}
