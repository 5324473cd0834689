/*
 * Gson fills the private list by reflection, with no setter, and it stays null when the JSON has
 * no servers key.
 */
package org.telreren.android.db;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The servers file as Gson reads it: the server rows under the key "servers".
 */
public class Servers {

    @SerializedName("servers")
    private List<ServersItem> servers;

    public List<ServersItem> getServers(){
        return servers;
    }
}
