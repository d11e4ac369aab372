// Stand-in for Kuaishou's load manager (what KsAdSDK.getLoadManager() returns).
package com.kwad.sdk.api;

public class KsLoadManager {
    public KsContentPage loadContentPage(KsScene scene) {
        return new KsContentPage(scene);
    }
}
