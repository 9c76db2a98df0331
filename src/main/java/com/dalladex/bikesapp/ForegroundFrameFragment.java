/*
 * Shows a two-column grid of twenty frame drawables and opens ForegroundEditImageActivity with the
 * tapped frame's index. onCreateView inflates the layout and attaches a two-span GridLayoutManager
 * and a CustomAdapter. The adapter sizes each cell to half the screen width and loads the drawable
 * through Glide. Its click listener writes selectedIndex on the enclosing fragment before building
 * the intent, so the field and the "imageIndex" extra always hold the same position.
 */
package com.dalladex.bikesapp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalladex.bikesapp.util.MyApplication;
import com.bumptech.glide.Glide;

public class ForegroundFrameFragment extends Fragment {
    /**
     * The array position is the value sent as "imageIndex", so reordering entries changes the
     * index sent for each picture.
     */
    public final int[] frameImages = {R.drawable.output_1, R.drawable.output_2, R.drawable.output_3, R.drawable.output_4,
            R.drawable.output_5, R.drawable.output_6, R.drawable.output_7, R.drawable.output_8,
            R.drawable.output_9, R.drawable.output_10, R.drawable.output_11, R.drawable.output_12,
            R.drawable.output_13, R.drawable.output_14, R.drawable.output_15, R.drawable.output_16,
            R.drawable.output_17, R.drawable.output_18, R.drawable.output_19, R.drawable.output_20};
    /**
     * Holds the last tapped position, written in the click listener just before it is put into the
     * intent.
     */
    public int selectedIndex;
    public RecyclerView recyclerView;

    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        View view = inflater.inflate(R.layout.fragment_foreground_frame, viewGroup, false);
        recyclerView = view.findViewById(R.id.recycleViewabove);
        // A span of 2 matches the screenWidth / 2 cell size in onBindViewHolder, so two cells fill
        // one row.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recyclerView.setAdapter(new CustomAdapter(getContext()));
        return view;
    }

    public class CustomAdapter extends RecyclerView.Adapter<CustomAdapter.MyViewHolder> {
        public final Context context;
        public final int screenWidth;

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public final ImageView thumbnail;

            public MyViewHolder(@NonNull View itemView) {
                super(itemView);
                thumbnail = itemView.findViewById(R.id.imageView);
            }
        }

        public CustomAdapter(Context context) {
            this.context = context;
            // Read once when the adapter is built; for example, 1080 px gives 540 px square
            // thumbnails.
            screenWidth = context.getResources().getDisplayMetrics().widthPixels;
            float f = context.getResources().getDisplayMetrics().density;
        }

        @NonNull
        @Override
        public CustomAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View listItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.portrait, parent, false);
            return new MyViewHolder(listItem);
        }

        @Override
        public void onBindViewHolder(@NonNull final MyViewHolder holder, int position) {
            // New params on every bind replace whatever the item layout or an earlier bind set,
            // keeping the image centered in its parent.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            holder.thumbnail.setLayoutParams(params);
            holder.thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Width and height are both half the screen width, so each cell is square.
            holder.thumbnail.getLayoutParams().width = screenWidth / 2;
            holder.thumbnail.getLayoutParams().height = screenWidth / 2;
            // The drawable is looked up by the holder's current adapter position, with
            // R.drawable.loading shown until Glide finishes.
            Glide.with(context).load(frameImages[holder.getAdapterPosition()]).placeholder(R.drawable.loading).into(holder.thumbnail);
            holder.thumbnail.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // The position is read at click time rather than bind time, so it follows the
                    // item's current place in the list.
                    getFragment().selectedIndex = holder.getAdapterPosition();
                    // The intent is only started when this check returns false; otherwise the tap
                    // only updates selectedIndex.
                    if (!MyApplication.isApplicationSentToBackground(getFragment().getContext())) {
                        Intent intent = new Intent(getFragment().getContext(), ForegroundEditImageActivity.class);
                        intent.putExtra("imageIndex", getFragment().selectedIndex);
                        intent.putExtra("cat", "foreGround");
                        getFragment().startActivity(intent);
                        MyApplicationClass.galleryimage = true;
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // With twenty entries, positions run from 0 to 19 and stay inside frameImages.
            return frameImages.length;
        }

        /**
         * Gives the anonymous listener the enclosing fragment so it can reach selectedIndex,
         * getContext and startActivity.
         */
        final ForegroundFrameFragment getFragment() {
            return ForegroundFrameFragment.this;
        }
    }
}
