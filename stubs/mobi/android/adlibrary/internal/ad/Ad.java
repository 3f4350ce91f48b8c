// Stand-in for the outside ad library mobi.android.adlibrary: an ad request (placement, size, target view).
package mobi.android.adlibrary.internal.ad;

import android.content.Context;
import android.view.ViewGroup;

public class Ad {

    private final String placementId;
    private final int width;
    private final int height;
    private final boolean preLoad;
    private final ViewGroup parentViewGroup;

    private Ad(Builder builder) {
        placementId = builder.placementId;
        width = builder.width;
        height = builder.height;
        preLoad = builder.preLoad;
        parentViewGroup = builder.parentViewGroup;
    }

    public String getPlacementId() {
        return placementId;
    }

    public static class Builder {
        private final String placementId;
        private int width;
        private int height;
        private boolean preLoad;
        private ViewGroup parentViewGroup;

        public Builder(Context context, String placementId) {
            this.placementId = placementId;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setHight(int height) {
            this.height = height;
            return this;
        }

        public Builder isPreLoad(boolean preLoad) {
            this.preLoad = preLoad;
            return this;
        }

        public Builder setParentViewGroup(ViewGroup parentViewGroup) {
            this.parentViewGroup = parentViewGroup;
            return this;
        }

        public Ad build() {
            return new Ad(this);
        }
    }
}
