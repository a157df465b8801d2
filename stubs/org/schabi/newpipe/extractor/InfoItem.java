// Stand-in for the NewPipe stream extractor (org.schabi.newpipe.extractor), which no registry here
// serves. It talks over HTTP to the video service at StreamingService.getBaseUrl().
package org.schabi.newpipe.extractor;

public class InfoItem {
    private final String name;
    private final String url;
    private final String thumbnailUrl;

    public InfoItem(String name, String url, String thumbnailUrl) {
        this.name = name;
        this.url = url;
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }
}
