/*
 * Handles the three buttons of the scan permission dialog. Every variant dismisses the dialog and
 * clears the fragment's permissionDialog reference. Variant 1 then re-runs the permission check,
 * and the default variant opens this app's details page in system settings.
 */
package app.onboarding;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.valrivio.dorvitor.detector.ui.onboarding.OnboardingModernScanFragment;

public final class ScanDialogClickListener implements DialogInterface.OnClickListener {
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ OnboardingModernScanFragment f$0;

    public /* synthetic */ ScanDialogClickListener(OnboardingModernScanFragment onboardingModernScanFragment, int i) {
        this.$r8$classId = i;
        this.f$0 = onboardingModernScanFragment;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.$r8$classId) {
            case 0:
                dialogInterface.dismiss();
                this.f$0.permissionDialog = null;
                break;
            case 1:
                dialogInterface.dismiss();
                this.f$0.permissionDialog = null;
                // permissionDialog is cleared before checkPermissions runs, so any dialog that
                // call stores is not overwritten by this handler.
                this.f$0.checkPermissions();
                break;
            default:
                dialogInterface.dismiss();
                this.f$0.permissionDialog = null;
                Context context = this.f$0.getContext();
                // With no context there is nothing to launch from, so only the dismissal happens.
                if (context != null) {
                    Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                    // The package URI is built from the app's own package name and selects this
                    // app's entry on the APPLICATION_DETAILS_SETTINGS screen.
                    intent.setData(Uri.fromParts("package", context.getPackageName(), null));
                    intent.addFlags(268435456);
                    // Any Throwable from startActivity is caught, so the click cannot crash; the
                    // toast then tells the user.
                    try {
                        this.f$0.startActivity(intent);
                    } catch (Throwable th) {
                        Toast.makeText(context, this.f$0.getString(2132018305), 0).show();
                    }
                    break;
                }
                break;
        }
    }
}
