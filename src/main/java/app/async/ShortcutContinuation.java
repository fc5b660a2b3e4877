/*
 * Resumes ResolutionRepository.updateShortcuts by saving the resumed value, setting bit 31 of
 * state and calling updateShortcuts with null and itself.
 */
package app.async;

import android.content.Context;
import android.graphics.drawable.Icon;

import java.util.ArrayList;

public final class ShortcutContinuation extends ue.c_2 {
    /**
     * Context, icon, labels and intents are public slots that this class never touches itself.
     */
    public Context context;
    public Icon icon;
    public ArrayList labels;
    public ArrayList intents;
    public int state;
    public Object result;
    public final ResolutionRepository owner;

    public ShortcutContinuation(ResolutionRepository resolutionRepository, ue.c_2 continuationImpl) {
        super(continuationImpl);
        owner = resolutionRepository;
    }

    @Override
    public final Object s(Object object) {
        result = object;
        state |= Integer.MIN_VALUE;
        return owner.updateShortcuts(null, this);
    }
}
