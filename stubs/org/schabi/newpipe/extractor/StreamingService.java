// Stand-in for the NewPipe stream extractor (org.schabi.newpipe.extractor), which no registry here
// serves. It talks over HTTP to the video service at StreamingService.getBaseUrl().
// The service's address is the system property "videoservice.url", by default the stand-in video
// service (stubs/videoservice) on this machine's loopback address and port 8080.
package org.schabi.newpipe.extractor;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.schabi.newpipe.extractor.exceptions.ExtractionException;
import org.schabi.newpipe.extractor.search.SearchExtractor;

public class StreamingService {

    public String getBaseUrl() {
        return System.getProperty("videoservice.url", "http://127.0.0.1:8080");
    }

    public SearchExtractor getSearchExtractor(String query, List<String> contentFilters, String sortFilter)
            throws ExtractionException {
        return new SearchExtractor(this, query);
    }

    /** Fetches url and returns its body; an HTTP error status throws. */
    public static String fetch(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
