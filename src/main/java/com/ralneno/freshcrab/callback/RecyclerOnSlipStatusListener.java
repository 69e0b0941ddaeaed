package com.ralneno.freshcrab.callback;

import com.ralneno.freshcrab.view.SwipeListLayout;

import java.util.ArrayList;
import java.util.Set;

/**
 * Swipe listener of one list row. sets holds the rows that are open and is shared by all rows of
 * the list, so at most one row stays open: when this row opens the others are closed and removed
 * and this one is added; when it closes it is removed.
 */
public class RecyclerOnSlipStatusListener implements SwipeListLayout.OnSwipeStatusListener {

    private final SwipeListLayout slipListLayout;
    private final Set<SwipeListLayout> sets;

    /**
     * sets must be one instance shared by every row's listener. A per-row set would never hold
     * another row to close.
     */
    public RecyclerOnSlipStatusListener(SwipeListLayout slipListLayout, Set<SwipeListLayout> sets) {
        this.slipListLayout = slipListLayout;
        this.sets = sets;
    }

    @Override
    public void onStatusChanged(SwipeListLayout.Status status) {
        if (status == SwipeListLayout.Status.Open) {
            // a copy, because closing a row makes its own listener remove it from sets
            for (SwipeListLayout other : new ArrayList<>(sets)) {
                if (other != slipListLayout) {
                    other.setStatus(SwipeListLayout.Status.Close, true);
                    // Removed here too, because that row's own listener may be absent. Removing an
                    // element twice from a Set is harmless.
                    sets.remove(other);
                }
            }
            sets.add(slipListLayout);
        } else {
            // Also runs when another row's opening closes this one. Removing an absent element
            // changes nothing.
            sets.remove(slipListLayout);
        }
    }

    @Override
    public void onStartCloseAnimation() {
    }

    @Override
    public void onStartOpenAnimation() {
    }
}
