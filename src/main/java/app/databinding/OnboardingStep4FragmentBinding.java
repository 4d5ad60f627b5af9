package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;

/**
 * Binding of onboarding_step4_fragment, built from its views by id (the data-binding runtime is
 * not on the class path), under the names OnboardingStep4Fragment reads.
 */
public class OnboardingStep4FragmentBinding {

    public final View root;
    public final TextView titleText;
    public final LottieAnimationView radarAnimation;
    public final LottieAnimationView loadingAnimation;
    public final TextView scanSummary;
    public final TextView scanHint;
    public final RecyclerView devicesRecycler;
    public final MaterialButton skipButton;
    public final View continueContainer;
    public final MaterialButton continueButton;
    /** The same two buttons under the names Step4ClickListener reads. */
    public final MaterialButton scanNowButton;
    public final MaterialButton unlockButton;
    /** The scan button and its header (the title here) under the names the permission dialog callback reads. */
    public final MaterialButton positiveButton;
    public final View headerLayout;

    public OnboardingStep4FragmentBinding(View root, TextView titleText, LottieAnimationView radarAnimation,
            LottieAnimationView loadingAnimation, TextView scanSummary, TextView scanHint,
            RecyclerView devicesRecycler, MaterialButton skipButton, View continueContainer,
            MaterialButton continueButton) {
        this.root = root;
        this.titleText = titleText;
        this.radarAnimation = radarAnimation;
        this.loadingAnimation = loadingAnimation;
        this.scanSummary = scanSummary;
        this.scanHint = scanHint;
        this.devicesRecycler = devicesRecycler;
        this.skipButton = skipButton;
        this.continueContainer = continueContainer;
        this.continueButton = continueButton;
        this.scanNowButton = skipButton;
        this.unlockButton = continueButton;
        this.positiveButton = skipButton;
        this.headerLayout = titleText;
    }

    public final View getRoot() {
        return root;
    }

    /** Inflates onboarding_step4_fragment and looks its views up by id. */
    public static OnboardingStep4FragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(com.valrivio.dorvitor.detector.R.layout.onboarding_step4_fragment, parent, attachToParent);
        return new OnboardingStep4FragmentBinding(view,
                (TextView) view.findViewById(com.valrivio.dorvitor.detector.R.id.titleText),
                (LottieAnimationView) view.findViewById(com.valrivio.dorvitor.detector.R.id.radarAnimation),
                (LottieAnimationView) view.findViewById(com.valrivio.dorvitor.detector.R.id.loadingAnimation),
                (TextView) view.findViewById(com.valrivio.dorvitor.detector.R.id.scanSummary),
                (TextView) view.findViewById(com.valrivio.dorvitor.detector.R.id.scanHint),
                (RecyclerView) view.findViewById(com.valrivio.dorvitor.detector.R.id.devicesRecycler),
                (MaterialButton) view.findViewById(com.valrivio.dorvitor.detector.R.id.skipButton),
                view.findViewById(com.valrivio.dorvitor.detector.R.id.continueContainer),
                (MaterialButton) view.findViewById(com.valrivio.dorvitor.detector.R.id.continueButton));
    }
}
