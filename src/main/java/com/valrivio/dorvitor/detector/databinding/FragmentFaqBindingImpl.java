/*
 * Binds a FAQ screen made of a scroll view, a container layout and thirteen included child
 * bindings: one contact block, eleven question-and-answer items and one item with an image. The
 * constructor takes the views and child bindings that mapBindings places in a 15-slot array,
 * registers each child as contained, and calls invalidateAll to schedule the first pass. Dirty
 * bits in mDirtyFlags link the methods: invalidateAll and onFieldChange set them under the object
 * lock, hasPendingBindings reads them, and executeBindings takes and clears them. executeBindings
 * fills the question and answer strings when bit 0x4 is set, then flushes every child.
 */
package com.valrivio.dorvitor.detector.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valrivio.dorvitor.detector.R;

public class FragmentFaqBindingImpl extends FragmentFaqBinding  {

    /**
     * Describes the included layouts for mapBindings: 15 slots in all, with every include nested
     * in the view at slot 1, the container layout.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(15);
        // The three arrays line up by position, so contact_us goes to slot 2, the eleven faq_item
        // layouts to slots 3 through 13, and faq_item_with_image to slot 14. All three arrays must
        // stay the same length and in step when an item is added or removed.
        sIncludes.setIncludes(1, 
            new String[] {"contact_us", "faq_item", "faq_item", "faq_item", "faq_item", "faq_item", "faq_item", "faq_item", "faq_item", "faq_item", "faq_item", "faq_item", "faq_item_with_image"},
            new int[] {2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14},
            new int[] {com.valrivio.dorvitor.detector.R.layout.contact_us, com.valrivio.dorvitor.detector.R.layout.faq_item, com.valrivio.dorvitor.detector.R.layout.faq_item, com.valrivio.dorvitor.detector.R.layout.faq_item,
                com.valrivio.dorvitor.detector.R.layout.faq_item, com.valrivio.dorvitor.detector.R.layout.faq_item, com.valrivio.dorvitor.detector.R.layout.faq_item, com.valrivio.dorvitor.detector.R.layout.faq_item,
                com.valrivio.dorvitor.detector.R.layout.faq_item, com.valrivio.dorvitor.detector.R.layout.faq_item, com.valrivio.dorvitor.detector.R.layout.faq_item, com.valrivio.dorvitor.detector.R.layout.faq_item,
                com.valrivio.dorvitor.detector.R.layout.faq_item_with_image});
        // No view here is located by resource id, so slots 0 and 1 plus the includes fill the
        // whole array.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.ScrollView scrollView;
    @NonNull
    private final android.widget.LinearLayout containerLayout;
    /**
     * The number in each faqItem name does not match its slot: faqItem1 sits in slot 3, faqItem9
     * in slot 11, faqItem10 in slot 12 and faqItem12 in slot 13.
     */
    @NonNull
    private final com.valrivio.dorvitor.detector.databinding.FaqItemBinding faqItem1;
    @NonNull
    private final com.valrivio.dorvitor.detector.databinding.FaqItemBinding faqItem10;
    @NonNull
    private final com.valrivio.dorvitor.detector.databinding.FaqItemBinding faqItem12;
    @NonNull
    private final com.valrivio.dorvitor.detector.databinding.FaqItemBinding faqItem2;
    @NonNull
    private final com.valrivio.dorvitor.detector.databinding.FaqItemBinding faqItem3;
    @NonNull
    private final com.valrivio.dorvitor.detector.databinding.FaqItemBinding faqItem4;
    @NonNull
    private final com.valrivio.dorvitor.detector.databinding.FaqItemBinding faqItem5;
    @NonNull
    private final com.valrivio.dorvitor.detector.databinding.FaqItemBinding faqItem6;
    @NonNull
    private final com.valrivio.dorvitor.detector.databinding.FaqItemBinding faqItem7;
    @NonNull
    private final com.valrivio.dorvitor.detector.databinding.FaqItemBinding faqItem8;
    @NonNull
    private final com.valrivio.dorvitor.detector.databinding.FaqItemBinding faqItem9;

    public FragmentFaqBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size of 15 must match the size given to sIncludes: slot 0 is the scroll view,
        // slot 1 the container, and slots 2 to 14 the child bindings.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private FragmentFaqBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields are observed: contactUs is field 0 and faqItemWithImage is field 1,
        // which is why onFieldChange switches on exactly those ids.
        super(bindingComponent, root, 2
            , (com.valrivio.dorvitor.detector.databinding.ContactUsBinding) bindings[2]
            , (com.valrivio.dorvitor.detector.databinding.FaqItemWithImageBinding) bindings[14]
            );
        // Makes this binding the container of the child, tying the child's rebinds to this
        // binding; each of the thirteen children goes through this call.
        setContainedBinding(this.contactUs);
        setContainedBinding(this.faqItemWithImage);
        this.scrollView = (android.widget.ScrollView) bindings[0];
        // Clears the tag that the slot lookup relied on, so the view carries no leftover marker.
        this.scrollView.setTag(null);
        this.containerLayout = (android.widget.LinearLayout) bindings[1];
        this.containerLayout.setTag(null);
        this.faqItem1 = (com.valrivio.dorvitor.detector.databinding.FaqItemBinding) bindings[3];
        setContainedBinding(this.faqItem1);
        this.faqItem10 = (com.valrivio.dorvitor.detector.databinding.FaqItemBinding) bindings[12];
        setContainedBinding(this.faqItem10);
        this.faqItem12 = (com.valrivio.dorvitor.detector.databinding.FaqItemBinding) bindings[13];
        setContainedBinding(this.faqItem12);
        this.faqItem2 = (com.valrivio.dorvitor.detector.databinding.FaqItemBinding) bindings[4];
        setContainedBinding(this.faqItem2);
        this.faqItem3 = (com.valrivio.dorvitor.detector.databinding.FaqItemBinding) bindings[5];
        setContainedBinding(this.faqItem3);
        this.faqItem4 = (com.valrivio.dorvitor.detector.databinding.FaqItemBinding) bindings[6];
        setContainedBinding(this.faqItem4);
        this.faqItem5 = (com.valrivio.dorvitor.detector.databinding.FaqItemBinding) bindings[7];
        setContainedBinding(this.faqItem5);
        this.faqItem6 = (com.valrivio.dorvitor.detector.databinding.FaqItemBinding) bindings[8];
        setContainedBinding(this.faqItem6);
        this.faqItem7 = (com.valrivio.dorvitor.detector.databinding.FaqItemBinding) bindings[9];
        setContainedBinding(this.faqItem7);
        this.faqItem8 = (com.valrivio.dorvitor.detector.databinding.FaqItemBinding) bindings[10];
        setContainedBinding(this.faqItem8);
        this.faqItem9 = (com.valrivio.dorvitor.detector.databinding.FaqItemBinding) bindings[11];
        setContainedBinding(this.faqItem9);
        // Stores this binding on the root view so a later bind on that view can return it.
        setRootTag(root);
        // Must run last, after every child field is assigned, because invalidateAll calls a method
        // on each child and would throw on a null one.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so only bit 0x4 (the resource-string bit) remains and
                // the next executeBindings reloads every question and answer. The children are
                // reset by the calls below.
                mDirtyFlags = 0x4L;
        }
        contactUs.invalidateAll();
        faqItem1.invalidateAll();
        faqItem2.invalidateAll();
        faqItem3.invalidateAll();
        faqItem4.invalidateAll();
        faqItem5.invalidateAll();
        faqItem6.invalidateAll();
        faqItem7.invalidateAll();
        faqItem8.invalidateAll();
        faqItem9.invalidateAll();
        faqItem10.invalidateAll();
        faqItem12.invalidateAll();
        faqItemWithImage.invalidateAll();
        // Schedules executeBindings; without this request the bits would stay set and no pass
        // would run.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true as soon as its own flags or any child reports pending work, checking
            // the children in the fixed order below. It returns false only when all thirteen
            // children are clear.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (contactUs.hasPendingBindings()) {
            return true;
        }
        if (faqItem1.hasPendingBindings()) {
            return true;
        }
        if (faqItem2.hasPendingBindings()) {
            return true;
        }
        if (faqItem3.hasPendingBindings()) {
            return true;
        }
        if (faqItem4.hasPendingBindings()) {
            return true;
        }
        if (faqItem5.hasPendingBindings()) {
            return true;
        }
        if (faqItem6.hasPendingBindings()) {
            return true;
        }
        if (faqItem7.hasPendingBindings()) {
            return true;
        }
        if (faqItem8.hasPendingBindings()) {
            return true;
        }
        if (faqItem9.hasPendingBindings()) {
            return true;
        }
        if (faqItem10.hasPendingBindings()) {
            return true;
        }
        if (faqItem12.hasPendingBindings()) {
            return true;
        }
        if (faqItemWithImage.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passes the same owner, null included, to every included binding so all of them observe
        // with one lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        contactUs.setLifecycleOwner(lifecycleOwner);
        faqItem1.setLifecycleOwner(lifecycleOwner);
        faqItem2.setLifecycleOwner(lifecycleOwner);
        faqItem3.setLifecycleOwner(lifecycleOwner);
        faqItem4.setLifecycleOwner(lifecycleOwner);
        faqItem5.setLifecycleOwner(lifecycleOwner);
        faqItem6.setLifecycleOwner(lifecycleOwner);
        faqItem7.setLifecycleOwner(lifecycleOwner);
        faqItem8.setLifecycleOwner(lifecycleOwner);
        faqItem9.setLifecycleOwner(lifecycleOwner);
        faqItem10.setLifecycleOwner(lifecycleOwner);
        faqItem12.setLifecycleOwner(lifecycleOwner);
        faqItemWithImage.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index the field was registered under: 0 for contactUs and 1 for
        // faqItemWithImage. Any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeContactUs((com.valrivio.dorvitor.detector.databinding.ContactUsBinding) object, fieldId);
            case 1 :
                return onChangeFaqItemWithImage((com.valrivio.dorvitor.detector.databinding.FaqItemWithImageBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeContactUs(com.valrivio.dorvitor.detector.databinding.ContactUsBinding ContactUs, int fieldId) {
        // Only field id 0 sets the bit; a change reported with any other field id returns false
        // and leaves the flags as they are. For example, id 0 turns flags 0x0 into 0x1, and the
        // true result reports that a rebind is needed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFaqItemWithImage(com.valrivio.dorvitor.detector.databinding.FaqItemWithImageBinding FaqItemWithImage, int fieldId) {
        // Same rule as onChangeContactUs, using bit 0x2: flags 0x1 become 0x3.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags inside the lock, so a change that arrives while the views
        // are being set marks a fresh bit for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only bit 0x4 starts the string work; bits 0x1 and 0x2 are cleared above and lead to
        // nothing beyond the child flushes below. For example, flags 0x5 load the strings, while
        // flags 0x1 skip them.
        if ((dirtyFlags & 0x4L) != 0) {
            // Each of the eleven items gets its answer and question from the root view's resources
            // at the time of the pass; contactUs and faqItemWithImage receive nothing here.
            this.faqItem1.setAnswer(getRoot().getResources().getString(R.string.faq_a1));
            this.faqItem1.setQuestion(getRoot().getResources().getString(R.string.faq_q1));
            this.faqItem10.setAnswer(getRoot().getResources().getString(R.string.faq_a10));
            this.faqItem10.setQuestion(getRoot().getResources().getString(R.string.faq_q10));
            this.faqItem12.setAnswer(getRoot().getResources().getString(R.string.faq_a12));
            this.faqItem12.setQuestion(getRoot().getResources().getString(R.string.faq_q12));
            this.faqItem2.setAnswer(getRoot().getResources().getString(R.string.faq_a2));
            this.faqItem2.setQuestion(getRoot().getResources().getString(R.string.faq_q2));
            this.faqItem3.setAnswer(getRoot().getResources().getString(R.string.faq_a3));
            this.faqItem3.setQuestion(getRoot().getResources().getString(R.string.faq_q3));
            this.faqItem4.setAnswer(getRoot().getResources().getString(R.string.faq_a4));
            this.faqItem4.setQuestion(getRoot().getResources().getString(R.string.faq_q4));
            this.faqItem5.setAnswer(getRoot().getResources().getString(R.string.faq_a5));
            this.faqItem5.setQuestion(getRoot().getResources().getString(R.string.faq_q5));
            this.faqItem6.setAnswer(getRoot().getResources().getString(R.string.faq_a6));
            this.faqItem6.setQuestion(getRoot().getResources().getString(R.string.faq_q6));
            this.faqItem7.setAnswer(getRoot().getResources().getString(R.string.faq_a7));
            this.faqItem7.setQuestion(getRoot().getResources().getString(R.string.faq_q7));
            this.faqItem8.setAnswer(getRoot().getResources().getString(R.string.faq_a8));
            this.faqItem8.setQuestion(getRoot().getResources().getString(R.string.faq_q8));
            this.faqItem9.setAnswer(getRoot().getResources().getString(R.string.faq_a9));
            this.faqItem9.setQuestion(getRoot().getResources().getString(R.string.faq_q9));
        }
        // Flushes each child's pending bindings right after the parent's values are set, so the
        // new strings reach the child views in this same pass.
        executeBindingsOn(contactUs);
        executeBindingsOn(faqItem1);
        executeBindingsOn(faqItem2);
        executeBindingsOn(faqItem3);
        executeBindingsOn(faqItem4);
        executeBindingsOn(faqItem5);
        executeBindingsOn(faqItem6);
        executeBindingsOn(faqItem7);
        executeBindingsOn(faqItem8);
        executeBindingsOn(faqItem9);
        executeBindingsOn(faqItem10);
        executeBindingsOn(faqItem12);
        executeBindingsOn(faqItemWithImage);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Ignores both the id and the value and returns true for every call.
        return true;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): contactUs
        flag 1 (0x2L): faqItemWithImage
        flag 2 (0x4L): null
    flag mapping end*/
}
