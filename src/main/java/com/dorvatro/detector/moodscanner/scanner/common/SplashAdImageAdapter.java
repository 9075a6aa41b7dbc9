/*
 * Binds each entry of a shared list to one grid cell: onCreateViewHolder inflates item_splash_ad,
 * the holder looks up its two views once, and onBindViewHolder sets the name, starts an
 * asynchronous Picasso load and ties the cell's tap to that entry's link.
 */
package com.dorvatro.detector.moodscanner.scanner.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvatro.detector.moodscanner.scanner.R;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Fills the home screen's grid of promoted apps: each item shows the picture from imgurl with the
 * name under it, and a tap opens its playurl.
 */
public class SplashAdImageAdapter extends RecyclerView.Adapter<SplashAdImageAdapter.ViewHolder> {

    private final Context context;
    /**
     * Held by reference, not copied, so the grid shows whatever the caller's list holds; a change
     * to that list needs a notify call before the grid redraws.
     */
    private final List<AdsModel> adslist;

    public SplashAdImageAdapter(Context context, List<AdsModel> adslist) {
        this.context = context;
        this.adslist = adslist;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the cell itself; parent is still passed
        // so the layout's own sizes apply.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_splash_ad, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Final so the click listener captures this cell's entry; a recycled cell gets a new
        // listener on its next bind.
        final AdsModel model = adslist.get(position);
        holder.tv_app_name.setText(model.name);
        Picasso.with(context).load(model.imgurl).into(holder.iv_app_icon);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The context is the application's, so the store link needs a task of its own.
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(model.playurl))
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        });
    }

    @Override
    public int getItemCount() {
        return adslist.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_app_icon;
        TextView tv_app_name;

        ViewHolder(View itemView) {
            super(itemView);
            iv_app_icon = (ImageView) itemView.findViewById(R.id.iv_app_icon);
            tv_app_name = (TextView) itemView.findViewById(R.id.tv_app_name);
        }
    }
}
