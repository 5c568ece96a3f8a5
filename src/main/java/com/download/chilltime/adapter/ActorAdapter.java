/*
 * Shows each string of the given array as one padded TextView built in code, with no layout
 * inflated. The adapter keeps the array as passed and does not copy it.
 */
package com.download.chilltime.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The names of a title's actors, side by side.
 */
public class ActorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final String[] actors;

    public ActorAdapter(Context context, String[] actors) {
        this.context = context;
        this.actors = actors;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView name = new TextView(context);
        // Padding values are pixels, not dp.
        name.setPadding(16, 8, 16, 8);
        // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass. The holder
        // needs no field references because the item view itself is the TextView.
        return new RecyclerView.ViewHolder(name) {
        };
    }

    /**
     * Binding trims each name, so " Actor " shows as "Actor". A position past the array's end
     * throws.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(actors[position].trim());
    }

    @Override
    public int getItemCount() {
        return actors.length;
    }
}
