package app.resolution3;

import android.content.Context;

import android.view.LayoutInflater;

import android.view.ViewGroup;

import android.widget.TextView;

import com.brabetra.pixels.R;

import app.resolution.binding.ResoItemBinding;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;

import app.resolution.ResoText;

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
    public Function1<ResoItem, Unit> listener;

    public Function1<ResoItem, Unit> longClickListener;

    /**
     * Full bind writes every field. Keep it in step with the per-field blocks of the partial bind.
     */
    @Override
    public final void onBindViewHolder(ResolutionViewHolder viewHolder,int i){
        ResolutionViewHolder resolutionViewHolder=(ResolutionViewHolder)viewHolder;
        Object obj=getItem(i);
        Intrinsics.checkNotNullExpressionValue(obj,"getItem(...)");
        ResoItem resoItem=(ResoItem)obj;
        String str=resoItem.resoName;
        ResoItemBinding resoItemBinding=resolutionViewHolder.binding;
        resoItemBinding.name.setText(str);
        boolean z=resoItem.isStock;
        ResoText typeText=resoItem.resoTypeText;
        resolutionViewHolder.isStock=z;
        TextView textView=resoItemBinding.type;
        Context context=resolutionViewHolder.context;
        Intrinsics.checkNotNullExpressionValue(context,"context");
        textView.setText((CharSequence)typeText.resolve(context));
        String str2=resoItem.resoAspectText;
        Intrinsics.checkNotNullParameter(str2,"resoAspectText");
        resoItemBinding.reso.setText(str2);
        ResoText dpiText=resoItem.resoDpiText;
        TextView textView2=resoItemBinding.dpi;
        Intrinsics.checkNotNullExpressionValue(context,"context");
        textView2.setText((CharSequence)dpiText.resolve(context));
        boolean z2=resoItem.isQsEnabled;
        // 0 is View.VISIBLE and 8 is View.GONE.
        resoItemBinding.tiledIndicator.setVisibility(z2 ? 0 : 8);
        boolean z3=resoItem.isScEnabled;
        resoItemBinding.shortcutIndicator.setVisibility(z3 ? 0 : 8);
    }
    /**
     * Partial bind. Each block below runs when the set is empty or names its field.
     */
    @Override
    public final void onBindViewHolder(ResolutionViewHolder viewHolder,int i,List list){
        ResolutionViewHolder resolutionViewHolder=(ResolutionViewHolder)viewHolder;
        Context context=resolutionViewHolder.context;
        ResoItemBinding resoItemBinding=resolutionViewHolder.binding;
        Intrinsics.checkNotNullParameter(list,"payloads");
        ResoItem resoItem=(ResoItem)getItem(i);
        // Collect the changed fields from the payloads; an empty set rebinds everything.
        Set set;
        if(list.isEmpty()){
            set=SetsKt.emptySet();
        }else{
            EnumSet noneOf=EnumSet.noneOf(ResolutionField.class);
            Iterator it=list.iterator();
            while(it.hasNext()){
                Object next=it.next();
                // Payloads that are not collections are skipped. If every payload is skipped, the
                // set stays empty and the whole row is rebound.
                Collection collection=next instanceof Collection ? (Collection)next : null;
                if(collection!=null){
                    Intrinsics.checkNotNull(noneOf);
                    Iterator it2=collection.iterator();
                    while(it2.hasNext()){
                        Object next2=it2.next();
                        if(next2!=null ? next2 instanceof ResolutionField : true) noneOf.add(next2);
                    }
                }
            }
            set=noneOf;
        }
        if(set.isEmpty()||set.contains(ResolutionField.NAME)){
            String str=resoItem.resoName;
            resoItemBinding.name.setText(str);
        }
        if(set.isEmpty()||set.contains(ResolutionField.TYPE)){
            boolean z=resoItem.isStock;
            ResoText typeText=resoItem.resoTypeText;
            // isStock is refreshed only together with the type text, so a change that doesn't mark
            // TYPE leaves it as it was.
            resolutionViewHolder.isStock=z;
            TextView textView=resoItemBinding.type;
            Intrinsics.checkNotNullExpressionValue(context,"context");
            textView.setText((CharSequence)typeText.resolve(context));
        }
        if(set.isEmpty()||set.contains(ResolutionField.SIZE)){
            String str2=resoItem.resoAspectText;
            Intrinsics.checkNotNullParameter(str2,"resoAspectText");
            resoItemBinding.reso.setText(str2);
        }
        if(set.isEmpty()||set.contains(ResolutionField.DPI)){
            ResoText dpiText=resoItem.resoDpiText;
            TextView textView2=resoItemBinding.dpi;
            Intrinsics.checkNotNullExpressionValue(context,"context");
            textView2.setText((CharSequence)dpiText.resolve(context));
        }
        if(set.isEmpty()||set.contains(ResolutionField.QS)){
            boolean z2=resoItem.isQsEnabled;
            resoItemBinding.tiledIndicator.setVisibility(z2 ? 0 : 8);
        }
        int i2=0;
        // SC is handled last by returning early, so any new field block has to go above this line.
        if(!set.isEmpty()&&!set.contains(ResolutionField.SC)) return;
        boolean z3=resoItem.isScEnabled;
        // Starts at 0 (visible) and becomes 8 (gone) when shortcuts are off, matching the full
        // bind.
        int i3=i2;
        if(!z3){
            i3=8;
        }
        resoItemBinding.shortcutIndicator.setVisibility(i3);
    }

    @Override
    public final ResolutionViewHolder onCreateViewHolder(ViewGroup viewGroup,int i){
        // Passing the parent supplies layout params. false leaves attaching the view to the list.
        ResoItemBinding bind=ResoItemBinding.bind(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.resolution_item,viewGroup,false));
        return new ResolutionViewHolder(this,bind);
    }
    @Override
    public final void onViewRecycled(ResolutionViewHolder viewHolder){
        ResolutionViewHolder holder=(ResolutionViewHolder)viewHolder;
        Intrinsics.checkNotNullParameter(holder,"holder");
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
