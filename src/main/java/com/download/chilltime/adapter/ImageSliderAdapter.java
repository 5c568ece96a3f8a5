/*
 * Fills a slider with full-size ImageViews built in code. Each ImageView loads its item's image
 * URL through Picasso, with a placeholder shown while loading and on failure. A tap on a slide
 * passes the slide's adapter position, read at tap time, to the given OnDownloadComplete listener.
 * The list and the listener are kept as handed over.
 */
package com.download.chilltime.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.download.chilltime.R;
import com.download.chilltime.model.Videomodel;
import com.download.chilltime.reuseable.callback.OnDownloadComplete;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * The banner slides, one picture the slider's width each; a tap reports the slide's position.
 */
public class ImageSliderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final ArrayList<Videomodel> list;
    private final OnDownloadComplete listener;

    public ImageSliderAdapter(Context context, ArrayList<Videomodel> list, OnDownloadComplete listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView image = new ImageView(context);
        // Both dimensions match the parent, so each slide fills the slider.
        image.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // CENTER_CROP scales the picture to cover the slide and crops the overflow instead of
        // stretching it.
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new RecyclerView.ViewHolder(image) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        // An empty URL is swapped for null. Picasso rejects an empty path, but treats null as no
        // image and shows the placeholder.
        String url = list.get(position).getImgUrl();
        Picasso.with(context).load(url.isEmpty() ? null : url).placeholder(R.mipmap.placeholder)
                .error(R.mipmap.placeholder).into((ImageView) holder.itemView);
        // A new listener is set on each bind and replaces the one left from the view's earlier
        // position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read when the tap happens, not captured at bind, so the reported
                // index follows later inserts and removals. It can be RecyclerView.NO_POSITION
                // (-1) if the item has just been removed.
                listener.onDownloadComplete(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
