/*
 * View holder for slider pages built by GalleryAdapter. It keeps the page root and looks up the
 * two image views once, so binding only has to load an image into imageViewBackground.
 */
package com.evvatia.amongus;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.smarteist.autoimageslider.SliderViewAdapter;

class SliderAdapterVH extends SliderViewAdapter.ViewHolder {

    ImageView imageViewBackground;
    ImageView imageGifContainer;
    TextView textViewDescription;
    Button button;
    View itemView;

    public SliderAdapterVH(View itemView) {
        super(itemView);
        this.itemView = itemView;
        imageViewBackground = itemView.findViewById(R.id.iv_auto_image_slider);
        imageGifContainer = itemView.findViewById(R.id.iv_gif_container);
    }
}
