/*
 * Pages through a list of image URLs in a ViewPager, and Glide loads each page's image. A parallel
 * list holds the full-size URL for each page. Tapping a page waits two seconds and then opens
 * FullScreenImageActivity with that page's full-size URL. Each page's root view is also the key
 * object returned to the pager, and isViewFromObject and destroyItem depend on that.
 */
package com.obvivia.dailysexygirl.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.obvivia.dailysexygirl.R;
import com.obvivia.dailysexygirl.activity.FullScreenImageActivity;

import java.util.ArrayList;

public class ViewPagerAdapter extends PagerAdapter {

    ArrayList<String> imageList = new ArrayList<>();
    ArrayList<String> fullImageList = new ArrayList<>();
    private Context context;
    private LayoutInflater layoutInflater;

    public ViewPagerAdapter(Context context, ArrayList<String> imageList, ArrayList<String> fullImageList) {
        this.context = context;
        this.imageList = imageList;
        this.fullImageList = fullImageList;
    }

    @Override
    public int getCount() {
        return imageList.size();
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem returns the inflated view itself as
        // the page key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {


        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.view_pager_layout, null);
        ImageView imageView = view.findViewById(R.id.iv_pager);

        Glide.with(context)
                .load(imageList.get(position))
                .into(imageView);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Handler is bound to the thread handling the click, and the launch runs there
                // after 2000 ms. fullImageList needs an entry at every index that imageList has,
                // or the tap throws when it reads the extra.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(context, FullScreenImageActivity.class);
                        intent.putExtra("Image", fullImageList.get(position));
                        context.startActivity(intent);
                    }
                }, 2000);

            }
        });

        container.addView(view, 0);
        // Returning the added view makes it the key that destroyItem later removes from the
        // container.
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        container.removeView((View) object);
    }

}
