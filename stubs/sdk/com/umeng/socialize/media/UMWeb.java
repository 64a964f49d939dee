/* Stand-in for the Umeng share SDK, which no registry serves: a web page to share (link, title,
 * description, thumbnail). */
package com.umeng.socialize.media;

public class UMWeb {
    private final String url;
    private String title;
    private String description;
    private UMImage thumb;

    public UMWeb(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }

    @Override
    public String toString() {
        return "UMWeb[" + url + ", title=" + title + ", description=" + description
                + ", thumb=" + thumb + "]";
    }
}
