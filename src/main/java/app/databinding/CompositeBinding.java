/*
 * Adds static lookup tables to the composite binding and a dirty flag that it spreads to its two
 * nested bindings. N0 sets its own flag to 4, calls N0 on the header and then on the item, and
 * only then calls Q0. L0 reports true if this object or either child reports dirty, and I0 clears
 * its own flag and calls J0 on both children.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

public final class CompositeBinding extends CompositeBaseBinding {

    public static final o5.a sIncludes = new o5.a(26);
    static {
        // included layouts of slot 1: tags, view indices and layout ids
        String[] includeTags = {"report_details_chips_layout", "report_detail_frag_is_found"};
        // Kept the same length as its two neighbours and in the same order: position 0 pairs the
        // chips tag with index 3, position 1 pairs the other tag with index 4.
        int[] includeIndices = {3, 4};
        int[] includeLayouts = {2131559315, 2131559313};
        ((String[][]) sIncludes.B)[1] = includeTags;
        ((int[][]) sIncludes.C)[1] = includeIndices;
        ((int[][]) sIncludes.D)[1] = includeLayouts;
    }

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Indices here start at 2 and skip 3 and 4, the two values the include table above uses;
        // index 1 has no entry.
        sViewsWithIds.put(2131363014, 2);
        sViewsWithIds.put(2131362807, 5);
        sViewsWithIds.put(2131362278, 6);
        sViewsWithIds.put(2131362524, 7);
        sViewsWithIds.put(2131362266, 8);
        sViewsWithIds.put(2131362595, 9);
        sViewsWithIds.put(2131362775, 10);
        sViewsWithIds.put(2131361943, 11);
        sViewsWithIds.put(2131362264, 12);
        sViewsWithIds.put(2131363046, 13);
        sViewsWithIds.put(2131363045, 14);
        sViewsWithIds.put(2131362637, 15);
        sViewsWithIds.put(2131363050, 16);
        sViewsWithIds.put(2131363049, 17);
        sViewsWithIds.put(2131363039, 18);
        sViewsWithIds.put(2131363035, 19);
        sViewsWithIds.put(2131362805, 20);
        sViewsWithIds.put(2131362804, 21);
    }

    public long dirtyFlags;

    public CompositeBinding(W1.b_2 bindingComponent, View root, FormBaseBinding formBaseBinding, ItemBaseBinding itemBaseBinding, View view) {
        super(bindingComponent, root, formBaseBinding, itemBaseBinding, view);
    }

    @Override
    public final void I0() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
        this.header.J0();
        this.item.J0();
    }

    @Override
    public final boolean L0() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Checked only after the own flag and in this order; the first true result returns at
        // once, so item.L0 is not called when the header already reports dirty.
        if (this.header.L0()) {
            return true;
        }
        if (this.item.L0()) {
            return true;
        }
        return false;
    }

    @Override
    public final void N0() {
        synchronized (this) {
            dirtyFlags = 4L;
        }
        this.header.N0();
        this.item.N0();
        Q0();
    }
}
