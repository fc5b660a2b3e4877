package app.resolution3;

import android.content.Context;

import android.view.View;

import app.resolution.binding.ResoItemBinding;

import androidx.recyclerview.widget.RecyclerView;

public final class ResolutionViewHolder extends RecyclerView.ViewHolder{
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
        // and the adapter. A holder that is no longer bound to a position ignores the click.
        view.setOnClickListener(v -> {
            if (getBindingAdapterPosition() != RecyclerView.NO_POSITION) {
                adapter.listener.invoke(adapter.getCurrentList().get(getBindingAdapterPosition()));
            }
        });
        // A long press opens the row's options sheet.
        view.setOnLongClickListener(v -> {
            if (getBindingAdapterPosition() != RecyclerView.NO_POSITION && adapter.longClickListener != null) {
                adapter.longClickListener.invoke(adapter.getCurrentList().get(getBindingAdapterPosition()));
            }
            return true;
        });
    }
}
