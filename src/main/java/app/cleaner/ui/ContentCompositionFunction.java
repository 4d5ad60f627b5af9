/*
 * Draws the body of one tool tab, picked by the kind field, by passing the captured state and
 * callbacks to the matching DashboardScreensKt screen. invoke draws only when c.U returns true. It
 * then maps the tab to a 1-based number and brackets each branch between c.e0 with a branch key
 * and c.q(false). For cases 2 and 6 it reuses or rebuilds helper lambdas through c.R and c.p0. A
 * null tab, or one whose ordinal is 6 or more, throws IllegalStateFail.
 */
package app.cleaner.ui;

import app.dorvitor.ui.DeferredAction;

import app.callbacks.BooleanCallback;

import app.common.IllegalStateFail;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ContentCompositionFunction implements Function2 {
                public final boolean expanded;
                public final ToolTab kind;
                public final SecurityScanUiState state;
                public final Function0 onBack;
                public final BooleanCallback onSelect;
                public final BooleanCallback onPrimary;
                public final BooleanCallback onSecondary;
                public final StorageCleanupUiState config;
                public final Boolean enabled;
                public final BooleanCallback onChange;
                public final Function0 onOpen;
                public final Function0 onCancel;
                public final Function0 onRetry;
                public final HiddenLockerUiState model;
                public final BooleanCallback onItem;
                public final BooleanCallback onFilter;
                public final Function0 onSave;
                public final Function0 onConfirm;
                public final d0.f0_2 visibility;
                public final h.n_2 scrollState;
                public final h.n_2 listState;
                public final BooleanCallback onStart;
                public final BooleanCallback onEnd;
                public final Function0 onDone;
                public final boolean compact;
                public final int changed;

                /**
                 * Parameter and field names differ, and each argument is stored by position:
                 * onThreatClick goes to onSelect and showAllStorage goes to expanded. The last
                 * argument, mode, is kept in the changed field and reaches HiddenVaultContent; it
                 * is not the local changed used in invoke.
                 */
                public ContentCompositionFunction(ToolTab toolTab, SecurityScanUiState securityState, Function0 onBack, BooleanCallback onThreatClick, BooleanCallback onScanNow, BooleanCallback onReset, StorageCleanupUiState storageConfig, Boolean storageBusy, BooleanCallback onStorageConfigChange, Function0 onScanStorage, Function0 onCancelStorage, Function0 onCleanStorage, boolean showAllStorage, HiddenLockerUiState hiddenState, BooleanCallback onAddPhoto, BooleanCallback onAddVideo, Function0 onChangePin, Function0 onDisableVault, d0.f0_2 hiddenUnlocked, h.n_2 hiddenScrollState, h.n_2 hiddenListState, BooleanCallback onLock, BooleanCallback onForgotPin, Function0 onSetupPin, boolean isLandscape, int mode) {
                this.kind = toolTab;
                this.state = securityState;
                this.onBack = onBack;
                this.onSelect = onThreatClick;
                this.onPrimary = onScanNow;
                this.onSecondary = onReset;
                this.config = storageConfig;
                this.enabled = storageBusy;
                this.onChange = onStorageConfigChange;
                this.onOpen = onScanStorage;
                this.onCancel = onCancelStorage;
                this.onRetry = onCleanStorage;
                this.expanded = showAllStorage;
                this.model = hiddenState;
                this.onItem = onAddPhoto;
                this.onFilter = onAddVideo;
                this.onSave = onChangePin;
                this.onConfirm = onDisableVault;
                this.visibility = hiddenUnlocked;
                this.scrollState = hiddenScrollState;
                this.listState = hiddenListState;
                this.onStart = onLock;
                this.onEnd = onForgotPin;
                this.onDone = onSetupPin;
                this.compact = isLandscape;
                this.changed = mode;
            }
    @Override
    public final Object invoke(Object composer, Object i) {
        d0.n_2 composer1 = (d0.n_2) composer;
        // i must be a non-null Integer, because unboxing null throws NullPointerException.
        int num = (Integer) i;
        d0.t_2 c = (d0.t_2) composer1;
        // Worked check: num 2 gives c.U(0, false) and num 3 gives c.U(1, true). When c.U returns
        // false, the else branch calls c.X and no screen function runs.
        if (c.U(num & 1, (num & 3) != 2)) {
            // 1-based position of the tab; no tab falls through to the default branch
            int changed = 0;
            if (kind != null) {
                changed = kind.ordinal() + 1;
            }
            // Sentinel compared against the results of c.R below; getting it back forces a new
            // helper object to be built and passed to c.p0.
            d0.Z_2 emptyValue = d0.m_2.a;
            Boolean booleanValue = enabled;
            BooleanCallback callback = onChange;
            // Example: the third ToolTab constant has ordinal 2, so changed is 3 and only the c.e0
            // and c.q pair runs; cases 4 and 5 behave the same.
            switch (changed) {
                case 1:
                    c.e0(522861440);
                    DashboardScreensKt.SecurityScreen(state, onBack, onSelect, onPrimary, onSecondary, c, 0);
                    c.q(false);
                    break;
                case 2: {
                    c.e0(522873122);
                    Function0 function0 = onOpen;
                    // The single | evaluates every c.f call even after one returns true, so all
                    // three values are passed to c.f on every pass; using || would skip the later
                    // calls.
                    boolean rememberedValue = c.f(booleanValue) | c.f(callback) | c.f(function0);
                    Object obj2 = c.R();
                    // The object from c.R is reused unless a c.f check returned true or it equals
                    // emptyValue; in that case a new DeferredAction is built and passed to c.p0.
                    if (rememberedValue || obj2 == emptyValue) {
                        obj2 = new DeferredAction(booleanValue, callback, function0, 8);
                        c.p0(obj2);
                    }
                    // onOpen is not passed directly; StorageScreen gets the DeferredAction that
                    // wraps booleanValue, callback and onOpen.
                    DashboardScreensKt.StorageScreen(config, (Function0) obj2, onCancel, onRetry, expanded, c, 0);
                    c.q(false);
                    break;
                }
                case 3:
                    c.e0(522892200);
                    c.q(false);
                    break;
                case 4:
                    c.e0(522893800);
                    c.q(false);
                    break;
                case 5:
                    c.e0(522895112);
                    c.q(false);
                    break;
                case 6: {
                    c.e0(522898335);
                    Function0 function01 = onConfirm;
                    // Three helpers are checked in the same fixed sequence on every pass: a
                    // VisibilityResetAction, then a VaultPickerLauncher for scrollState, then one
                    // for listState.
                    boolean rememberedValue1 = c.f(function01) | c.f(visibility);
                    Object obj3 = c.R();
                    if (rememberedValue1 || obj3 == emptyValue) {
                        // Mode 2 of VisibilityResetAction runs onConfirm first and then sets
                        // visibility to null.
                        obj3 = new VisibilityResetAction(function01, visibility, 2);
                        c.p0(obj3);
                    }
                    Function0 function02 = (Function0) obj3;
                    // c.h rather than c.f is applied to model and the h.n_2 state; the launcher is
                    // rebuilt when any of the four checks is true.
                    boolean compositionLocalChanged = c.f(booleanValue) | c.h(model) | c.f(callback) | c.h(scrollState);
                    Object obj4 = c.R();
                    if (compositionLocalChanged || obj4 == emptyValue) {
                        obj4 = new VaultPickerLauncher(booleanValue, model, callback, scrollState, 0);
                        c.p0(obj4);
                    }
                    Function0 function03 = (Function0) obj4;
                    boolean listChanged = c.f(booleanValue) | c.h(model) | c.f(callback) | c.h(listState);
                    Object obj5 = c.R();
                    if (listChanged || obj5 == emptyValue) {
                        obj5 = new VaultPickerLauncher(booleanValue, model, callback, listState, 1);
                        c.p0(obj5);
                    }
                    Function0 function04 = (Function0) obj5;
                    // this.changed is the constructor's mode argument, and model.count and
                    // expanded fill the next two slots; model must be non-null here because count
                    // is read from it.
                    DashboardScreensKt.HiddenVaultContent(model, onItem, onFilter, onSave, function02, function03, function04, onStart, onEnd, onDone, compact, this.changed, model.count, expanded, c, 0);
                    c.q(false);
                    break;
                }
                default:
                    // c.q(false) is still called before the throw, keeping the same pairing as
                    // every other branch.
                    c.e0(522862424);
                    c.q(false);
                    throw new IllegalStateFail(0);
            }
        } else {
            c.X();
        }
        return Unit.INSTANCE;
    }
}
