/*
 * Paint subclass whose mode field switches behaviour. With mode 0, setAlpha clamps the value to
 * 0..255 and setTextLocales has no effect. With any other mode, alpha passes through to Paint
 * unchanged. The PorterDuff constructor builds the paint with flag 1, Paint.ANTI_ALIAS_FLAG, and
 * installs a PorterDuffXfermode for the given mode.
 */
package graphics.paint;

import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.os.LocaleList;

import k5.f_2;

public final class CompatPaint extends Paint
{
    public final int mode;
    
    public CompatPaint() {
        super();
        this.mode = 0;
    }
    
    /**
     * n is passed to Paint as its flags bitmask. mode selects the branch used in setAlpha and
     * setTextLocales.
     */
    public CompatPaint(final int n, final int mode) {
        super(n);
        this.mode = mode;
    }
    
    public CompatPaint(final PorterDuff.Mode porterDuffMode) {
        super(1);
        this.mode = 0;
        this.setXfermode(new PorterDuffXfermode(porterDuffMode));
    }
    
    private final void applyLocales(final LocaleList locales) {
    }
    
    @Override
    public void setAlpha(final int n) {
        switch (this.mode) {
            default: {
                super.setAlpha(n);
                return;
            }
            case 0: {
                if (Build.VERSION.SDK_INT < 30) {
                    // Older platforms: apply the clamped alpha through the color.
                    final int color = this.getColor();
                    final PointF point = f_2.a_2;
                    // The clamped value replaces the color's top byte while keeping its RGB bits.
                    // For example, n = 300 clamps to 255, and color 0x80FF0000 becomes 0xFFFF0000.
                    this.setColor(Math.max(0, Math.min(255, n)) << 24 | color & 0xFFFFFF);
                    return;
                }
                final PointF point = f_2.a_2;
                super.setAlpha(Math.max(0, Math.min(255, n)));
                return;
            }
        }
    }
    
    @Override
    public void setTextLocales(final LocaleList textLocales) {
        // The default branch has no break, so it falls into the empty case 0. Mode 0 never calls
        // the superclass, so locales are ignored for it.
        switch (this.mode) {
            default: {
                super.setTextLocales(textLocales);
            }
            case 0: {}
        }
    }
}
