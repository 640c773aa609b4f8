/*
 * Feeds a slider with image items. Each page is an item_image_slider layout whose background image
 * is loaded from the item's URL, with a spinner drawable shown while it loads. The list can be
 * replaced or edited, and every change calls notifyDataSetChanged so the slider rebuilds its
 * pages.
 */
package com.evvatia.amongus;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.smarteist.autoimageslider.SliderViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class GalleryAdapter extends SliderViewAdapter<SliderAdapterVH> {

    private List<SliderItem> mSliderItems = new ArrayList<>();
    private Context context;

    public GalleryAdapter(Context context, List<SliderItem> sliderItems) {
        this.context = context;
        // The caller's list is kept by reference, so addItem and deleteItem change that same list.
        this.mSliderItems = sliderItems;
    }

    public void renewItems(List<SliderItem> sliderItems) {
        this.mSliderItems = sliderItems;
        notifyDataSetChanged();
    }

    /**
     * position must lie within 0..size-1, because List.remove throws otherwise.
     */
    public void deleteItem(int position) {
        this.mSliderItems.remove(position);
        notifyDataSetChanged();
    }

    public void addItem(SliderItem sliderItem) {
        this.mSliderItems.add(sliderItem);
        notifyDataSetChanged();
    }

    @Override
    public SliderAdapterVH onCreateViewHolder(ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image_slider, null);
        return new SliderAdapterVH(itemView);
    }

    @Override
    public void onBindViewHolder(SliderAdapterVH viewHolder, final int position) {

        SliderItem sliderItem = mSliderItems.get(position);

        Glide.with(context)
                .load(sliderItem.getImageUrl())
                .thumbnail(Glide.with(context).load(R.drawable.spinner))

                .fitCenter()
                .crossFade()
                .into(viewHolder.imageViewBackground);
    }

    @Override
    public int getCount() {
        //slider view count could be dynamic size
        return mSliderItems.size();
    }

}
