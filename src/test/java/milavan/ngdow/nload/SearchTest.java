package milavan.ngdow.nload;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.junit.Test;
import org.schabi.newpipe.extractor.InfoItem;

import milavan.ngdow.nload.asynctask.ExtractUrlTask;
import milavan.ngdow.nload.asynctask.Searchtask;
import milavan.ngdow.nload.musichandling.SplashActivity;

public class SearchTest extends AppTest {

    @Test
    public void searchThroughTheExtractorListsTheMatchingSongs() {
        MainActivity main = start();
        RecyclerView list = search(main, "blue", 2);
        assertEquals("Blue Moon", ((TextView) row(list, 0).findViewById(R.id.RVTitle)).getText().toString());
        assertEquals("Blue Sky", ((TextView) row(list, 1).findViewById(R.id.RVTitle)).getText().toString());
    }

    @Test
    public void searchWithTheServiceDownEndsWithAnEmptyList() {
        MainActivity main = start();
        server.stop(0);
        search(main, "blue", 0);
        assertEquals(View.GONE, main.findViewById(R.id.progressbar).getVisibility());
    }

    @Test
    public void searchThroughTheCustomApiParsesItsItems() {
        MainActivity main = start();
        SplashActivity.APIUrl = service + "/api?q=";
        RecyclerView list = search(main, "red rain", 1);
        assertEquals("Red Rain", ((TextView) row(list, 0).findViewById(R.id.RVTitle)).getText().toString());
    }

    @Test
    public void extractorFindsSongsAndResolvesTheirM4aStream() {
        List<InfoItem> items = new Searchtask().doInBackground("sky").getItems();
        assertEquals(1, items.size());
        assertEquals(service + "/watch?v=Blue%20Sky", items.get(0).getUrl());
        assertEquals(m4a("Blue Sky") + "&range=0-", new ExtractUrlTask().doInBackground(items.get(0).getUrl()).getUrl());
        assertEquals(0, new Searchtask().doInBackground("green").getItems().size());
    }
}
