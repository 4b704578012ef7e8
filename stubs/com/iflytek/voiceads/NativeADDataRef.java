package com.iflytek.voiceads;

import android.content.Intent;
import android.view.View;

/**
 * Stand-in for the iFLYTEK ad SDK's native ad: what the app draws (title, image, icon, source
 * mark). Exposures and clicks are reported to the stand-in service (AdStore); a click opens the ad
 * page in the ad's custom browser, an activity given by class name.
 */
public class NativeADDataRef {

    private final String title;
    private final String subTitle;
    private final String image;
    private final String icon;
    private final String adSourceMark;
    String browser;

    NativeADDataRef(String title, String subTitle, String image, String icon, String adSourceMark) {
        this.title = title;
        this.subTitle = subTitle;
        this.image = image;
        this.icon = icon;
        this.adSourceMark = adSourceMark;
    }

    public String getAdtype() {
        return "redirect";
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getImage() {
        return image;
    }

    public String getIcon() {
        return icon;
    }

    public String getAdSourceMark() {
        return adSourceMark;
    }

    public boolean onExposured(View view) {
        return AdStore.EXPOSED.add(this);
    }

    public boolean onClicked(View view) {
        AdStore.CLICKED.add(this);
        if (browser != null) {
            view.getContext().startActivity(new Intent().setClassName(view.getContext(), browser)
                    .putExtra("link_url", "http://ad.example/" + image).putExtra("title", title)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
        return true;
    }
}
