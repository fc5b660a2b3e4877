package app.resolution3;

import android.content.Context;

import android.view.LayoutInflater;

import android.view.ViewGroup;

import android.widget.TextView;

import com.brabetra.pixels.R;

import app.resolution.binding.ResoItemBinding;

import app.text.TextResource;

import df.j;

import java.util.Collection;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import m2.b_2;

import m2.k0_2;

import m2.y1_2;

import pe.v_2;

import ui.state.ResoItem;

public final class ResolutionAdapter extends k0_2 {
    public cf.b_2 listener;

    /**
     * Full bind writes every field. Keep it in step with the per-field blocks in e.
     */
    public final void d(y1_2 viewHolder,int i){
        ResolutionViewHolder resolutionViewHolder=(ResolutionViewHolder)viewHolder;
        Object obj=d.f.get(i);
        j.e(obj,"getItem(...)");
        ResoItem resoItem=(ResoItem)obj;
        String str=resoItem.resoName;
        ResoItemBinding resoItemBinding=resolutionViewHolder.binding;
        resoItemBinding.name.setText(str);
        boolean z=resoItem.isStock;
        TextResource typeText=resoItem.resoTypeText;
        resolutionViewHolder.isStock=z;
        TextView textView=resoItemBinding.type;
        Context context=resolutionViewHolder.context;
        j.e(context,"context");
        textView.setText((CharSequence)typeText.resolve(context));
        String str2=resoItem.resoAspectText;
        j.f(str2,"resoAspectText");
        resoItemBinding.reso.setText(str2);
        TextResource dpiText=resoItem.resoDpiText;
        TextView textView2=resoItemBinding.dpi;
        j.e(context,"context");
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
    public final void e(y1_2 viewHolder,int i,List list){
        ResolutionViewHolder resolutionViewHolder=(ResolutionViewHolder)viewHolder;
        Context context=resolutionViewHolder.context;
        ResoItemBinding resoItemBinding=resolutionViewHolder.binding;
        j.f(list,"payloads");
        ResoItem resoItem=(ResoItem)d.f.get(i);
        // Collect the changed fields from the payloads; an empty set rebinds everything.
        Set set;
        if(list.isEmpty()){
            set=v_2.z;
        }else{
            EnumSet noneOf=EnumSet.noneOf(ResolutionField.class);
            Iterator it=list.iterator();
            while(it.hasNext()){
                Object next=it.next();
                // Payloads that are not collections are skipped. If every payload is skipped, the
                // set stays empty and the whole row is rebound.
                Collection collection=next instanceof Collection ? (Collection)next : null;
                if(collection!=null){
                    j.c(noneOf);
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
            TextResource typeText=resoItem.resoTypeText;
            // isStock is refreshed only together with the type text, so a change that doesn't mark
            // TYPE leaves it as it was.
            resolutionViewHolder.isStock=z;
            TextView textView=resoItemBinding.type;
            j.e(context,"context");
            textView.setText((CharSequence)typeText.resolve(context));
        }
        if(set.isEmpty()||set.contains(ResolutionField.SIZE)){
            String str2=resoItem.resoAspectText;
            j.f(str2,"resoAspectText");
            resoItemBinding.reso.setText(str2);
        }
        if(set.isEmpty()||set.contains(ResolutionField.DPI)){
            TextResource dpiText=resoItem.resoDpiText;
            TextView textView2=resoItemBinding.dpi;
            j.e(context,"context");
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

    public final y1_2 f(ViewGroup viewGroup,int i){
        // Passing the parent supplies layout params. false leaves attaching the view to the list.
        ResoItemBinding bind=ResoItemBinding.bind(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.resolution_item,viewGroup,false));
        return new ResolutionViewHolder(this,bind);
    }
    public final void g(y1_2 viewHolder){
        y1_2 holder=(ResolutionViewHolder)viewHolder;
        j.f(holder,"holder");
        holder.a.clearFocus();
    }
    /**
     * Partial rebinding in e expects this callback's payloads to be collections of
     * ResolutionField.
     */
    public ResolutionAdapter(b_2 diffCallback) {
        super(diffCallback);
    }
}
