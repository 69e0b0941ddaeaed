// Stand-in for the JD-style address selector (chihane.jdaddressselector): a county, county-level city or district, as picked in
// BottomDialog.
package chihane.jdaddressselector.model;

public class County {

    public String name;

    public County(String name) {
        this.name = name;
    }
}
