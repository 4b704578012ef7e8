/*
 * Public fields describing one ad: image, title, click target, description, type and id.
 */
package com.iflytek.ads;

public class AdInfo {

    public String imageUrl;

    public String adTitle;

    public String clickUrl;

    public String description;

    public String adType;

    public String adId;
}
