// Stand-in for the JD-style address selector (chihane.jdaddressselector): what BottomDialog reports.
// The dialog never dismisses itself; the listener does.
package chihane.jdaddressselector;

import chihane.jdaddressselector.model.City;
import chihane.jdaddressselector.model.County;
import chihane.jdaddressselector.model.Province;
import chihane.jdaddressselector.model.Street;

public interface OnAddressSelectedListener {
    /** The last level was picked; street is null where the county has no streets in the table. */
    void onAddressSelected(Province province, City city, County county, Street street);

    /** The close button was tapped. */
    void onClose();
}
