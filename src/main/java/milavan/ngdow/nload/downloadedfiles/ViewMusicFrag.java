/*
 * Lists the .mp3 files in the external Downloads directory and hands a tapped one to MainActivity.
 * onCreateView builds the list, the adapter and a banner ad once. onResume rescans the folder each
 * time the fragment returns, so files added or deleted elsewhere show up. The same ArrayList is
 * filled here, shown by ViewMusicAdapter and passed to MainActivity.setSongData with the tapped
 * position.
 */
package milavan.ngdow.nload.downloadedfiles;

import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import milavan.ngdow.nload.MainActivity;
import milavan.ngdow.nload.R;

import org.apache.commons.text.StringEscapeUtils;

public class ViewMusicFrag extends Fragment implements ViewMusicAdapter.OnVideoListener {

    RecyclerView rv;
    ViewMusicAdapter viewMusicAdapter;
    ArrayList<ViewMusicModel> videoModelArrayList;
    LinearLayout topLinearLayout;
    private RequestQueue mQueue;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView= inflater.inflate(R.layout.content_show_downloadedfragmnet,container,false);
        loadAds(rootView);
        rv=rootView.findViewById(R.id.RVFiles);
        // The list is created here and never replaced, because the adapter keeps this instance;
        // onResume only clears and refills it.
        videoModelArrayList = new ArrayList<>();
        viewMusicAdapter = new ViewMusicAdapter(videoModelArrayList, getContext(), this);
        rv.setHasFixedSize(true);
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        rv.setAdapter(viewMusicAdapter);

        return rootView;
    }

    private void loadAds(View v) {


        topLinearLayout = v.findViewById(R.id.toplinearlayout);

        TopFbBANNER();

    }


    public void TopFbBANNER() {
        // Builds a banner 50 high whose placement id comes from the fbBanner string resource, and
        // adds it to the top layout before loading it.
        AdView adView = new AdView(getContext(), getContext().getResources().getString(R.string.fbBanner), AdSize.BANNER_HEIGHT_50);
        topLinearLayout.addView(adView);

        adView.loadAd();
        AdListener adListener = new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.d("TAG", "onError: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d("TAG", "onAdLoaded: " + ad);
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.d("TAG", "onAdClicked: " + ad);
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

        };
        adView.setAdListener(adListener);
    }


    @Override
    public void onResume() {
        // Clearing first keeps a rescan from adding every file a second time.
        videoModelArrayList.clear();
        getVideosFromStorage();
        viewMusicAdapter.notifyDataSetChanged();
        super.onResume();
    }

    private void getVideosFromStorage() {
        File Root = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS);
        // mkdir creates only the last folder of the path and its result is not checked; if the
        // folder still doesn't exist, the isDirectory test below skips the scan.
        if (!Root.exists()){
            Root.mkdir();
        }
        Log.d("iaminm", "RootPath:" + Root.getAbsolutePath());
        if (Root.isDirectory()) {
            File[] Files = Root.listFiles(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String name) {
                    // Matching ignores case, so "Song.MP3" is listed too.
                    return name.toLowerCase().endsWith(".mp3");
                }
            });
            // listFiles returns null when the directory cannot be read
            if (Files == null) {
                return;
            }
            Log.d("iaminm", "Size: " + Files.length);

            for (int i = 0; i < Files.length; i++) {
                // Integer division to KB comes first, then division to MB as a double: 5,767,168
                // bytes gives 5632 KB and 5.50 MB. The formatted size is only logged.
                long size = Files[i].length() / 1024;
                double finalsize = (double) size / 1024;
                String fileSize = String.format("%.2f",finalsize);
                Log.d("iaminm", "FileName:" + Files[i].getName());
                Log.d("iaminm", "FileSize:" + fileSize + " MB");
                Log.d("iaminm", "FilePath:" + Files[i].getAbsolutePath());
                // unescapeJava turns Java escape sequences in the file name, such as a backslash-u
                // code, into the characters they encode before the name is shown.
                videoModelArrayList.add(new ViewMusicModel(StringEscapeUtils.unescapeJava(Files[i].getName()), Uri.fromFile(Files[i])));
                Log.d("FilesThis", "Name "+ Files[i].getName());

            }
            Collections.sort(videoModelArrayList, new Comparator<ViewMusicModel>() {
                @Override
                public int compare(ViewMusicModel o1, ViewMusicModel o2) {
                    // String.compareTo orders by character code, so case matters: "Zed" sorts
                    // before "apple".
                    return o1.Title.compareTo(o2.Title);
                }
            });
            viewMusicAdapter.notifyDataSetChanged();
        }

    }

    /**
     * The cast requires the host activity to be MainActivity, and the position indexes the sorted
     * list passed with it.
     */
    @Override
    public void onPlayClicked(int position) {

        ((MainActivity)getActivity()).setSongData(videoModelArrayList, position);
    }




}
