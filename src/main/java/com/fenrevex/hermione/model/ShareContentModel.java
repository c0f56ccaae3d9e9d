/*
 * Holds the title, description, web page URL and thumbnail image for a share screen.
 */
package com.fenrevex.hermione.model;

import com.google.gson.annotations.Expose;

/**
 * 分享界面内容
 */
@SuppressWarnings("unused")
public class ShareContentModel extends BaseModel {

    @Expose
    public String title;

    @Expose
    public String desc;

    @Expose
    public String webpageUrl;

    @Expose
    public String thumbImage;

    /**
     * Quotes every field; a null field prints as 'null', so the result is never null itself.
     */
    @Override
    public String toString() {
        return "ShareContentModel{" +
                "title='" + title + '\'' +
                ", desc='" + desc + '\'' +
                ", webpageUrl='" + webpageUrl + '\'' +
                ", thumbImage='" + thumbImage + '\'' +
                '}';
    }
}
