// Stand-in for the picture picker library (devin.com.picturepicker): one picked picture, passed
// between the app and the picker screens as a Serializable. Two items are equal when their paths are.
package devin.com.picturepicker.javabean;

import java.io.Serializable;

public class PictureItem implements Serializable {

    private static final long serialVersionUID = 1L;

    public String pictureAbsPath;

    public PictureItem(String pictureAbsPath) {
        this.pictureAbsPath = pictureAbsPath;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PictureItem)) {
            return false;
        }
        String other = ((PictureItem) o).pictureAbsPath;
        return pictureAbsPath == null ? other == null : pictureAbsPath.equals(other);
    }

    @Override
    public int hashCode() {
        return pictureAbsPath == null ? 0 : pictureAbsPath.hashCode();
    }
}
