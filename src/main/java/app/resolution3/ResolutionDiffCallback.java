package app.resolution3;

import androidx.recyclerview.widget.DiffUtil;

import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;

import ui.state.ResoItem;

public final class ResolutionDiffCallback extends DiffUtil.ItemCallback<ResoItem>{
        public static final ResolutionDiffCallback INSTANCE=new ResolutionDiffCallback();

        /**
         * Contents count as equal when toString matches, so toString must cover every field the
         * row shows.
         */
        @Override
        public final boolean areContentsTheSame(ResoItem obj,ResoItem obj2){
            ResoItem resoItem=(ResoItem)obj;
            ResoItem resoItem2=(ResoItem)obj2;
            return Intrinsics.areEqual(resoItem.toString(),resoItem2.toString());
        }
        /**
         * Items are the same entry when their ids match.
         */
        @Override
        public final boolean areItemsTheSame(ResoItem obj,ResoItem obj2){
            ResoItem resoItem=(ResoItem)obj;
            ResoItem resoItem2=(ResoItem)obj2;
            return Intrinsics.areEqual(resoItem.id,resoItem2.id);
        }
        // The payload lists the fields that differ between the two items.
        @Override
        public final Object getChangePayload(ResoItem obj,ResoItem obj2){
            ResoItem oldItem=(ResoItem)obj;
            ResoItem resoItem=(ResoItem)obj2;
            // Entries follow the ResolutionField order, and a null entry stands for a field that
            // did not change.
            return ArraysKt.filterNotNull(new ResolutionField[]{
                    !oldItem.resoName.equals(resoItem.resoName) ? ResolutionField.NAME : null,
                    !oldItem.resoTypeText.equals(resoItem.resoTypeText) ? ResolutionField.TYPE : null,
                    !Intrinsics.areEqual(oldItem.resoAspectText,resoItem.resoAspectText) ? ResolutionField.SIZE : null,
                    !oldItem.resoDpiText.equals(resoItem.resoDpiText) ? ResolutionField.DPI : null,
                    oldItem.isQsEnabled != resoItem.isQsEnabled ? ResolutionField.QS : null,
                    oldItem.isScEnabled != resoItem.isScEnabled ? ResolutionField.SC : null});
        }
    };
