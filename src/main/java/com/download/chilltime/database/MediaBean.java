/*
 * Holds one history row's nine text fields as package-visible finals, which DatabaseAdapter reads
 * directly when it writes a row. Only name and link have getters.
 */
package com.download.chilltime.database;

/**
 * A played item as the history keeps it.
 */
public class MediaBean {
    final String id, name, imgUrl, link, maincategory, views, download, description, print;

    public MediaBean(String id, String name, String imgUrl, String link, String maincategory, String views,
                     String download) {
        // Chains through the eight-argument form, which fills description with "" and, in turn,
        // print with "".
        this(id, name, imgUrl, link, maincategory, views, download, "");
    }

    public MediaBean(String id, String name, String imgUrl, String link, String maincategory, String views,
                     String download, String description) {
        // Fills print with "", so no field set through these constructors starts out null from
        // them.
        this(id, name, imgUrl, link, maincategory, views, download, description, "");
    }

    public MediaBean(String id, String name, String imgUrl, String link, String maincategory, String views,
                     String download, String description, String print) {
        this.id = id;
        this.name = name;
        this.imgUrl = imgUrl;
        this.link = link;
        this.maincategory = maincategory;
        this.views = views;
        this.download = download;
        this.description = description;
        this.print = print;
    }

    public String getName() {
        return name;
    }

    public String getLink() {
        return link;
    }
}
