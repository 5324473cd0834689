/*
 * Room entity and Gson model for one ad configuration. Its int settings and two String fields
 * become columns of the AdsItem table. The nested adSources list comes only from parsed JSON;
 * stored sources live in their own AdSourcesItem table, keyed by this adId, and are read back
 * through AdItemsAndSource.
 */
package org.telreren.android.db;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@Entity
public class AdsItem {

    /**
     * Every int field maps to an INTEGER NOT NULL column and reads 0 when its key is missing from
     * the JSON; only backGroundColor and adPlaceID may be NULL.
     */
    @SerializedName("cacheCount")
    private int cacheCount;

    @SerializedName("adStatus")
    private int adStatus;

    @SerializedName("adStyle")
    private int adStyle;

    @SerializedName("showTime")
    private int showTime;

    @Ignore
    @SerializedName("adSources")
    private List<AdSourcesItem> adSources;

    @SerializedName("isBack")
    private int isBack;

    /**
     * The key AdSourcesItem.adId refers to; with autoGenerate, an insert carrying 0 gets the next
     * id, and AUTOINCREMENT in the schema keeps ids of deleted rows from coming back.
     */
    @PrimaryKey(autoGenerate = true)
    @NonNull
    @SerializedName("adId")
    private int adId;

    @SerializedName("priorMode")
    private int priorMode;

    @SerializedName("backGroundColor")
    private String backGroundColor;

    @SerializedName("cacheMode")
    private int cacheMode;

    /**
     * limit is an SQL keyword; the schema quotes the column in backticks, so any hand-written
     * query naming it needs the same quoting.
     */
    @SerializedName("limit")
    private int limit;

    @SerializedName("adPlaceID")
    private String adPlaceID;

    @SerializedName("interval")
    private int interval;

    @SerializedName("showCloseSize")
    private int showCloseSize;

    public void setCacheCount(int cacheCount){
        this.cacheCount = cacheCount;
    }

    public int getCacheCount(){
        return cacheCount;
    }

    public void setAdStatus(int adStatus){
        this.adStatus = adStatus;
    }

    public int getAdStatus(){
        return adStatus;
    }

    public void setAdStyle(int adStyle){
        this.adStyle = adStyle;
    }

    public int getAdStyle(){
        return adStyle;
    }

    public void setShowTime(int showTime){
        this.showTime = showTime;
    }

    public int getShowTime(){
        return showTime;
    }

    public void setAdSources(List<AdSourcesItem> adSources){
        this.adSources = adSources;
    }

    public List<AdSourcesItem> getAdSources(){
        return adSources;
    }

    public void setIsBack(int isBack){
        this.isBack = isBack;
    }

    public int getIsBack(){
        return isBack;
    }

    public void setAdId(int adId){
        this.adId = adId;
    }
    public int getAdId(){
        return adId;
    }

    public void setPriorMode(int priorMode){
        this.priorMode = priorMode;
    }

    public int getPriorMode(){
        return priorMode;
    }

    public void setBackGroundColor(String backGroundColor){
        this.backGroundColor = backGroundColor;
    }

    public String getBackGroundColor(){
        return backGroundColor;
    }

    public void setCacheMode(int cacheMode){
        this.cacheMode = cacheMode;
    }

    public int getCacheMode(){
        return cacheMode;
    }

    public void setLimit(int limit){
        this.limit = limit;
    }

    public int getLimit(){
        return limit;
    }

    public void setAdPlaceID(String adPlaceID){
        this.adPlaceID = adPlaceID;
    }

    public String getAdPlaceID(){
        return adPlaceID;
    }

    public void setInterval(int interval){
        this.interval = interval;
    }

    public int getInterval(){
        return interval;
    }

    public void setShowCloseSize(int showCloseSize){
        this.showCloseSize = showCloseSize;
    }

    public int getShowCloseSize(){
        return showCloseSize;
    }

    /**
     * adSources prints through each AdSourcesItem.toString, or as null on rows loaded from the
     * database.
     */
    @Override
    public String toString(){
        return 
			"AdsItem{" +
			"cacheCount = '" + cacheCount + '\'' + 
			",adStatus = '" + adStatus + '\'' + 
			",adStyle = '" + adStyle + '\'' + 
			",showTime = '" + showTime + '\'' + 
			",adSources = '" + adSources + '\'' + 
			",isBack = '" + isBack + '\'' + 
			",adId = '" + adId + '\'' + 
			",priorMode = '" + priorMode + '\'' + 
			",backGroundColor = '" + backGroundColor + '\'' + 
			",cacheMode = '" + cacheMode + '\'' + 
			",limit = '" + limit + '\'' + 
			",adPlaceID = '" + adPlaceID + '\'' + 
			",interval = '" + interval + '\'' + 
			",showCloseSize = '" + showCloseSize + '\'' + 
			"}";
    }
}
