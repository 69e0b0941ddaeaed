// Stand-in for the JD-style address selector (chihane.jdaddressselector): a street or town, as picked in
// BottomDialog.
package chihane.jdaddressselector.model;

public class Street {

    public String name;

    public Street(String name) {
        this.name = name;
    }
}
