package com.braratro.womensaree.royalbridal.moreapps;

/**
 * One app of the more-apps grid. Gson writes these fields to the cached list and reads them back.
 */
public class GridItem {
    private String title;
    private String image;
    private String pkg;

    public GridItem() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * URL of the app's icon.
     */
    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /**
     * Package name of the app, used for its store page.
     */
    public String getpkg() {
        return pkg;
    }

    public void setpkg(String pkg) {
        this.pkg = pkg;
    }
}
