/*
 * Recolors image pixels: pure white loses its alpha and becomes transparent, every other pixel
 * becomes the opaque given color, and with blank set every pixel gets one fixed value.
 */
package atp;

import java.awt.Color;
import java.awt.image.RGBImageFilter;

class ColorFilter extends RGBImageFilter {

    Color color;

    boolean blank = false;

    ColorFilter(Color color) {
        this.color = color;
        blank = false;
        canFilterIndexColorModel = true;
    }

    public int filterRGB(int x, int y, int rgb) {
        if (blank) {
            return 0x1FFF0000;
        }
        rgb &= 0xFFFFFF;
        if (rgb == 0xFFFFFF) {
            return rgb;
        }
        return 0xFF000000 | color.getRGB();
    }
}
