/*
 * LoadSir state that shows R.layout.callback_empty when the page has no content.
 */
package com.ralneno.crabsale.callback;

import com.kingja.loadsir.callback.Callback;
import com.ralneno.crabsale.R;

public class EmptyCallback extends Callback {
    @Override
    protected int onCreateView() {
        return R.layout.callback_empty;
    }
}
