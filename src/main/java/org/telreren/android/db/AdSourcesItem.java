/*
 * Room entity and Gson model for one ad source: each row names its parent ad through adId, and
 * AdItemsAndSource gathers sources by that column. Plain getters and setters cover every field.
 * toString prints all fields except id.
 */
package org.telreren.android.db;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;

@Entity
public class AdSourcesItem {

    /**
     * autoGenerate makes Room assign the next id when an insert carries 0, while a nonzero id
     * parsed from the JSON key id is stored as given.
     */
    @PrimaryKey(autoGenerate = true)
    @NonNull
    @SerializedName("id")
    private int id;

    @SerializedName("adFormatType")
    @Nullable
    private String adFormatType;

    /**
     * Must equal the parent AdsItem.adId for AdItemsAndSource to attach this row; the column is
     * INTEGER NOT NULL with no foreign key behind it.
     */
    @SerializedName("adId")
    @NonNull
    private int adId;

    @SerializedName("adScreen")
    @Nullable
    private String adScreen;

    @SerializedName("adStatus")
    @Nullable
    private int adStatus;

    @SerializedName("adPlaceID")
    @Nullable
    private String adPlaceID;

    @SerializedName("adSize")
    @Nullable
    private String adSize;

    @SerializedName("adSourceName")
    @Nullable
    private String adSourceName;

    /**
     * Stored as INTEGER NOT NULL like adStatus; Gson leaves it 0 when the JSON has no adWeight
     * key.
     */
    @SerializedName("adWeight")
    @Nullable
    private int adWeight;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setAdFormatType(String adFormatType){
        this.adFormatType = adFormatType;
    }

    public String getAdFormatType(){
        return adFormatType;
    }

    public void setAdId(int adId){
        this.adId = adId;
    }

    public int getAdId(){
        return adId;
    }

    public void setAdScreen(String adScreen){
        this.adScreen = adScreen;
    }

    public String getAdScreen(){
        return adScreen;
    }

    public void setAdStatus(int adStatus){
        this.adStatus = adStatus;
    }

    public int getAdStatus(){
        return adStatus;
    }

    public void setAdPlaceID(String adPlaceID){
        this.adPlaceID = adPlaceID;
    }

    public String getAdPlaceID(){
        return adPlaceID;
    }

    public void setAdSize(String adSize){
        this.adSize = adSize;
    }

    public String getAdSize(){
        return adSize;
    }

    public void setAdSourceName(String adSourceName){
        this.adSourceName = adSourceName;
    }

    public String getAdSourceName(){
        return adSourceName;
    }

    public void setAdWeight(int adWeight){
        this.adWeight = adWeight;
    }

    public int getAdWeight(){
        return adWeight;
    }

    /**
     * id is left out, so two rows differing only in id print the same.
     */
    @Override
    public String toString(){
        return
                "AdSourcesItem{" +
                        "adFormatType = '" + adFormatType + '\'' +
                        ",adId = '" + adId + '\'' +
                        ",adScreen = '" + adScreen + '\'' +
                        ",adStatus = '" + adStatus + '\'' +
                        ",adPlaceID = '" + adPlaceID + '\'' +
                        ",adSize = '" + adSize + '\'' +
                        ",adSourceName = '" + adSourceName + '\'' +
                        ",adWeight = '" + adWeight + '\'' +
                        "}";
    }
}
