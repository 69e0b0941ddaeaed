// Stand-in for the JD-style address selector (chihane.jdaddressselector): a city, as picked in
// BottomDialog.
package chihane.jdaddressselector.model;

public class City {

    public String name;

    public City(String name) {
        this.name = name;
    }
}
