/*
 * Presents 20 landscape frame drawables as a two-column grid and, when one is tapped, starts the
 * landscape editor activity with the tapped index and a category string. onCreateView builds the
 * grid and attaches an inner adapter. The adapter reads the display size once and sizes every
 * thumbnail from it, loading each drawable through Glide. A tap stores the position in the
 * fragment's selectedIndex, which is sent as "imageIndex", so the order of frameImages decides
 * which index each cell sends.
 */
package com.dalladex.bikesapp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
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

/**
 * Shows the landscape frames in a grid and opens the editor for the chosen one.
 */
public class FrameFragmentL extends Fragment {

    /**
     * Assigned in onCreateView and null before the view exists.
     */
    public RecyclerView recyclerView;
    /**
     * Written only by the click listener, just before it is put into the intent.
     */
    public int selectedIndex;

    public Class<?> editorClass = FrameEditImageActivityL.class;
    /**
     * Sent under the "cat" extra next to the index.
     */
    public String category = "frame";

    /**
     * Adapter position i shows frameImages[i], and the array length of 20 is the item count, so
     * editing the list changes the index each cell sends.
     */
    public int[] frameImages = {
            R.drawable.flbg_1, R.drawable.flbg_2, R.drawable.flbg_3,
            R.drawable.flbg_4, R.drawable.flbg_5, R.drawable.flbg_6,
            R.drawable.flbg_7, R.drawable.flbg_8, R.drawable.flbg_9,
            R.drawable.flbg_10, R.drawable.flbg_11, R.drawable.flbg_12,
            R.drawable.flbg_13, R.drawable.flbg_14, R.drawable.flbg_15,
            R.drawable.flbg_16, R.drawable.flbg_17, R.drawable.flbg_18,
            R.drawable.flbg_19,R.drawable.flbg_20
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {       // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_frame_l, container, false);
        recyclerView = view.findViewById(R.id.recycleViewabove);
        // Two columns pair with the screenWidth/2 thumbnail width, so a row of two spans the
        // screen.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(),2);
        recyclerView.setLayoutManager(layoutManager);
        CustomAdapter customAdapter = new CustomAdapter(getContext());
        recyclerView.setAdapter(customAdapter);

        return view;
    }

    /**
     * Grid adapter showing the frame thumbnails sized to the screen.
     */
    public class CustomAdapter extends RecyclerView.Adapter<CustomAdapter.MyViewHolder> {
        /**
         * Captured once in the constructor, so each thumbnail size is fixed for the adapter's
         * lifetime.
         */
        public final int screenWidth,screenHeight;
        public class MyViewHolder extends RecyclerView.ViewHolder {
            public final ImageView imageView;
            public MyViewHolder(@NonNull View itemView) {
                super(itemView);
                this.imageView = itemView.findViewById(R.id.imageView);
            }
        }
        public void onBindViewHolder(@NonNull CustomAdapter.MyViewHolder holder, int position) {

            // Fresh params on every bind replace whatever a recycled view carried and centre the
            // image in its parent.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            holder.imageView.setLayoutParams(layoutParams);
            holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // A 1080x2340 display gives 540x390 thumbnails, a wide box suited to landscape frames,
            // and CENTER_CROP trims what overflows.
            holder.imageView.getLayoutParams().width = screenWidth/2;
            holder.imageView.getLayoutParams().height = screenHeight/6;
            Glide.with(context).load(frameImages[holder.getAdapterPosition()]).placeholder(R.drawable.loading).into(holder.imageView);

            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Read at click time so the index matches the holder's current position rather
                    // than the one it was bound at.
                    selectedIndex = holder.getAdapterPosition();

                    // The editor is started only when this check returns false, and otherwise the
                    // tap does nothing.
                    if((!MyApplication.isApplicationSentToBackground(getContext())))
                    {
                        Intent intent = new Intent(getContext(), editorClass);
                        intent.putExtra("imageIndex", selectedIndex);
                        intent.putExtra("cat",category);
                        startActivity(intent);
                        // Set only on the path that started the editor.
                        MyApplicationClass.galleryimage = true;
                    }

                }
            });
        }

        public int getItemCount() {
            return frameImages.length;
        }
        @NonNull
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The same row layout as the portrait grid, and the bind step overrides its image
            // size.
            View listItem= LayoutInflater.from(parent.getContext()).inflate(R.layout.portrait,parent,false);
            MyViewHolder myViewHolder = new MyViewHolder(listItem);
            return myViewHolder;
        }
        public final Context context;
        public CustomAdapter(Context context) {
            this.context = context;
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            screenWidth = displayMetrics.widthPixels;
            screenHeight= displayMetrics.heightPixels;

            float density = context.getResources().getDisplayMetrics().density;
        }
    }
}
