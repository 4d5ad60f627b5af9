/*
 * Carries the twelve values of a device details panel. When invoked with a Composer as the first
 * argument, it hands them to ScanScreenKt.DeviceDetails in the order the constructor takes them,
 * followed by the Composer and the result of updateChangedFlags(1). The second invoke argument is
 * not read. The object keeps no state besides its final fields, so one instance can be invoked
 * again to pass the same data.
 */
package app.detector.screen;

import app.attribution.Confidence;

import kotlin.Unit;

import runtime.ComposeHelpers;
import runtime.Composer;

import java.util.List;

import kotlin.jvm.functions.Function2;

public final class ButtonContent implements Function2 {

    public final String title;
    public final String subtitle;
    public final Confidence image;
    public final List actions;
    public final String text1;
    public final String text2;
    public final String text3;
    public final String text4;
    public final String text5;
    public final String text6;
    public final String text7;
    public final List items;

    public ButtonContent(String title, String subtitle, Confidence image, List actions, String text1,
                         String text2, String text3, String text4, String text5, String text6,
                         String text7, List items, int changed) {
        this.title = title;
        this.subtitle = subtitle;
        this.image = image;
        this.actions = actions;
        this.text1 = text1;
        this.text2 = text2;
        this.text3 = text3;
        this.text4 = text4;
        this.text5 = text5;
        this.text6 = text6;
        this.text7 = text7;
        this.items = items;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        var result2 = ((Composer) o);
        var result = ComposeHelpers.updateChangedFlags(1);
        // Only text7 and items go through renamed locals, and they still fill the eleventh and
        // twelfth places.
        var content4 = text7;
        var data = items;

        ScanScreenKt.DeviceDetails(title,
                subtitle,
                image,
                actions,
                text1,
                text2,
                text3,
                text4,
                text5,
                text6,
                content4,
                data,
                result2,
                result);

        return Unit.INSTANCE;
    }
}
