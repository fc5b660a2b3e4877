/*
 * Two lookup tables from an enum position to a case number, each sized to its enum's value count;
 * positions not assigned keep Java's default 0, which matches no case numbered from 1.
 */
package app.ads;

import choice.ChoiceType;

import com.brabetra.pixels.ui.dialog.model.DialogType;

public abstract class SwitchMaps {
    public static final int[] $SwitchMap$choice$ChoiceType;
    public static final int[] $SwitchMap$com$brabetra$pixels$ui$dialog$model$DialogType;

    static {
        // ChoiceType positions 0, 1 and 2 map to 1, 2 and 3 in order.
        int[] choiceMap = new int[ChoiceType.values().length];
        try {
            choiceMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            choiceMap[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            choiceMap[2] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$choice$ChoiceType = choiceMap;
        // DialogType order differs: positions 4, 3, 2, 0 and 1 map to 1 through 5, and positions 5
        // to 8 map to 6 to 9, so a lookup of position 0 gives 4.
        int[] dialogTypeMap = new int[DialogType.values().length];
        try {
            dialogTypeMap[4] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            dialogTypeMap[3] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            dialogTypeMap[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            dialogTypeMap[0] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            dialogTypeMap[1] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            dialogTypeMap[5] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            dialogTypeMap[6] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            dialogTypeMap[7] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            dialogTypeMap[8] = 9;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$brabetra$pixels$ui$dialog$model$DialogType = dialogTypeMap;
    }
}
