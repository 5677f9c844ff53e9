/*
 * Replaces an adapter's placement list with new items, then notifies the adapter of the inserts,
 * removals, moves and changes that DiffUtil computes.
 */
package com.brilalio.distribution.adapter.diff;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.brilalio.distribution.bean.home.PutPlaceBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * {@link PutPlaceBean}
 */
public final class PutPlaceListDiff {
    private PutPlaceListDiff() {
    }

    public static void dispatchReplace(
            final RecyclerView.Adapter<?> adapter,
            final ArrayList<PutPlaceBean> backing,
            final List<PutPlaceBean> newItems
    ) {
        if (backing == null || newItems == null) {
            return;
        }
        // The snapshot must be taken before clearing, because the callback compares old positions
        // against the already replaced backing list; the adapter then sees the new size when it is
        // notified.
        final List<PutPlaceBean> old = new ArrayList<>(backing);
        backing.clear();
        backing.addAll(newItems);
        DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return old.size();
            }

            @Override
            public int getNewListSize() {
                return backing.size();
            }

            @Override
            public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                final PutPlaceBean o = old.get(oldItemPosition);
                final PutPlaceBean n = backing.get(newItemPosition);
                // The same item means the same URL and the same video flag. For example, old [a,
                // b] and new [b, c] give a removal of a, b kept, and an insertion of c.
                return Objects.equals(o.getPutPlaceUrls(), n.getPutPlaceUrls())
                        && o.isVideo() == n.isVideo();
            }

            @Override
            public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                return Objects.equals(old.get(oldItemPosition), backing.get(newItemPosition));
            }
        }, true).dispatchUpdatesTo(adapter);
    }
}
