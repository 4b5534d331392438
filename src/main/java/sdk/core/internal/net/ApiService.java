/*
 * Retrofit endpoints for the SDK server. Each method takes a full or base-relative URL through
 * @Url, and every method except download returns the body as a String.
 */
package sdk.core.internal.net;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Retrofit calls of the SDK server. Replies are read as text (scalars converter) and parsed by
 * ApiClient.
 */
public interface ApiService {

    @GET
    Call<String> get(@Url String url, @QueryMap Map<String, Object> params);

    /**
     * Sends params as an application/x-www-form-urlencoded body, whereas get and delete put them
     * in the query string.
     */
    @FormUrlEncoded
    @POST
    Call<String> post(@Url String url, @FieldMap Map<String, Object> params);

    @POST
    Call<String> postBody(@Url String url, @Body RequestBody body);

    @PUT
    Call<String> putBody(@Url String url, @Body RequestBody body);

    @DELETE
    Call<String> delete(@Url String url, @QueryMap Map<String, Object> params);

    @Multipart
    @POST
    Call<String> upload(@Url String url, @Part MultipartBody.Part file);

    /**
     * Streaming leaves the body unread until the caller consumes it, so the caller must read and
     * close it.
     */
    @Streaming
    @GET
    Call<ResponseBody> download(@Url String url);
}
