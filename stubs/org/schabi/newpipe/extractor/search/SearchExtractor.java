// Stand-in for the NewPipe stream extractor (org.schabi.newpipe.extractor), which no registry here
// serves. It talks over HTTP to the video service at StreamingService.getBaseUrl().
// The service answers GET /search?q=QUERY with {"items": [{"name", "url", "thumbnailUrl"}]}.
package org.schabi.newpipe.extractor.search;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.schabi.newpipe.extractor.InfoItem;
import org.schabi.newpipe.extractor.ListExtractor;
import org.schabi.newpipe.extractor.StreamingService;
import org.schabi.newpipe.extractor.exceptions.ExtractionException;
import org.schabi.newpipe.extractor.exceptions.ParsingException;

public class SearchExtractor extends ListExtractor {
    private final StreamingService service;
    private final String query;
    private InfoItemsPage<InfoItem> initialPage;

    public SearchExtractor(StreamingService service, String query) {
        this.service = service;
        this.query = query;
    }

    public void fetchPage() throws IOException, ExtractionException {
        String answer = StreamingService.fetch(service.getBaseUrl() + "/search?q=" + URLEncoder.encode(query, "UTF-8"));
        try {
            JSONArray items = new JSONObject(answer).getJSONArray("items");
            List<InfoItem> found = new ArrayList<>();
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                found.add(new InfoItem(item.getString("name"), item.getString("url"), item.getString("thumbnailUrl")));
            }
            initialPage = new InfoItemsPage<>(found);
        } catch (JSONException e) {
            throw new ParsingException("Could not parse the search answer", e);
        }
    }

    public InfoItemsPage<InfoItem> getInitialPage() throws IOException, ExtractionException {
        return initialPage;
    }
}
