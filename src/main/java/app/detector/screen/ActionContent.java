/*
 * Renders one row for a Composer, picking one of two row composables by which constructor built
 * the object. The String-typed constructor sets mode 0 and sends title, subtitle, amount and the
 * type string to ScanScreenKt.LabelRow. The ImageVector constructor sets mode 1 and sends the
 * icon, amount, title and subtitle to DetailWidgets.IconValueRow. invoke reads the Composer from
 * its first argument and never reads the second.
 */
package app.detector.screen;

import kotlin.Unit;

import runtime.ComposeHelpers;
import runtime.Composer;

import vector.ImageVector;

import widgets.DetailWidgets;

import kotlin.jvm.functions.Function2;

public final class ActionContent implements Function2 {

    // 0 shows a text row, any other value an icon row.
    public final int mode;
    /**
     * Holds an ImageVector when mode is 1 and a String when mode is 0. invoke casts by mode, so a
     * type that doesn't match mode throws ClassCastException.
     */
    public final Object type;
    public final long amount;
    public final String title;
    public final String subtitle;

    public ActionContent(ImageVector type, long amount, String title, String subtitle, int changed) {
        this.mode = 1;
        this.type = type;
        this.amount = amount;
        this.title = title;
        this.subtitle = subtitle;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        switch (mode) {
            case 0:
                {
                    var result2 = (Composer) o;
                    // Each branch passes its own fixed value to updateChangedFlags unchanged: 3511
                    // here and 3505 for the icon row.
                    var changed2 = ComposeHelpers.updateChangedFlags(3511);
                    var l2 = title;
                    var l3 = subtitle;
                    var l = (String) type;

                    ScanScreenKt.LabelRow(l2,
                            l3,
                            amount,
                            l,
                            result2,
                            changed2);

                    return Unit.INSTANCE;
                }
            default:
                {
                    var result2 = (Composer) o;
                    var changed2 = ComposeHelpers.updateChangedFlags(3505);
                    var l2 = title;
                    var l3 = subtitle;

                    DetailWidgets.IconValueRow((ImageVector) type,
                            amount,
                            l2,
                            l3,
                            result2,
                            changed2);

                    return Unit.INSTANCE;
                }
        }
    }

    public ActionContent(String title, String subtitle, long amount, String type, int changed) {
        this.mode = 0;
        this.title = title;
        this.subtitle = subtitle;
        this.amount = amount;
        this.type = type;
    }
}
