/*
 * Shows ResoItem rows in a RecyclerView through ListAdapter, which diffs submitted lists with the
 * callback given at construction. A full bind writes every view of a row. A bind with payloads
 * reads the ResolutionField collections built by ResolutionDiffCallback.getChangePayload and
 * updates only the listed views. Holders are built with this adapter so their click handlers can
 * read listener, longClickListener and the current list.
 */
package app.resolution3;

import android.content.Context;

import android.view.LayoutInflater;

import android.view.View;

import android.view.ViewGroup;

import com.brabetra.pixels.R;

import app.resolution.binding.ResoItemBinding;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;

import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.Collection;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import ui.state.ResoItem;

public final class ResolutionAdapter extends ListAdapter<ResoItem, ResolutionViewHolder> {
    /**
     * The holder invokes this on a row click with no null check, so it must be set before rows can
     * be clicked.
     */
    public Function1<ResoItem, Unit> listener;

    /**
     * May stay null; the holder then ignores long presses.
     */
    public Function1<ResoItem, Unit> longClickListener;

    /**
     * Full bind writes every field. Keep it in step with the per-field blocks of the partial bind.
     */
    @Override
    public final void onBindViewHolder(ResolutionViewHolder viewHolder,int position){
        ResoItem resoItem=getItem(position);
        Intrinsics.checkNotNullExpressionValue(resoItem,"getItem(...)");
        ResoItemBinding resoItemBinding=viewHolder.binding;
        resoItemBinding.name.setText(resoItem.resoName);
        // isStock lives on the holder, not in a view, and the partial bind refreshes it together
        // with the TYPE text.
        viewHolder.isStock=resoItem.isStock;
        Context context=viewHolder.context;
        Intrinsics.checkNotNullExpressionValue(context,"context");
        // The type and DPI texts are resolved against the holder's context, while the aspect text
        // is set as is.
        resoItemBinding.type.setText(resoItem.resoTypeText.resolve(context));
        Intrinsics.checkNotNullParameter(resoItem.resoAspectText,"resoAspectText");
        resoItemBinding.reso.setText(resoItem.resoAspectText);
        Intrinsics.checkNotNullExpressionValue(context,"context");
        resoItemBinding.dpi.setText(resoItem.resoDpiText.resolve(context));
        resoItemBinding.tiledIndicator.setVisibility(resoItem.isQsEnabled ? View.VISIBLE : View.GONE);
        resoItemBinding.shortcutIndicator.setVisibility(resoItem.isScEnabled ? View.VISIBLE : View.GONE);
    }
    /**
     * RecyclerView calls this overload with the payloads collected for the position; an empty list
     * means a full rebind.
     */
    @Override
    public final void onBindViewHolder(ResolutionViewHolder viewHolder,int position,List list){
        Context context=viewHolder.context;
        ResoItemBinding resoItemBinding=viewHolder.binding;
        Intrinsics.checkNotNullParameter(list,"payloads");
        ResoItem resoItem=getItem(position);
        // Collect the changed fields from the payloads; an empty set rebinds everything.
        Set set;
        if(list.isEmpty()){
            set=SetsKt.emptySet();
        }else{
            EnumSet noneOf=EnumSet.noneOf(ResolutionField.class);
            Iterator it=list.iterator();
            while(it.hasNext()){
                Object next=it.next();
                // Payloads that are not collections add nothing. If no field is collected from
                // non-empty payloads, the set stays empty and the whole row is rebound.
                Collection collection=next instanceof Collection ? (Collection)next : null;
                if(collection!=null){
                    Intrinsics.checkNotNull(noneOf);
                    Iterator it2=collection.iterator();
                    while(it2.hasNext()){
                        Object next2=it2.next();
                        // Collection elements of other types are skipped.
                        if(next2!=null ? next2 instanceof ResolutionField : true) noneOf.add(next2);
                    }
                }
            }
            set=noneOf;
        }
        // Each block runs when the set is empty or names its field. For example, payloads [[DPI],
        // [QS]] give {DPI, QS}, so only the dpi text and the tiled indicator change.
        if(set.isEmpty()||set.contains(ResolutionField.NAME)){
            resoItemBinding.name.setText(resoItem.resoName);
        }
        if(set.isEmpty()||set.contains(ResolutionField.TYPE)){
            viewHolder.isStock=resoItem.isStock;
            Intrinsics.checkNotNullExpressionValue(context,"context");
            resoItemBinding.type.setText(resoItem.resoTypeText.resolve(context));
        }
        if(set.isEmpty()||set.contains(ResolutionField.SIZE)){
            Intrinsics.checkNotNullParameter(resoItem.resoAspectText,"resoAspectText");
            resoItemBinding.reso.setText(resoItem.resoAspectText);
        }
        if(set.isEmpty()||set.contains(ResolutionField.DPI)){
            Intrinsics.checkNotNullExpressionValue(context,"context");
            resoItemBinding.dpi.setText(resoItem.resoDpiText.resolve(context));
        }
        if(set.isEmpty()||set.contains(ResolutionField.QS)){
            resoItemBinding.tiledIndicator.setVisibility(resoItem.isQsEnabled ? View.VISIBLE : View.GONE);
        }
        // The same test as the blocks above, written as an early return for the last field.
        if(!set.isEmpty()&&!set.contains(ResolutionField.SC)) return;
        resoItemBinding.shortcutIndicator.setVisibility(resoItem.isScEnabled ? View.VISIBLE : View.GONE);
    }

    @Override
    public final ResolutionViewHolder onCreateViewHolder(ViewGroup viewGroup,int i){
        // The row is inflated without attaching it to the parent, since RecyclerView adds it
        // itself.
        ResoItemBinding bind=ResoItemBinding.bind(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.resolution_item,viewGroup,false));
        return new ResolutionViewHolder(this,bind);
    }
    @Override
    public final void onViewRecycled(ResolutionViewHolder holder){
        Intrinsics.checkNotNullParameter(holder,"holder");
        // Clears focus so a recycled row does not carry it into its next binding.
        holder.itemView.clearFocus();
    }
    /**
     * Partial rebinding expects this callback's payloads to be collections of
     * ResolutionField.
     */
    public ResolutionAdapter(DiffUtil.ItemCallback<ResoItem> diffCallback) {
        super(diffCallback);
    }
}
