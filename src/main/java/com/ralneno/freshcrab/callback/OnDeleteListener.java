/*
 * Callback reporting a delete request for one adapter position, handing along a
 * RecyclerOnSlipStatusListener.
 */
package com.ralneno.freshcrab.callback;

public interface OnDeleteListener {
    void onDelete(int adapterPosition, RecyclerOnSlipStatusListener listener);
}
