/*
 * Tells ListAdapter how ResoItem lists differ. Rows match by id, and contents match when their
 * toString texts are equal, so content changes are detected only as far as ResoItem.toString shows
 * them. For a matched row whose contents differ, the payload is the list of changed fields that
 * ResolutionAdapter uses for partial rebinding.
 */
package app.resolution3;

import androidx.recyclerview.widget.DiffUtil;

import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;

import ui.state.ResoItem;

public final class ResolutionDiffCallback extends DiffUtil.ItemCallback<ResoItem>{
        /**
         * One shared stateless instance that can be passed to any adapter.
         */
        public static final ResolutionDiffCallback INSTANCE=new ResolutionDiffCallback();

        @Override
        public final boolean areContentsTheSame(ResoItem oldItem,ResoItem newItem){
            return Intrinsics.areEqual(oldItem.toString(),newItem.toString());
        }
        @Override
        public final boolean areItemsTheSame(ResoItem oldItem,ResoItem newItem){
            return Intrinsics.areEqual(oldItem.id,newItem.id);
        }
        // The payload lists the fields that differ between the two items.
        @Override
        public final Object getChangePayload(ResoItem oldItem,ResoItem newItem){
            // filterNotNull drops the null slots and keeps enum order. For example, when only
            // isQsEnabled flips, the result is [QS]. resoAspectText is compared null-tolerantly;
            // the other texts use equals on the old value.
            return ArraysKt.filterNotNull(new ResolutionField[]{
                    !oldItem.resoName.equals(newItem.resoName) ? ResolutionField.NAME : null,
                    !oldItem.resoTypeText.equals(newItem.resoTypeText) ? ResolutionField.TYPE : null,
                    !Intrinsics.areEqual(oldItem.resoAspectText,newItem.resoAspectText) ? ResolutionField.SIZE : null,
                    !oldItem.resoDpiText.equals(newItem.resoDpiText) ? ResolutionField.DPI : null,
                    oldItem.isQsEnabled != newItem.isQsEnabled ? ResolutionField.QS : null,
                    oldItem.isScEnabled != newItem.isScEnabled ? ResolutionField.SC : null});
        }
    };
