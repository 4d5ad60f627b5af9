/*
 * Applies one answer to an OnboardingAnswers value: invoke casts its argument and returns the
 * result of withAnswer, using the stored AnswerOption under a key chosen by mode.
 */
package app.onboarding;

import answers.AnswerOption;
import answers.OnboardingAnswers;

public final class AttributeKeyLambda implements ua.k_2 {
    public final int mode;
    public final AnswerOption extra;


    public AttributeKeyLambda(AnswerOption extra, int mode) {
        this.mode = mode;
        this.extra = extra;
    }

    @Override
    public final Object invoke(Object obj) {

        int mode = this.mode;


        // Mode 0 writes under source_intent; every other mode, such as 1, writes under scan_plan.
        switch (mode) {
            case 0:
                final OnboardingAnswers answers = (OnboardingAnswers) obj;
                return answers.withAnswer("source_intent", this.extra);
            default:
                final OnboardingAnswers answers2 = (OnboardingAnswers) obj;
                return answers2.withAnswer("scan_plan", this.extra);
        }
    }
}
