/*
 * Callback that asks to pin one of two widgets for the captured context. Indices 0 and 1 go
 * through OnboardingScreensKt.requestWidgetPin with a tag, and the rest through
 * WidgetContent.requestPinWidget without one.
 */
package app.onboarding;

import android.content.Context;

import app.dorvitor.widget.WidgetContent;

import com.valrivio.dorvitor.detector.ui.widget.LastScanResultWidgetReceiver;
import com.valrivio.dorvitor.detector.ui.widget.SecurityStreakWidgetReceiver;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class WidgetReceiverLambda implements Function0<Unit> {
    public final int index;
    public final Context context;

    public WidgetReceiverLambda(Context context, int index) {
        this.index = index;
        this.context = context;
    }

    @Override
    public final Unit invoke() {
        // 0 picks the security streak receiver with tag security_streak and 1 the last scan
        // receiver with tag last_scan. 2 picks the security streak receiver, and any other value,
        // negatives included, picks the last scan receiver.
        switch (this.index) {
            case 0:
                OnboardingScreensKt.requestWidgetPin(this.context, SecurityStreakWidgetReceiver.class, "security_streak");
                return Unit.INSTANCE;
            case 1:
                OnboardingScreensKt.requestWidgetPin(this.context, LastScanResultWidgetReceiver.class, "last_scan");
                return Unit.INSTANCE;
            case 2:
                WidgetContent.requestPinWidget(this.context, SecurityStreakWidgetReceiver.class);
                return Unit.INSTANCE;
            default:
                WidgetContent.requestPinWidget(this.context, LastScanResultWidgetReceiver.class);
                return Unit.INSTANCE;
        }
    }
}
