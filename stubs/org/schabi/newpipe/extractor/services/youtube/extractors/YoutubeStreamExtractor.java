// Stand-in for the NewPipe stream extractor (org.schabi.newpipe.extractor), which no registry here
// serves. It talks over HTTP to the video service at StreamingService.getBaseUrl().
// The page at the link handler's URL lists its audio streams as <source src="..."> elements; each
// stream's format is the ending of its file, before the URL's query.
package org.schabi.newpipe.extractor.services.youtube.extractors;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.schabi.newpipe.extractor.MediaFormat;
import org.schabi.newpipe.extractor.StreamingService;
import org.schabi.newpipe.extractor.exceptions.ExtractionException;
import org.schabi.newpipe.extractor.linkhandler.LinkHandler;
import org.schabi.newpipe.extractor.stream.AudioStream;

public class YoutubeStreamExtractor {
    private final LinkHandler linkHandler;
    private final List<AudioStream> audioStreams = new ArrayList<>();

    public YoutubeStreamExtractor(StreamingService service, LinkHandler linkHandler) {
        this.linkHandler = linkHandler;
    }

    public void fetchPage() throws IOException, ExtractionException {
        String page = StreamingService.fetch(linkHandler.getUrl());
        audioStreams.clear();
        for (Element source : Jsoup.parse(page, linkHandler.getUrl()).select("source[src]")) {
            String url = source.absUrl("src");
            String file = url.split("\\?")[0];
            audioStreams.add(new AudioStream(url, new MediaFormat(file.substring(file.lastIndexOf('.') + 1))));
        }
    }

    public List<AudioStream> getAudioStreams() throws ExtractionException {
        return audioStreams;
    }
}
