/*
 * Shows downloaded audio files as a RecyclerView of title rows. A tap forwards the row's position
 * to the OnVideoListener supplied by the host, and a long press opens a dialog to delete the file
 * from disk or share it. The adapter works on the caller's list itself, so a deletion removes the
 * entry from that same list and the host sees the change.
 */
package milavan.ngdow.nload.downloadedfiles;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.List;

import milavan.ngdow.nload.R;

public class ViewMusicAdapter extends RecyclerView.Adapter<ViewMusicAdapter.ViewHolder> {
    List<ViewMusicModel> videoModelList;
    Context context;
    /**
     * Position of the row whose dialog was opened last; each long press sets it, and the dialog's
     * Delete and Share branches read it.
     */
    int dlt_num = 0;
    ViewMusicAdapter.OnVideoListener onVideoListener;

    public ViewMusicAdapter(List<ViewMusicModel> videoModelList, Context c, ViewMusicAdapter.OnVideoListener onVideoListener) {
        this.videoModelList = videoModelList;
        this.context = c;
        this.onVideoListener = onVideoListener;

    }

    public  interface  OnVideoListener{
        void onPlayClicked(int position);
    }

    @Override
    public ViewMusicAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.content_dowanloaded_layout, parent, false);
        return new ViewHolder(v, onVideoListener);
    }

    @Override
    public void onBindViewHolder(ViewMusicAdapter.ViewHolder holder, final int position) {
        holder.FilesTitle.setText(videoModelList.get(position).getTitle());
        // The listener captures the position this row was bound with, which stays correct only
        // until rows shift.
        holder.relativeLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                StrictMode.setVmPolicy(builder.build());
                AlertDialog.Builder myDialog = new AlertDialog.Builder(context);
                myDialog.setTitle(videoModelList.get(position).getTitle());
                dlt_num = position;
                String[] Options = {"Delete", "Share", "Cancel"};
                myDialog.setItems(Options, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Options index 0 is Delete and 1 is Share; 2 (Cancel) matches neither
                        // branch and just closes the dialog.
                        if (which == 0) {
                            String path = videoModelList.get(dlt_num).getVideoUri().getPath();
                            File deleteFile = new File(path);
                            // A file already missing from disk is left alone: nothing is removed
                            // from the list and no message is shown.
                            if (deleteFile.exists()) {
                                if (deleteFile.delete()) {
                                    String Title = videoModelList.get(dlt_num).getTitle();
                                    Toast.makeText(context, Title + " Deleted Successfully", Toast.LENGTH_SHORT).show();
                                    videoModelList.remove(dlt_num);
                                    notifyItemRemoved(dlt_num);
                                    // Rebinds the rows from the removed index on, so their
                                    // long-press listeners capture their new positions; e.g. after
                                    // removing row 2, the old row 3 is rebound as row 2.
                                    notifyItemRangeChanged(dlt_num, videoModelList.size());
                                } else {
                                    Toast.makeText(context, "Failed To Delete", Toast.LENGTH_LONG).show();
                                }
                            }
                        } else if (which == 1){
                            Intent shareIntent = new Intent(Intent.ACTION_SEND);
                            shareIntent.setType("audio/*");
                            // The stream is the file's Uri as built by the fragment, and the title
                            // goes along as the text.
                            shareIntent.putExtra(Intent.EXTRA_STREAM, videoModelList.get(dlt_num).getVideoUri());
                            shareIntent.putExtra(Intent.EXTRA_TEXT, videoModelList.get(dlt_num).getTitle());
                            context.startActivity(Intent.createChooser(shareIntent, "Share"));
                        }

                    }
                });
                myDialog.show();
                return true;
            }
        });

    }
    @Override
    public int getItemCount() {
        return videoModelList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView FilesTitle;
        RelativeLayout relativeLayout;
        ViewMusicAdapter.OnVideoListener onVideoListener;

        public ViewHolder(View itemView  , ViewMusicAdapter.OnVideoListener onVideoListener) {
            super(itemView);
            FilesTitle = itemView.findViewById(R.id.RVFilesTitle);
            relativeLayout=itemView.findViewById(R.id.ParentLayoutFiles);
            relativeLayout.setOnClickListener(this);
            this.onVideoListener = onVideoListener;

        }

        @Override
        public void onClick(View v) {

            if(v.getId()==R.id.ParentLayoutFiles) {
                // getAdapterPosition gives the row's current place in the list, not the position
                // it was first bound with.
                onVideoListener.onPlayClicked(getAdapterPosition());
            }
        }
    }
}
