// Stand-in for the outside ad library mobi.android.adlibrary: an ad request for a placement. No ad
// is shown, so the size and target view the builder takes are not kept.
package mobi.android.adlibrary.internal.ad;

import android.content.Context;
import android.view.ViewGroup;

public class Ad {

    private final String placementId;

    private Ad(Builder builder) {
        placementId = builder.placementId;
    }

    public String getPlacementId() {
        return placementId;
    }

    public static class Builder {
        private final String placementId;

        public Builder(Context context, String placementId) {
            this.placementId = placementId;
        }

        public Builder setWidth(int width) {
            return this;
        }

        public Builder setHight(int height) {
            return this;
        }

        public Builder isPreLoad(boolean preLoad) {
            return this;
        }

        public Builder setParentViewGroup(ViewGroup parentViewGroup) {
            return this;
        }

        public Ad build() {
            return new Ad(this);
        }
    }
}
