package com.download.chilltime.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A category (id, title, image) or a banner slide, which also has a link. The shared instance
 * hands the categories of the chosen kind to the list screen.
 */
public class SliderModel {
    private static final SliderModel instance = new SliderModel("", "", "");
    private List<SliderModel> resourceModel = new ArrayList<>();
    private final String id, title, image, link;

    public SliderModel(String id, String title, String image) {
        this(id, title, image, "");
    }

    public SliderModel(String id, String title, String image, String link) {
        this.id = id;
        this.title = title;
        this.image = image;
        this.link = link;
    }

    public static SliderModel getInstance() {
        return instance;
    }

    public void setAllResouceModelList(List<SliderModel> models) {
        resourceModel = models;
    }

    public List<SliderModel> getResourceModel() {
        return resourceModel;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getLink() {
        return link;
    }
}
