// Stand-in for the picture picker library (devin.com.picturepicker): how many pictures the picker
// lets the user tick. Single mode allows one; multi mode up to pickMaxCount (at least one). The
// preview and camera options are accepted and ignored: this picker offers neither.
package devin.com.picturepicker.helper;

public class PickOptions {

    private final boolean multiMode;
    private final int pickMaxCount;

    private PickOptions(Builder builder) {
        this.multiMode = builder.multiMode;
        this.pickMaxCount = builder.pickMaxCount;
    }

    /** The most pictures the user may tick. */
    int maxCount() {
        return multiMode ? Math.max(1, pickMaxCount) : 1;
    }

    public static class Builder {
        private boolean multiMode;
        private int pickMaxCount = 1;

        public Builder setMultiMode(boolean multiMode) {
            this.multiMode = multiMode;
            return this;
        }

        public Builder setPickMaxCount(int pickMaxCount) {
            this.pickMaxCount = pickMaxCount;
            return this;
        }

        public Builder setCanPreviewImg(boolean canPreviewImg) {
            return this;
        }

        public Builder setShowCamera(boolean showCamera) {
            return this;
        }

        public PickOptions build() {
            return new PickOptions(this);
        }
    }
}
