/*
 * Both GETs resolve their file name against the base URL and hand back the undecoded body.
 */
package org.telreren.android.network;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;

public interface RetrofitService {
    @GET("servers.json")
    Call<ResponseBody> downloadServersFile();

    @GET("audience.json")
    Call<ResponseBody> downloadAudienceFile();
}
