/*
 * A dialog button handler shared by five call sites, picked by kind. Kinds 0 to 2 open a mail
 * composer addressed to support with a localized subject; kind 2 also adds the fragment's error
 * details to the subject and logs an analytics event. Kind 3 forwards the click to
 * DeviceAuthDialog and any other kind to LoginButton's click listener, both from the Facebook
 * login library. target must be the type its kind casts to.
 */
package app.cancelflow;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import app.runtime.ResultCompanion;
import app.support.CompanionHolder;

import com.valrivio.dorvitor.detector.ui.settings.CancelFlowFeatureEducationFragment;
import com.valrivio.dorvitor.detector.ui.settings.CancelFlowFollowUpFragment;
import com.valrivio.dorvitor.detector.ui.settings.CancelFlowRetentionPaywallFragment;
import com.facebook.login.DeviceAuthDialog;
import com.facebook.login.LoginManager;
import com.facebook.login.widget.LoginButton;

import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.collections.MapsKt;

public final class SupportEmailClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;

    public SupportEmailClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        Object obj = this.target;
        switch (this.kind) {
            case 0: {
                CompanionHolder companion = CancelFlowFeatureEducationFragment.companion;
                CancelFlowFeatureEducationFragment fragment = (CancelFlowFeatureEducationFragment) obj;
                // SENDTO with a mailto URI limits handlers to mail apps; Uri.encode escapes the
                // subject so spaces and symbols survive in the query.
                Intent intent = new Intent("android.intent.action.SENDTO",
                        Uri.parse("mailto:support@helpdesk.example?subject=" + Uri.encode(fragment.getString(2132017399))));
                // a missing mail app is caught and ignored
                try {
                    int resultMarker = ResultCompanion.marker;
                    fragment.startActivity(intent);
                } catch (Throwable e) {
                    int resultMarker = ResultCompanion.marker;
                    // Catches any Throwable, not only a missing activity, so every failure to
                    // start mail is absorbed.
                    ResultKt.createFailure(e);
                }
                return;
            }
            case 1: {
                // Same mail intent as kind 0, built from the follow-up fragment.
                CancelFlowFollowUpFragment fragment = (CancelFlowFollowUpFragment) obj;
                Intent intent = new Intent("android.intent.action.SENDTO",
                        Uri.parse("mailto:support@helpdesk.example?subject=" + Uri.encode(fragment.getString(2132017399))));
                try {
                    int resultMarker = ResultCompanion.marker;
                    fragment.startActivity(intent);
                } catch (Throwable e) {
                    int resultMarker = ResultCompanion.marker;
                    ResultKt.createFailure(e);
                }
                return;
            }
            case 2: {
                CancelFlowRetentionPaywallFragment fragment = (CancelFlowRetentionPaywallFragment) obj;
                // For example a subject string of "Help" with details "code 3" becomes "Help (code
                // 3)" before encoding.
                String subject = fragment.getString(2132017399) + " (" + fragment.getErrorDetails() + ")";
                Intent intent = new Intent("android.intent.action.SENDTO",
                        Uri.parse("mailto:support@helpdesk.example?subject=" + Uri.encode(subject)));
                try {
                    int resultMarker = ResultCompanion.marker;
                    fragment.startActivity(intent);
                } catch (Throwable e) {
                    int resultMarker = ResultCompanion.marker;
                    ResultKt.createFailure(e);
                }
                // Logged after the mail attempt whether or not it succeeded, since failures are
                // caught above.
                fragment.logEvent("cancel_flow_retention_offer_support_tapped",
                        MapsKt.mapOf(new Pair("source", "play_store_error_dialog")));
                return;
            }
            case 3:
                // Passes the dialog and button value through unchanged.
                DeviceAuthDialog.onDialogButtonClick((DeviceAuthDialog) obj, dialogInterface, i);
                return;
            default:
                // The default branch takes every kind other than 0 to 3 and expects target to be a
                // LoginManager.
                LoginButton.LoginClickListener.onDialogButtonClick((LoginManager) obj, dialogInterface, i);
                return;
        }
    }
}
