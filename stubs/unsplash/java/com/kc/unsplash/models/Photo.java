// Stand-in for com.kc.unsplash.models.Photo of the androidunsplash client: one photo of the photo
// search service.
package com.kc.unsplash.models;

public class Photo {

    private final String id;
    private final Urls urls;

    public Photo(String id, Urls urls) {
        this.id = id;
        this.urls = urls;
    }

    public String getId() {
        return id;
    }

    public Urls getUrls() {
        return urls;
    }
}
