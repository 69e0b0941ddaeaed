/*
 * LoadSir state that shows R.layout.callback_error when loading fails.
 */
package com.ralneno.crabsale.callback;

import com.kingja.loadsir.callback.Callback;
import com.ralneno.crabsale.R;

public class ErrorCallback extends Callback {
    @Override
    protected int onCreateView() {
        return R.layout.callback_error;
    }
}
