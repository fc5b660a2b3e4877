/*
 * Acts as the Parcelable creator for a family of saved-state classes, with type choosing which
 * class is built and which array type newArray allocates. Both createFromParcel overloads follow
 * the same table and differ only in the class loader they pass on. Any type other than 0 through
 * 11 builds TabSavedState. The type must match the class whose CREATOR holds this instance;
 * TextInputSavedState, for one, uses type 0.
 */
package app.listeners;

import android.os.Parcel;
import android.os.Parcelable;

import app.recycler.ListSavedState;

import app.widget.ToolbarSavedState;

public final class SavedStateCreator
        implements Parcelable.ClassLoaderCreator {
    /**
     * Index into the tables of both createFromParcel methods and newArray; all three must list the
     * same class for each value.
     */
    public final int type;

    public SavedStateCreator(int type) {
        this.type = type;
    }

    @Override
    public final Object createFromParcel(Parcel source) {
        switch (type) {
            case 0:
                return new TextInputSavedState(source, null);
            case 1:
                // Type 1 requires a null super state in the parcel and returns the shared
                // EMPTY_STATE instance instead of a new object; a non-null super state throws
                // IllegalStateException.
                Parcelable readParcelable = source.readParcelable(null);
                if (readParcelable != null) {
                    throw new IllegalStateException("superState must be null");
                }
                return app.savedstate.ViewSavedState.EMPTY_STATE;
            case 2:
                return new app.button.ButtonSavedState(source, null);
            case 3:
                return new app.group.GroupSavedState(source, null);
            case 4:
                return new app.drawer.DrawerSavedState(source, null);
            case 5:
                return new ListSavedState(source, null);
            case 6:
                return new ToolbarSavedState(source, null);
            case 7:
                return new app.ui.state.CheckableSavedState(source, null);
            case 8:
                return new app.ui.state.ExpandableSavedState(source, null);
            case 9:
                return new app.pager.PagerSavedState(source, null);
            case 10:
                // Type 10 reads three fields after the constructor's own reads, in this order:
                // viewId, currentItem, then adapterState. The writing side must use the same
                // order, or every value after the first mismatch is read wrongly.
                app.paging.PageListSavedState pageState = new app.paging.PageListSavedState(source, null);
                pageState.viewId = source.readInt();
                pageState.currentItem = source.readInt();
                pageState.adapterState = source.readParcelable(null);
                return pageState;
            case 11:
                return new app.slider.SliderSavedState(source, null);
            default:
                return new app.tabs.TabSavedState(source, null);
        }
    }

    @Override
    public final Object[] newArray(int i) {
        switch (type) {
            case 0:
                return new TextInputSavedState[i];
            case 1:
                return new app.savedstate.ViewSavedState[i];
            case 2:
                return new app.button.ButtonSavedState[i];
            case 3:
                return new app.group.GroupSavedState[i];
            case 4:
                return new app.drawer.DrawerSavedState[i];
            case 5:
                return new ListSavedState[i];
            case 6:
                return new ToolbarSavedState[i];
            case 7:
                return new app.ui.state.CheckableSavedState[i];
            case 8:
                return new app.ui.state.ExpandableSavedState[i];
            case 9:
                return new app.pager.PagerSavedState[i];
            case 10:
                return new app.paging.PageListSavedState[i];
            case 11:
                return new app.slider.SliderSavedState[i];
            default:
                return new app.tabs.TabSavedState[i];
        }
    }

    @Override
    public final Object createFromParcel(Parcel source, ClassLoader loader) {
        switch (type) {
            case 0:
                return new TextInputSavedState(source, loader);
            case 1:
                Parcelable readParcelable = source.readParcelable(loader);
                if (readParcelable != null) {
                    throw new IllegalStateException("superState must be null");
                }
                return app.savedstate.ViewSavedState.EMPTY_STATE;
            case 2:
                return new app.button.ButtonSavedState(source, loader);
            case 3:
                return new app.group.GroupSavedState(source, loader);
            case 4:
                return new app.drawer.DrawerSavedState(source, loader);
            case 5:
                return new ListSavedState(source, loader);
            case 6:
                return new ToolbarSavedState(source, loader);
            case 7:
                return new app.ui.state.CheckableSavedState(source, loader);
            case 8:
                return new app.ui.state.ExpandableSavedState(source, loader);
            case 9:
                return new app.pager.PagerSavedState(source, loader);
            case 10:
                app.paging.PageListSavedState pageState = new app.paging.PageListSavedState(source, loader);
                pageState.viewId = source.readInt();
                pageState.currentItem = source.readInt();
                // Makes the same three trailing reads as the loader-free overload, in the same
                // order.
                pageState.adapterState = source.readParcelable(loader);
                return pageState;
            case 11:
                return new app.slider.SliderSavedState(source, loader);
            default:
                return new app.tabs.TabSavedState(source, loader);
        }
    }
}
