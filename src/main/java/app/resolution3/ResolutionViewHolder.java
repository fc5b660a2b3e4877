package app.resolution3;

import android.content.Context;

import android.view.View;

import app.resolution.binding.ResoItemBinding;

import app.ui.ActionClickListener;

import m2.y1_2;

public final class ResolutionViewHolder extends y1_2{
    public final ResoItemBinding binding;
    public final Context context;
    /**
     * Mirrors the bound item's isStock and is rewritten on every full bind and on every TYPE
     * rebind.
     */
    public boolean isStock;

    public ResolutionViewHolder(ResolutionAdapter adapter,ResoItemBinding resoItemBinding){
        super(resoItemBinding.root);
        this.binding=resoItemBinding;
        View view=resoItemBinding.root;
        this.context=view.getContext();
        // The listener is attached once per holder, not on each bind, and is given both the holder
        // and the adapter.
        view.setOnClickListener(new ActionClickListener(3,this,adapter));
    }
}
