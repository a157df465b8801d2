// Stand-in for the NewPipe stream extractor (org.schabi.newpipe.extractor), which no registry here
// serves. It talks over HTTP to the video service at StreamingService.getBaseUrl().
package org.schabi.newpipe.extractor;

import java.util.List;

public abstract class ListExtractor {

    public static class InfoItemsPage<T extends InfoItem> {
        private final List<T> items;

        public InfoItemsPage(List<T> items) {
            this.items = items;
        }

        public List<T> getItems() {
            return items;
        }
    }
}
