/*
 * Lists Videomodel items with a poster and a name, inflating video_item or movie_item depending on
 * the type string given at construction. Both layouts must contain movie_img and item_name. A tap
 * forwards the view, the item's current adapter position and the item's main category to the
 * OnClick listener. This lets one listener route movies, videos, channels and music differently.
 */
package com.download.chilltime.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.download.chilltime.R;
import com.download.chilltime.model.Videomodel;
import com.download.chilltime.reuseable.callback.OnClick;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Poster and title of each item; a tap reports the item's position and main category. With
 * "Video" as the last argument the items are wide video thumbnails.
 */
public class Videoadapter extends RecyclerView.Adapter<Videoadapter.ViewHolder> {
    private final Context context;
    private final List<Videomodel> list;
    private final OnClick listener;
    private final int layout;

    public Videoadapter(Context context, List<Videomodel> list, OnClick listener) {
        // Passing "" selects movie_item.
        this(context, list, listener, "");
    }

    public Videoadapter(Context context, List<Videomodel> list, OnClick listener, String type) {
        this.context = context;
        this.list = list;
        this.listener = listener;
        // The layout is chosen once, so every row of one adapter has the same shape. The match is
        // exact and case-sensitive: "video" gets movie_item. A null type throws here.
        this.layout = type.equals("Video") ? R.layout.video_item : R.layout.movie_item;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself. Passing the parent still
        // lets the layout's own size parameters apply.
        return new ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        final Videomodel item = list.get(position);
        holder.name.setText(item.getVideoName());
        // An empty URL becomes null, so Picasso shows the placeholder instead of throwing on an
        // empty path.
        Picasso.with(context).load(item.getImgUrl().isEmpty() ? null : item.getImgUrl())
                .placeholder(R.mipmap.placeholder).error(R.mipmap.placeholder).into(holder.img);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The category comes from the item captured at bind time, while the position is
                // read at tap time.
                listener.onClick(view, holder.getAdapterPosition(), item.getMaincategory());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView img;
        final TextView name;

        /**
         * Both views are looked up once per holder, so binding does no findViewById.
         */
        ViewHolder(View view) {
            super(view);
            img = view.findViewById(R.id.movie_img);
            name = view.findViewById(R.id.item_name);
        }
    }
}
