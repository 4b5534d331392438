// Stand-in for the csj SDK's feed ad (see TTVfSdk): a text ad for its code id, with no image
// and no video view. Its clicks and its show (once the bound container is on screen) go to the
// listener given at registration.
package com.bykv.vk.openvk;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class TTVfObject extends TTNtObject {
    private final String codeId;

    TTVfObject(String codeId) {
        this.codeId = codeId;
    }

    public String getTitle() {
        return "csj ad " + codeId;
    }

    public String getDescription() {
        return "csj stand-in ad for code id " + codeId;
    }

    public String getSource() {
        return "csj";
    }

    public List<TTImage> getImageList() {
        return new ArrayList<>();
    }

    public View getAdView() {
        return null;
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews,
            List<View> creativeViews, List<View> closeViews, Object dislike,
            AdInteractionListener listener) {
        for (View view : clickViews) {
            view.setOnClickListener(v -> listener.onClicked(v, this));
        }
        for (View view : creativeViews) {
            view.setOnClickListener(v -> listener.onCreativeClick(v, this));
        }
        whenShown(container, () -> listener.onShow(this));
    }
}
