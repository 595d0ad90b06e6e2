/*
 * Feeds a RecyclerView of avatar rows from two parallel arrays, drawable ids and names, both read
 * at the same position. Each holder listens for taps on its row. It passes the row's current
 * adapter position to the listener given to setClickListener, if one is set.
 */
package com.telronix;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Avatar list of the profile screen: one row per drawable in images, with the name at the same
 * index; a tap reports the row's position to the listener.
 */
public class ProfilAdapter extends RecyclerView.Adapter<ProfilAdapter.ViewHolder> {

    private final LayoutInflater inflater;
    /**
     * Its length sets the row count, so names must be at least as long.
     */
    private final int[] images;
    private final String[] names;
    private ItemClickListener clickListener;

    public ProfilAdapter(Context context, int[] images, String[] names) {
        this.inflater = LayoutInflater.from(context);
        this.images = images;
        this.names = names;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.profil_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Rows are recycled, so both views are set again at each bind.
        holder.image.setImageResource(images[position]);
        holder.name.setText(names[position]);
    }

    @Override
    public int getItemCount() {
        return images.length;
    }

    public void setClickListener(ItemClickListener itemClickListener) {
        this.clickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final ImageView image;
        final TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.row_image);
            name = itemView.findViewById(R.id.row_name);
            // The holder reads the position only when tapped, so it stays right after rows move.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int position = getAdapterPosition();
            // NO_POSITION comes while a row is being removed or a data change awaits layout. Such
            // taps are dropped, as are taps made before a listener is set.
            if (clickListener != null && position != RecyclerView.NO_POSITION) {
                clickListener.onItemClick(view, position);
            }
        }
    }
}
