// Stand-in for com.kc.unsplash.models.SearchResults of the androidunsplash client: one page of a
// photo search and the total number of matches.
package com.kc.unsplash.models;

import java.util.List;

public class SearchResults {

    private final Integer total;
    private final List<Photo> results;

    public SearchResults(Integer total, List<Photo> results) {
        this.total = total;
        this.results = results;
    }

    public Integer getTotal() {
        return total;
    }

    public List<Photo> getResults() {
        return results;
    }
}
