// Stand-in for the NewPipe stream extractor (org.schabi.newpipe.extractor), which no registry here
// serves. It talks over HTTP to the video service at StreamingService.getBaseUrl().
package org.schabi.newpipe.extractor.linkhandler;

import org.schabi.newpipe.extractor.exceptions.ParsingException;

public abstract class LinkHandlerFactory {

    public abstract String getId(String url) throws ParsingException;

    public abstract String getUrl(String id) throws ParsingException;

    public abstract boolean onAcceptUrl(String url) throws ParsingException;

    /** A handler for url, whose id and URL this factory works out; a URL it refuses throws. */
    public LinkHandler fromUrl(String url) throws ParsingException {
        if (url == null || !onAcceptUrl(url)) {
            throw new ParsingException("URL not accepted: " + url, null);
        }
        return new LinkHandler(getUrl(getId(url)));
    }
}
