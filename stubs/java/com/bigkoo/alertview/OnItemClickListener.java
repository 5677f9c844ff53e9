// Stand-in for bigkoo AlertView's OnItemClickListener (not served here): o is the AlertView,
// position the button index (destructive then others from 0, cancel -1).
package com.bigkoo.alertview;

public interface OnItemClickListener {
    void onItemClick(Object o, int position);
}
