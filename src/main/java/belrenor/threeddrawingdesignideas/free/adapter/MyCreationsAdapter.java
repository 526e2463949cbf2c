/*
 * Shows the user's saved image files in a RecyclerView, one row per path in filePaths. Taps on a
 * row's image, share and delete buttons go to the OnCreationActionListener supplied by the host,
 * which receives only the adapter position. Nothing here changes filePaths, so the listener has to
 * update the list and notify the adapter itself, for example after a delete.
 */
package belrenor.threeddrawingdesignideas.free.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import belrenor.threeddrawingdesignideas.free.R;

import java.util.ArrayList;

public final class MyCreationsAdapter extends RecyclerView.Adapter {

    /**
     * Starts empty, so selections is created with an initial capacity of 0.
     */
    ArrayList<String> emptyPaths = new ArrayList();
    /**
     * Kept as passed in. getItemCount and binding read it directly, so it must not be null.
     */
    ArrayList<String> filePaths;
    SparseBooleanArray selections;
    private static LayoutInflater inflater = null;
    OnCreationActionListener listener;
    Context context;

    public MyCreationsAdapter(Context context, OnCreationActionListener listener, ArrayList<String> paths) {
        this.context = context;
        this.listener = listener;
        filePaths = paths;
        selections = new SparseBooleanArray(emptyPaths.size());
    }

    public int getItemCount() {
        return this.filePaths.size();
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.mycreation_items, parent, false);
        return new CreationViewHolder(v);
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        CreationViewHolder viewHolder = (CreationViewHolder) holder;
        // Each path is parsed as a URI. A plain file path has no scheme, and ImageView then loads
        // it as a file.
        viewHolder.creationImage.setImageURI(Uri.parse(filePaths.get(position)));
    }

    public final class CreationViewHolder extends RecyclerView.ViewHolder {
        ImageView creationImage;
        ImageView deleteButton;
        ImageView shareButton;

        public CreationViewHolder(View view) {
            super(view);
            creationImage = (ImageView) view.findViewById(R.id.iv_creationimage);
            shareButton = (ImageView) view.findViewById(R.id.imgShare);
            deleteButton = (ImageView) view.findViewById(R.id.imgDelete);
            creationImage.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // The position can be NO_POSITION (-1) during layout. It is passed on
                    // unchanged, so the listener has to check it before indexing filePaths.
                    listener.onOpen(getAdapterPosition());
                }
            });
            shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onShare(getAdapterPosition());
                }
            });
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onDelete(getAdapterPosition());
                }
            });
        }
    }

    /**
     * Each callback gets an adapter position into filePaths for the row that was tapped.
     */
    public interface OnCreationActionListener {
        void onDelete(int position);

        void onOpen(int position);

        void onShare(int position);
    }
}
