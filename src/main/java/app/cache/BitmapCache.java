/*
 * A multi-purpose holder whose storage and counter fields are read differently by each group of
 * methods, so the constructor used decides which methods are valid. With a LinkedHashMap it
 * indexes bitmaps weakly by key. put files entries and periodically calls evictCleared, which
 * trimToLevel also triggers. With an r_2 buffer it decodes length-prefixed integers, and with a
 * null storage it lazily lists media codecs of the counter's kind.
 */
package app.cache;

import H2.l_2;

import K2.r_2;

import O1.o;

import W6.x_2;

import X2.y_2;

import h3.j_2;

import android.graphics.Bitmap;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.collections.CollectionsKt;

public final class BitmapCache implements y_2, o {
    /**
     * Each method casts this to the type it expects: a map of key to ArrayList of CacheEntry, an
     * r_2 buffer, a MediaCodecInfo array or a BottomSheetBehavior. Calling a method of another
     * mode therefore throws ClassCastException.
     */
    public Object storage;
    /**
     * Holds puts since the last sweep, bytes consumed by readVarLong, or the MediaCodecList kind,
     * depending on mode.
     */
    public int counter;

    public BitmapCache() {
    }

    public BitmapCache(int i, Object obj) {
        this.counter = i;
        this.storage = obj;
    }

    public BitmapCache(T6.b_2 sourceHolder, int i) {
        x_2.h(sourceHolder);
        this.storage = sourceHolder;
        this.counter = i;
    }

    public BitmapCache(int i) {
        switch (i) {
            case 6:
                this.counter = 4;
                break;
            case 7:
                this.counter = 0;
                this.storage = new StringBuilder();
                break;
            case 10:
                // Eight bytes fit the longest encoding, since a lead byte of 0x01 announces seven
                // more.
                this.storage = new r_2(8);
                break;
            default:
                this.storage = new LinkedHashMap();
                break;
        }
    }

    public BitmapCache(int i, l_2... items) {
        this.counter = i;
        this.storage = items;
    }

    @Override
    public final boolean A() {
        return true;
    }

    // Drops entries whose bitmaps have already been garbage-collected.
    public final void evictCleared() {
        this.counter = 0;
        Iterator it = ((LinkedHashMap) this.storage).values().iterator();
        while (it.hasNext()) {
            ArrayList arrayList = (ArrayList) it.next();
            // A list of at most one entry is dropped when it is empty, when its entry has no
            // reference, or when the referent is gone.
            if (arrayList.size() <= 1) {
                CacheEntry cacheEntry = (CacheEntry) CollectionsKt.firstOrNull(arrayList);
                Reference reference;
                Object obj = null;
                if (!(cacheEntry == null || (reference = cacheEntry.reference) == null)) {
                    obj = reference.get();
                }
                if (obj == null) {
                    it.remove();
                }
            } else {
                int size = arrayList.size();
                int i = 0;
                // i counts removals, so i2 - i maps the original index onto the shrunk list.
                // Example [A cleared, B live, C cleared]: remove index 0, keep B, then remove
                // index 1, leaving [B].
                for (int i2 = 0; i2 < size; i2++) {
                    if ((((CacheEntry) arrayList.get(i2 - i)).reference.get() == null) != false) {
                        arrayList.remove(i2 - i);
                        i++;
                    }
                }
                if (arrayList.isEmpty()) {
                    it.remove();
                }
            }
        }
    }

    @Override
    public final boolean b(View view) {
        ((BottomSheetBehavior) this.storage).E(this.counter);
        return true;
    }

    // Reads a variable-length integer: the first set bit of the leading byte gives the number of extra bytes.
    public final long readVarLong(j_2 dataReader) {
        dataReader.f(((r_2) this.storage).a, 0, 1, false);
        int i = ((r_2) this.storage).a[0] & 255;
        // A zero lead byte has no marker bit, so Long.MIN_VALUE is returned as a sentinel and
        // counter is left untouched.
        if (i == 0) {
            return Long.MIN_VALUE;
        }
        int i2 = 128;
        int i3 = 0;
        // Each zero bit above the first set bit adds one trailing byte.
        while ((i & i2) == 0) {
            i2 >>= 1;
            i3++;
        }
        // Clearing the marker bit keeps the remaining low bits as the top of the value. Example:
        // lead 0x41 gives i3 = 1 and 0x01, a next byte 0x23 yields 0x0123 = 291, and counter grows
        // by 2.
        int j = i & (i2 ^ -1);
        dataReader.f(((r_2) this.storage).a, 1, i3, false);
        int b = 0;
        while (b < i3) {
            j = (j << 8) + (((r_2) this.storage).a[b + 1] & 255);
            b++;
        }
        this.counter = i3 + 1 + this.counter;
        return j;
    }

    public final synchronized void put(CacheKey cacheKey, Bitmap bitmap, Map map, int i) {
        LinkedHashMap map2 = (LinkedHashMap) this.storage;
        Object obj = map2.get(cacheKey);
        if (obj == null) {
            obj = new ArrayList();
            map2.put(cacheKey, obj);
        }
        ArrayList arrayList = (ArrayList) obj;
        // The identity hash together with the weak referent matches the same bitmap object, not
        // merely an equal one.
        int identityHashCode = System.identityHashCode(bitmap);
        CacheEntry cacheEntry = new CacheEntry(identityHashCode, new WeakReference(bitmap), map, i);
        int size = arrayList.size();
        int i2 = 0;
        // Entries stay ordered by descending generation; the same bitmap replaces its old entry.
        while (true) {
            if (i2 >= size) {
                arrayList.add(cacheEntry);
                break;
            }
            CacheEntry cacheEntry2 = (CacheEntry) arrayList.get(i2);
            // Example: with generations [5, 3] and a new generation 4 for a different bitmap,
            // index 0 is skipped and the entry is inserted at 1, giving [5, 4, 3]. On a tie the
            // new entry goes before the old one.
            if (i < cacheEntry2.generation) {
                i2++;
            } else if (cacheEntry2.hash == identityHashCode && cacheEntry2.reference.get() == bitmap) {
                arrayList.set(i2, cacheEntry);
                break;
            } else {
                arrayList.add(i2, cacheEntry);
                break;
            }
        }
        int i3 = this.counter;
        this.counter = i3 + 1;
        // Because of the post-increment, the sweep runs on the eleventh put after counter was
        // zeroed, and evictCleared zeroes it again.
        if (i3 >= 10) {
            evictCleared();
        }
    }

    public final synchronized void trimToLevel(int i) {
        // Levels 10, 15 or 40 sweep; levels 5 and 20 do not.
        if (i >= 10 && i != 20) {
            evictCleared();
        }
    }

    @Override
    public final MediaCodecInfo f(int i) {
        // The array is built once, on the first call of f or m, and kept in storage.
        if (((MediaCodecInfo[]) this.storage) == null) {
            this.storage = new MediaCodecList(this.counter).getCodecInfos();
        }
        return ((MediaCodecInfo[]) this.storage)[i];
    }

    @Override
    public final boolean j(String str, MediaCodecInfo.CodecCapabilities codecCapabilities) {
        return codecCapabilities.isFeatureRequired(str);
    }

    @Override
    public final int m() {
        if (((MediaCodecInfo[]) this.storage) == null) {
            this.storage = new MediaCodecList(this.counter).getCodecInfos();
        }
        return ((MediaCodecInfo[]) this.storage).length;
    }

    @Override
    public final boolean x(String str, String str2, MediaCodecInfo.CodecCapabilities codecCapabilities) {
        return codecCapabilities.isFeatureSupported(str);
    }
}
