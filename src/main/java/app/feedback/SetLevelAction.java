/*
 * Records a chosen level and reacts to it. invoke writes level into levelState, then calls onLevel
 * only when the level is 5 and otherwise sets flagState to true. Both modes run the same steps.
 */
package app.feedback;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class SetLevelAction implements Function0 {
    public final int level;
    public final Function1 onLevel;
    public final MutableState levelState;
    public final MutableState flagState;
    public final int mode;

    public SetLevelAction(int level, Function1 onLevel, MutableState levelState, MutableState flagState, int mode) {
        this.mode = mode;
        this.level = level;
        this.onLevel = onLevel;
        this.levelState = levelState;
        this.flagState = flagState;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0: {
                int value = level;
                // Written before the check, so levelState holds the level on both paths. For
                // example, level 3 sets levelState to 3 and flagState to true without calling
                // onLevel, while level 5 calls onLevel with 5 and leaves flagState untouched.
                levelState.setValue(value);

                if (value == 5) {
                    onLevel.invoke(value);
                } else {
                    flagState.setValue(true);
                }
                return Unit.INSTANCE;
            }

            default: {
                int value = level;
                levelState.setValue(value);

                if (value == 5) {
                    onLevel.invoke(value);
                } else {
                    flagState.setValue(true);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
