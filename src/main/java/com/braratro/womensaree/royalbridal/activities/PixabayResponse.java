/*
 * Gson model for a JSON response. The keys "totalPics", "pics" and "total" map to the fields of
 * the same names, and each field has a plain getter and setter.
 */
package com.braratro.womensaree.royalbridal.activities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PixabayResponse {

    @SerializedName("totalPics")
    @Expose
    private int totalPics;
    @SerializedName("pics")
    @Expose
    private List<Picture> pics =  null;
    @SerializedName("total")
    @Expose
    private int total;

    public int gettotalPics() {
        return totalPics;
    }

    public void setTotalPics(int totalPics) {
        this.totalPics = totalPics;
    }

    public List<Picture> getPics() {
        return pics;
    }

    public void setPics(List<Picture> pics) {
        this.pics = pics;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

}
