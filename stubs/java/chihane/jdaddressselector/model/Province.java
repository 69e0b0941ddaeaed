// Stand-in for the JD-style address selector (chihane.jdaddressselector): a province (or a municipality such as 上海市), as picked in
// BottomDialog.
package chihane.jdaddressselector.model;

public class Province {

    public String name;

    public Province(String name) {
        this.name = name;
    }
}
