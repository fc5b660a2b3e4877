package app.resolution3;

import df.j;

import m2.b_2;

import pe.i_2;

import ui.state.ResoItem;

public final class ResolutionDiffCallback extends b_2{
        public static final ResolutionDiffCallback INSTANCE=new ResolutionDiffCallback();

        /**
         * Contents count as equal when toString matches, so toString must cover every field the
         * row shows.
         */
        public final boolean a(Object obj,Object obj2){
            ResoItem resoItem=(ResoItem)obj;
            ResoItem resoItem2=(ResoItem)obj2;
            return j.b(resoItem.toString(),resoItem2.toString());
        }
        /**
         * Items are the same entry when their ids match.
         */
        public final boolean b(Object obj,Object obj2){
            ResoItem resoItem=(ResoItem)obj;
            ResoItem resoItem2=(ResoItem)obj2;
            return j.b(resoItem.id,resoItem2.id);
        }
        // The payload lists the fields that differ between the two items.
        public final Object f(Object obj,Object obj2){
            ResoItem oldItem=(ResoItem)obj;
            ResoItem resoItem=(ResoItem)obj2;
            // Entries follow the ResolutionField order, and a null entry stands for a field that
            // did not change.
            return i_2.g0(new ResolutionField[]{
                    !oldItem.resoName.equals(resoItem.resoName) ? ResolutionField.NAME : null,
                    !oldItem.resoTypeText.equals(resoItem.resoTypeText) ? ResolutionField.TYPE : null,
                    !j.b(oldItem.resoAspectText,resoItem.resoAspectText) ? ResolutionField.SIZE : null,
                    !oldItem.resoDpiText.equals(resoItem.resoDpiText) ? ResolutionField.DPI : null,
                    oldItem.isQsEnabled != resoItem.isQsEnabled ? ResolutionField.QS : null,
                    oldItem.isScEnabled != resoItem.isScEnabled ? ResolutionField.SC : null});
        }
    };
