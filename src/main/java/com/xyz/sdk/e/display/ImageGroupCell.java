/*
 * Wraps an inflated view holding a GroupImageLayout: setImages turns Image objects into their
 * URLs, in order, for the layout to load, and show and hide toggle the whole view between visible
 * and gone.
 */
package com.xyz.sdk.e.display;

import android.view.View;

import com.xyz.sdk.e.core.R;
import com.xyz.sdk.mediation.source.Image;
import com.xyz.sdk.e.mediation.view.GroupImageLayout;

import java.util.ArrayList;
import java.util.List;

public class ImageGroupCell {

    public View root;
    public GroupImageLayout imageGroup;

    public ImageGroupCell(View view) {
        root = view;
        imageGroup = (GroupImageLayout) root.findViewById(R.id.adv_image_media_cell_group);
    }

    public void setImages(List<Image> imageList){
        // A null list changes nothing; an empty list still calls loadImages with no URLs.
        if (imageList == null) return;
        ArrayList<String> list = new ArrayList<>(imageList.size());
        for (Image image : imageList) {
            list.add(image.getUrl());
        }
        imageGroup.loadImages(list);
    }

    public void show(){
        root.setVisibility(View.VISIBLE);
    }
    public void hide(){
        root.setVisibility(View.GONE);
    }
}
