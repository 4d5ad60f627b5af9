/*
 * Undoes a registration when dispose is called, with kind choosing which pair of objects is
 * involved: target is the object something was registered with and handle is what was registered.
 * Most kinds remove the handle from a collection or listener list on the target. Kinds 5 and 9
 * carry their own state rules: a use counter and a nullable current value.
 */
package app.lifecycle.effects;

import android.content.Context;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import java.util.List;
import java.util.WeakHashMap;

public final class DisposableAction implements d0.L_2 {
    public final int kind;
    public final Object handle;
    public final Object target;

    /**
     * The second argument becomes target and the third becomes handle, the reverse of the field
     * order.
     */
    public DisposableAction(int i2, Object obj, Object obj2) {
        this.kind = i2;
        this.target = obj;
        this.handle = obj2;
    }

    @Override
    public final void dispose() {
        Object obj = this.handle;
        Object obj2 = this.target;
        switch (this.kind) {
            case 0:
                ((LifecycleOwner) obj2).getLifecycle().c((LifecycleDispatchObserver) obj);
                return;
            case 1:
                ((E.N_2) obj2).a.k((E.J_2) obj);
                return;
            case 2:
                ((E.H0_2) obj2).j.remove((E.H0_2) obj);
                return;
            case 3:
                E.H0_2 this_ = (E.H0_2) obj2;
                // Reads the entry from the handle's b value; when it is null there is nothing to
                // remove.
                E.y0_2 trackEntry = (E.y0_2) ((E.z0_2) obj).b.getValue();
                if (trackEntry != null) {
                    E.C0_2 track = trackEntry.A;
                    this_.i.remove(track);
                }
                return;
            case 4:
                ((E.H0_2) obj2).i.remove((E.C0_2) obj);
                return;
            case 5:
                K.B0_2 cache = (K.B0_2) obj2;
                // Reference count shared by users of the same view: with u at 2 this only drops it
                // to 1, and teardown runs only for the last user, when u reaches 0.
                cache.u--;
                if (cache.u == 0) {
                    WeakHashMap map = N1.S_2.a;
                    View view = (View) obj;
                    N1.J_2.j(view, null);
                    N1.S_2.p(view, null);
                    // Removing the listener that cache.v holds keeps the view from calling back
                    // into a cache whose count has already reached zero.
                    view.removeOnAttachStateChangeListener(cache.v);
                    return;
                }
                return;
            case 6:
                ((N.Y) obj2).C.add(obj);
                return;
            case 7:
                ((Context) obj2).getApplicationContext().unregisterComponentCallbacks((P0.U_2) obj);
                return;
            case 8:
                ((Context) obj2).getApplicationContext().unregisterComponentCallbacks((P0.V_2) obj);
                return;
            case 9:
                d0.f0_2 this_2 = (d0.f0_2) obj2;
                J.n_2 current = (J.n_2) this_2.getValue();
                // A null current value makes dispose do nothing; otherwise the holder, if present,
                // receives the wrapped value, and the state is cleared to null even when there is
                // no holder.
                if (current != null) {
                    J.m_2 update = new J.m_2(current);
                    J.l_2 holder2 = (J.l_2) obj;
                    if (holder2 != null) {
                        holder2.b(update);
                    }
                    this_2.setValue(null);
                    return;
                }
                return;
            case 10:
                ((S.O0_2) obj2).d.remove((ua.k_2) obj);
                return;
            case 11:
                ((R3.k_2) obj2).H.c((T3.m_2) obj);
                return;
            case 12:
                // Every entry in the list held by target is passed in turn to the object returned
                // by the handle's b.
                for (R3.k_2 entry : (List<R3.k_2>) ((d0.g1_2) obj2).getValue()) {
                    ((T3.i_2) obj).b().b(entry);
                }
                return;
            case 13:
                ((i.b_2) obj2).b((h.g_2) obj);
                return;
            default:
                ((i.b_2) obj2).b((h.k_2) obj);
                return;
        }
    }
}
