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
 * Shows the portrait backgrounds in a grid and opens the editor for the chosen one.
 */
public class BackgroundFrameFragment extends Fragment {

    public RecyclerView recyclerView;
    public int selectedIndex;

    public final int[] frameImages = {
            R.drawable.pbg_1, R.drawable.pbg_2, R.drawable.pbg_3,
            R.drawable.pbg_4, R.drawable.pbg_5, R.drawable.pbg_6,
            R.drawable.pbg_7, R.drawable.pbg_8, R.drawable.pbg_9,
            R.drawable.pbg_10, R.drawable.pbg_11, R.drawable.pbg_12,
            R.drawable.pbg_13, R.drawable.pbg_14, R.drawable.pbg_15,
            R.drawable.pbg_16, R.drawable.pbg_17, R.drawable.pbg_18,
            R.drawable.pbg_19, R.drawable.pbg_20, R.drawable.pbg_21
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {       // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_frame, container, false);
        recyclerView = view.findViewById(R.id.recycleViewabove);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(),3);
        recyclerView.setLayoutManager(layoutManager);
        CustomAdapter customAdapter = new CustomAdapter(getContext());
        recyclerView.setAdapter(customAdapter);

        return view;
    }

    /**
     * Grid adapter showing the frame thumbnails sized to the screen.
     */
    public class CustomAdapter extends RecyclerView.Adapter<CustomAdapter.MyViewHolder> {
        public final int screenWidth,screenHeight;
        public class MyViewHolder extends RecyclerView.ViewHolder {
            public final ImageView imageView;
            public MyViewHolder(@NonNull View itemView) {
                super(itemView);
                this.imageView = itemView.findViewById(R.id.imageView);
            }
        }
        public void onBindViewHolder(@NonNull CustomAdapter.MyViewHolder holder, int position) {

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            holder.imageView.setLayoutParams(layoutParams);
            holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            holder.imageView.getLayoutParams().width = screenWidth/3;
            holder.imageView.getLayoutParams().height = screenHeight/3;
            Glide.with(context).load(frameImages[holder.getAdapterPosition()]).placeholder(R.drawable.loading).into(holder.imageView);

            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    selectedIndex = holder.getAdapterPosition();

                    if((!MyApplication.isApplicationSentToBackground(getContext())))
                    {
                        Intent intent = new Intent(getContext(), BgEditImageActivity.class);
                        intent.putExtra("imageIndex", selectedIndex);
                        intent.putExtra("cat","background");
                        startActivity(intent);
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
