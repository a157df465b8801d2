/*
 * Shows a list of SearchMusicModel items as rows with a title and a thumbnail, and passes taps
 * back to the caller. onCreateViewHolder inflates each row and hands the shared OnVideoListener to
 * a new ViewHolder. That ViewHolder registers itself as the click listener on the download button
 * and on the row container. onBindViewHolder fills a row from the list entry at its position, and
 * a click reports the holder's adapter position, so the listener indexes the same list the adapter
 * reads.
 */
package milavan.ngdow.nload.musichandling;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

import com.bumptech.glide.Glide;

import java.util.List;

import milavan.ngdow.nload.R;

public class MudicSearchAdapter extends RecyclerView.Adapter<MudicSearchAdapter.ViewHolder>
{
    /**
     * The caller's list is kept by reference. getItemCount and onBindViewHolder read it directly,
     * so a caller that changes it must notify the adapter.
     */
    List<SearchMusicModel> searchMusicModelList;
    Context context;
    OnVideoListener onVideoListener;

    public MudicSearchAdapter(List<SearchMusicModel> searchMusicModelList, Context context, OnVideoListener onVideoListener)
    {
        this.searchMusicModelList = searchMusicModelList;
        this.context = context;
        this.onVideoListener = onVideoListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(context).inflate(R.layout.content_search_mp3, parent, false);
        return new ViewHolder(view, onVideoListener);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position)
    {
        // A new spinner is built on every bind and is drawn as the placeholder while the thumbnail
        // loads. The stroke width of 5 and the radius of 30 are in pixels.
        CircularProgressDrawable circularProgressDrawable = new CircularProgressDrawable(context);
        circularProgressDrawable.setStrokeWidth(5);
        circularProgressDrawable.setCenterRadius(30);
        circularProgressDrawable.start();

        SearchMusicModel searchMusicModel = searchMusicModelList.get(position);
        holder.TitleTv.setText(searchMusicModel.getVideoTitle());

        // Glide ties the load to PosterIv, so loading into a recycled row replaces the request
        // made for its previous item.
        Glide.with(context)
                .load(searchMusicModel.getVideoThumbnailUrl())
                .placeholder(circularProgressDrawable)
                .into(holder.PosterIv);
    }

    @Override
    public int getItemCount()
    {
        return searchMusicModelList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        OnVideoListener onVideoListener;
        ImageView DownloadBtn, PosterIv;
        TextView TitleTv;

        public ViewHolder(@NonNull View itemView, OnVideoListener onVideoListener)
        {
            super(itemView);
            DownloadBtn = itemView.findViewById(R.id.RVDownloadBtn);
            TitleTv = itemView.findViewById(R.id.RVTitle);
            PosterIv = itemView.findViewById(R.id.RVPoster);

            this.onVideoListener = onVideoListener;
            DownloadBtn.setOnClickListener(this);
            itemView.findViewById(R.id.RVFinalParent).setOnClickListener(this);
        }

        @Override
        public void onClick(View v)
        {
            // One handler serves both registered views and tells them apart by view id.
            int id = v.getId();
            if (id == R.id.RVDownloadBtn)
            {
                try {
                    // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while a layout is
                    // pending, and it is passed on unchanged. Exceptions from this callback are
                    // caught and dropped, unlike those from onViewClicked below.
                    onVideoListener.onDownloadClicked(getAdapterPosition());
                }
                catch (Exception e) {}
            }
            else if (id == R.id.RVFinalParent)
            {
                onVideoListener.onViewClicked(getAdapterPosition());
            }
        }
    }

    /**
     * Implemented by the caller. Both methods receive the row's adapter position, which indexes
     * the adapter's list.
     */
    public interface OnVideoListener{
        void onDownloadClicked(int position);
        void onViewClicked(int position);
    }
}
