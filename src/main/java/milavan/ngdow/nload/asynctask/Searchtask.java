/*
 * Searches YouTube through the NewPipe extractor for the query in params[0], limited to the
 * "videos" content filter, and returns the first page of result items. A network or extraction
 * failure is printed and yields null, so callers must handle a null page.
 */
package milavan.ngdow.nload.asynctask;

import android.os.AsyncTask;

import java.io.IOException;
import java.util.ArrayList;

import org.schabi.newpipe.extractor.InfoItem;
import org.schabi.newpipe.extractor.ListExtractor;
import org.schabi.newpipe.extractor.ServiceList;
import org.schabi.newpipe.extractor.exceptions.ExtractionException;
import org.schabi.newpipe.extractor.search.SearchExtractor;

public class Searchtask extends AsyncTask<String,String, ListExtractor.InfoItemsPage<InfoItem>> {
    @Override
    public ListExtractor.InfoItemsPage<InfoItem> doInBackground(String... params){
        ArrayList<String> contentFilters=new ArrayList<>();
        contentFilters.add("videos");
        try {

            SearchExtractor searchExtractor=ServiceList.YouTube.getSearchExtractor(params[0],contentFilters,"");
            // fetchPage must run before getInitialPage, which reads the results it downloaded.
            searchExtractor.fetchPage();

            return searchExtractor.getInitialPage();
        } catch (IOException | ExtractionException e) {
            e.printStackTrace();
            return null;
        }
    }


}
