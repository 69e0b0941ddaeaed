// Stand-in for the RongCloud IM customer-service visitor info (io.rong.imlib.model.CSCustomServiceInfo).
// The app always passes an empty one to RongIM.startCustomerServiceChat, so it carries nothing.
package io.rong.imlib.model;

public class CSCustomServiceInfo {

    public CSCustomServiceInfo() {
    }
}
