// Stand-in for OneUI's RelativeLink (dev.oneuiproject.oneui.widget): one link of a RelativeLinksCard.
package dev.oneuiproject.oneui.widget

import android.view.View

/** The text of a link row and what a tap on it runs. */
class RelativeLink(val text: CharSequence, val onClickListener: View.OnClickListener)
