/*
 * Room entity and Gson model for an audience payload keyed by its lastUpdated string. Only that
 * key is stored: the ads list is @Ignore, so it is null on rows loaded from the table.
 */
package org.telreren.android.db;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@Entity
public class Audience{

	@PrimaryKey
	@SerializedName("lastUpdated")
	@NonNull
	private String lastUpdated;

	@SerializedName("ads")
	@Ignore
	private List<AdsItem> ads;

	public void setLastUpdated(String lastUpdated){
		this.lastUpdated = lastUpdated;
	}

	public String getLastUpdated(){
		return lastUpdated;
	}

	public void setAds(List<AdsItem> ads){
		this.ads = ads;
	}

	public List<AdsItem> getAds(){
		return ads;
	}

	@Override
 	public String toString(){
		return 
			"Audience{" +
			"lastUpdated = '" + lastUpdated + '\'' + 
			",ads = '" + ads + '\'' + 
			"}";
		}
}
