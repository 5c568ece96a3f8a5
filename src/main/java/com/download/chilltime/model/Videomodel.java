/*
 * Carries one catalogue item's twenty text fields, all starting as "". Chainable setters return
 * this, so a parser can build an item in one expression. A single static instance serves as a
 * hand-off slot: one screen stores the chosen item with setResouceModel, and the next reads it
 * with getResourceModel, as MusicDes does. The slot holds only the last item stored and lives as
 * long as the process.
 */
package com.download.chilltime.model;

/**
 * One movie, video, channel or music track of the API. The screens hand the chosen item to the
 * next screen through the shared instance. Every text is "" when the API leaves it out.
 */
public class Videomodel {
    /**
     * Created once when the class loads. The shown code uses only its resourceModel slot, never
     * its own text fields.
     */
    private static final Videomodel instance = new Videomodel();
    /**
     * Null until a screen stores an item, so a read before then returns null.
     */
    private Videomodel resourceModel;
    /**
     * The "" defaults let callers call isEmpty or show a field without a null check. Passing null
     * to a setter removes that guarantee for that field.
     */
    private String id = "", videoName = "", imgUrl = "", link = "", downloadLink = "", torrentLink = "",
            trailor = "", maincategory = "", categoryId = "", categoryNmae = "", gener = "", rated = "",
            duration = "", actor = "", directors = "", descritption = "", views = "", download = "",
            print = "", album = "";

    public static Videomodel getInstance() {
        return instance;
    }

    public void setResouceModel(Videomodel model) {
        resourceModel = model;
    }

    public Videomodel getResourceModel() {
        return resourceModel;
    }

    /**
     * Each setter returns this, so calls chain as new Videomodel().setId(...).setVideoName(...).
     */
    public Videomodel setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
        return this;
    }

    /**
     * The shown JSON parser never calls this setter. It fills downloadLink from the API's "link"
     * key instead, so a parsed item's link stays "".
     */
    public Videomodel setLink(String link) {
        this.link = link;
        return this;
    }

    public Videomodel setId(String id) {
        this.id = id;
        return this;
    }

    public Videomodel setVideoName(String videoName) {
        this.videoName = videoName;
        return this;
    }

    /**
     * Holds the address that MusicDes hands to the player.
     */
    public Videomodel setDownloadLink(String downloadLink) {
        this.downloadLink = downloadLink;
        return this;
    }

    public Videomodel setTorrentLink(String torrentLink) {
        this.torrentLink = torrentLink;
        return this;
    }

    public Videomodel setTrailor(String trailor) {
        this.trailor = trailor;
        return this;
    }

    /**
     * Videoadapter passes this value with each tap. The parser falls back to the kind of list
     * being read ("Movie", "Video", "Channel" or "Music") when the item has no value of its own.
     */
    public Videomodel setMaincategory(String maincategory) {
        this.maincategory = maincategory;
        return this;
    }

    public Videomodel setCategoryId(String categoryId) {
        this.categoryId = categoryId;
        return this;
    }

    public Videomodel setCategoryNmae(String categoryNmae) {
        this.categoryNmae = categoryNmae;
        return this;
    }

    public Videomodel setGener(String gener) {
        this.gener = gener;
        return this;
    }

    public Videomodel setRated(String rated) {
        this.rated = rated;
        return this;
    }

    public Videomodel setDuration(String duration) {
        this.duration = duration;
        return this;
    }

    /**
     * Holds the API's "actors" text as one string.
     */
    public Videomodel setActor(String actor) {
        this.actor = actor;
        return this;
    }

    public Videomodel setDirectors(String directors) {
        this.directors = directors;
        return this;
    }

    public Videomodel setDescritption(String descritption) {
        this.descritption = descritption;
        return this;
    }

    public Videomodel setViews(String views) {
        this.views = views;
        return this;
    }

    /**
     * Holds the API's "downloads" value as text, e.g. 42 is stored as "42".
     */
    public Videomodel setDownload(String download) {
        this.download = download;
        return this;
    }

    public Videomodel setPrint(String print) {
        this.print = print;
        return this;
    }

    public Videomodel setAlbum(String album) {
        this.album = album;
        return this;
    }

    public String getId() {
        return id;
    }

    public String getVideoName() {
        return videoName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getLink() {
        return link;
    }

    public String getDownloadLink() {
        return downloadLink;
    }

    public String getTorrentLink() {
        return torrentLink;
    }

    public String getTrailor() {
        return trailor;
    }

    public String getMaincategory() {
        return maincategory;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryNmae() {
        return categoryNmae;
    }

    public String getGener() {
        return gener;
    }

    public String getRated() {
        return rated;
    }

    public String getDuration() {
        return duration;
    }

    public String getActor() {
        return actor;
    }

    public String getDirectors() {
        return directors;
    }

    public String getDescritption() {
        return descritption;
    }

    public String getViews() {
        return views;
    }

    public String getDownload() {
        return download;
    }

    public String getPrint() {
        return print;
    }

    public String getAlbum() {
        return album;
    }
}
