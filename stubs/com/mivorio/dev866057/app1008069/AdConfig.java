// Stand-in for the ad service's configuration, which is not rebuilt here: only the banner sizes.
package com.mivorio.dev866057.app1008069;

public final class AdConfig {
    private AdConfig() {
    }

    public enum AdSize {
        CONTENT
    }
}
