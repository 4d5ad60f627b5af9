/*
 * Two-argument function that receives an n_2 and an Integer and renders a part for the captured
 * ChatRepository. classId 0 calls SummaryRow; any other value calls SummaryCard. Both receive
 * A_2.M(1) as their last argument.
 */
package app.devicelist;

import d0.A_2;
import d0.n_2;

import kotlin.jvm.functions.Function2;

public final class ScreenAction implements Function2
{
    public final int classId;
    public final ChatRepository viewModel;
    
    public ScreenAction(final int flags, final int classId, final ChatRepository viewModel) {
        this.classId = classId;
        this.viewModel = viewModel;
    }
    
    public final Object invoke(final Object o, final Object o2) {
        final int classId = this.classId;
        final n_2 composer = (n_2)o;
        ((Integer)o2).getClass();
        switch (classId) {
            default: {
                final int m = A_2.M(1);
                TrackerScreensKt.SummaryCard(this.viewModel, composer, m);
                return ia.A_2.a;
            }
            case 0: {
                final int m2 = A_2.M(1);
                TrackerScreensKt.SummaryRow(this.viewModel, composer, m2);
                return ia.A_2.a;
            }
        }
    }
}
