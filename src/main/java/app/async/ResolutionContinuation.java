/*
 * Resumes ResolutionRepository.updateResolutions: s records the resumed value, sets bit 31 of
 * state and calls updateResolutions with null and itself.
 */
package app.async;

import com.brabetra.pixels.data.room.model.ResolutionDetails;

import java.util.ArrayList;

public final class ResolutionContinuation extends ue.c_2 {
    /**
     * The details array, list and resume index are public slots that nothing in this class reads
     * or writes.
     */
    public ResolutionDetails[] detailsArray;
    public ArrayList detailsList;
    public int resumeIndex;
    public int state;
    public Object result;
    public final ResolutionRepository owner;

    public ResolutionContinuation(ResolutionRepository resolutionRepository, ue.c_2 continuationImpl) {
        super(continuationImpl);
        owner = resolutionRepository;
    }

    @Override
    public final Object s(Object object) {
        result = object;
        state |= Integer.MIN_VALUE;
        return owner.updateResolutions(null, this);
    }
}
