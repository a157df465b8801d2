// Stand-in for the NewPipe stream extractor (org.schabi.newpipe.extractor), which no registry here
// serves. It talks over HTTP to the video service at StreamingService.getBaseUrl().
package org.schabi.newpipe.extractor.linkhandler;

public class LinkHandler {
    private final String url;

    public LinkHandler(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
