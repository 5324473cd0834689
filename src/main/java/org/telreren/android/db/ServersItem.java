/*
 * Holds one server record that Gson fills from the JSON keys named in the annotations and that
 * Room stores as a row keyed by id. Each field has a plain getter and setter, which Room uses to
 * read and write the private fields.
 */
package org.telreren.android.db;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;

@Entity
public class ServersItem {
    @SerializedName("flag")
    private String flag;

    @SerializedName("ps")
    private String ps;

    @SerializedName("ip")
    private String ip;

    @SerializedName("name")
    private String name;

    /**
     * Kept as text rather than a boolean, so whatever value the JSON carries is stored unchanged.
     */
    @SerializedName("isConnected")
    private String isConnected;

    @SerializedName("un")
    private String un;

    /**
     * The same id is both the JSON key and the table's primary key, so two records with equal ids
     * map to one row.
     */
    @SerializedName("id")
    @PrimaryKey
    @NotNull
    private int id;

    public void setFlag(String flag){
        this.flag = flag;
    }

    public String getFlag(){
        return flag;
    }

    public void setPs(String ps){
        this.ps = ps;
    }

    public String getPs(){
        return ps;
    }

    public void setIp(String ip){
        this.ip = ip;
    }

    public String getIp(){
        return ip;
    }

    public void setName(String name){
        this.name = name;
    }

    public String getName(){
        return name;
    }

    public void setIsConnected(String isConnected){
        this.isConnected = isConnected;
    }

    public String getIsConnected(){
        return isConnected;
    }

    public void setUn(String un){
        this.un = un;
    }

    public String getUn(){
        return un;
    }

    public void setId(int id){
        this.id = id;
    }

    public int getId(){
        return id;
    }

    @Override
    public String toString(){
        // Every value, including the numeric id, is wrapped in quotes, and a null field prints as
        // null.
        return
                "ServersItem{" +
                        "flag = '" + flag + '\'' +
                        ",ps = '" + ps + '\'' +
                        ",ip = '" + ip + '\'' +
                        ",name = '" + name + '\'' +
                        ",isConnected = '" + isConnected + '\'' +
                        ",un = '" + un + '\'' +
                        ",id = '" + id + '\'' +
                        "}";
    }
}
