/*
 * Carries the arguments for a picture viewer (a start position, string lists for urls and titles,
 * a list of drawable resource ids and a url prefix) and flattens them into a Parcel so they can
 * travel in an Intent or Bundle. The Parcel constructor and writeToParcel must handle the fields
 * in the same order.
 */
package com.lorvatia.library.widget.pictureimage;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片浏览的参数：图片地址列表、标题列表、资源图片列表、地址前缀和当前位置，可放进Intent传递
 */
public class PicturePagerInfo implements Parcelable {

    /**
     * Index of the picture to show first; it is passed through as given and never checked against
     * the list sizes.
     */
    public int position;
    /**
     * 图片地址，未设置时为null
     */
    public List<String> urls;
    /**
     * 每张图片的标题（批注id）
     */
    public List<String> titles;
    /**
     * 资源图片，没有地址时使用
     */
    public List<Integer> resIds;
    public String urlPrefix;

    public PicturePagerInfo() {
    }

    /**
     * Reads the fields back in exactly the order writeToParcel writes them; reordering either side
     * shifts every later value.
     */
    protected PicturePagerInfo(Parcel in) {
        position = in.readInt();
        urls = in.createStringArrayList();
        titles = in.createStringArrayList();
        // readArrayList pairs with writeList below; the Integer class loader is enough because the
        // list holds only boxed ints.
        resIds = in.readArrayList(Integer.class.getClassLoader());
        urlPrefix = in.readString();
    }

    public static final Creator<PicturePagerInfo> CREATOR = new Creator<PicturePagerInfo>() {
        @Override
        public PicturePagerInfo createFromParcel(Parcel in) {
            return new PicturePagerInfo(in);
        }

        @Override
        public PicturePagerInfo[] newArray(int size) {
            return new PicturePagerInfo[size];
        }
    };

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public List<String> getUrlList() {
        return urls;
    }

    public void setUrlList(List<String> urls) {
        this.urls = urls;
    }

    /**
     * 在地址列表末尾加一张图片
     */
    public void addImageUrl(String url) {
        // Creates the list lazily, so a url list that was never set becomes a new list of one
        // instead of failing.
        if (urls == null) urls = new ArrayList<>();
        urls.add(url);
    }

    public List<String> getTitles() {
        return titles;
    }

    /**
     * Despite its name, this replaces the titles list.
     */
    public void setImageIds(List<String> titles) {
        this.titles = titles;
    }

    public List<Integer> getResIds() {
        return resIds;
    }

    public String getUrlPrefix() {
        return urlPrefix;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order: position, urls, titles, resIds, urlPrefix. It must match the Parcel
        // constructor.
        dest.writeInt(position);
        dest.writeStringList(urls);
        dest.writeStringList(titles);
        dest.writeList(resIds);
        dest.writeString(urlPrefix);
    }
}
