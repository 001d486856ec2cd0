// Stand-in for com.kc.unsplash.models.Urls of the androidunsplash client: the image addresses of
// one photo in the sizes the app shows.
package com.kc.unsplash.models;

public class Urls {

    private final String small;
    private final String regular;

    public Urls(String small, String regular) {
        this.small = small;
        this.regular = regular;
    }

    public String getSmall() {
        return small;
    }

    public String getRegular() {
        return regular;
    }
}
