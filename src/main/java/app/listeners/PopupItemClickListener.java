/*
 * Routes list-item clicks for two kinds of popup owner, chosen by kind. Kind 0 finds the clicked
 * or currently selected item, hands it to the owner, passes the click on to the owner's own
 * listener and dismisses. Any other kind selects row i in the owner's list, replays the click
 * there and dismisses.
 */
package app.listeners;

import android.view.View;
import android.widget.AdapterView;

import app.listeners.b0_2;
import p.p0_2;
import p.u1_2;

public final class PopupItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * 0 picks the b0_2 branch; every other value casts owner to p0_2, so kind and owner type must
     * agree or the cast throws.
     */
    public final int kind;
    public final Object owner;

    public PopupItemClickListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView<?> parent, View view, int i, long j) {
        switch (this.kind) {
            case 0:
                b0_2 obj = (b0_2) this.owner;
                u1_2 _popup = obj.D;
                // For i of 0 or more this is the adapter item at i; for a negative i it is B's
                // selected item while Z is showing, and null otherwise.
                Object selection = (i < 0 ? (!_popup.Z.isShowing() ) ? null : _popup.B.getSelectedItem() : obj.getAdapter().getItem(i));
                b0_2.a(obj, selection);
                AdapterView.OnItemClickListener listener = obj.getOnItemClickListener();
                if (listener != null) {
                    // Without a clicked row, fall back to the popup list's current selection
                    View item = view == null || i < 0 ? (!_popup.Z.isShowing() ) ? null : _popup.B.getSelectedView() : view;
                    int i2 = view == null || i < 0 ?  (!_popup.Z.isShowing() ) ? -1 : _popup.B.getSelectedItemPosition() : i;
                    long j2 = view == null || i < 0 ?  (!_popup.Z.isShowing() ) ? Long.MIN_VALUE : _popup.B.getSelectedItemId() : j;
                    listener.onItemClick(_popup.B, item, i2, j2);
                }
                // Dismissal comes after the forwarded click, so the listener still sees the
                // popup's list and selection.
                _popup.dismiss();
                return;
            default:
                p0_2 obj2 = (p0_2) this.owner;
                AdapterView listView = obj2.g0;
                // Selecting first means the replayed click reports row i as the list's selection;
                // the replay happens only when that list has a listener.
                listView.setSelection(i);
                if (listView.getOnItemClickListener() != null) {
                    listView.performItemClick(view, i, obj2.e0.getItemId(i));
                }
                obj2.dismiss();
                return;
        }
    }
}
