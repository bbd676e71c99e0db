/*
 * Declares the app's HTTP endpoints as a Retrofit interface; Retrofit generates the implementation
 * at runtime, and each method returns a Call that the caller executes or enqueues to get the body
 * converted into the declared response type. Nearly every endpoint identifies the account with an
 * "id" value: in the query string for GET calls, or as a form field for login. Registration is the
 * only call that sends a typed object as its body. Calls that read data return lists of response
 * objects, and calls that change data return a defaultResponse.
 */
package caltaren.com.joyexpress.Network.Api;

import caltaren.com.joyexpress.Network.Request.registrationRequest;
import caltaren.com.joyexpress.Network.Response.Delivery.deliveryResponse;
import caltaren.com.joyexpress.Network.Response.Info.infoResponse;
import caltaren.com.joyexpress.Network.Response.Profile.profileResponse;
import caltaren.com.joyexpress.Network.Response.TokenResponse.tokenResponse;
import caltaren.com.joyexpress.Network.Response.Trans.transResponse;
import caltaren.com.joyexpress.Network.Response.Zone.zoneResponse;
import caltaren.com.joyexpress.Network.Response.defaultResponse;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Paths without a leading slash resolve against the base URL's path, while the getTransWithDate
 * path starts with "/" and so resolves against the host root. deliveryRequest and setPickup also
 * send their data as GET query parameters, which Retrofit URL-encodes and omits when a value is
 * null.
 */
public interface OurClient {
    //authentication

    // registration
    @Headers("Content-Type: application/json")
    @POST("mobileapi/auth/signup.php")
    Call<defaultResponse> userRegistration(@Body registrationRequest request);

    // login: the password goes in the form body, not the URL
    @FormUrlEncoded
    @POST("mobileapi/auth/login.php")
    Call<defaultResponse> userLogin(@Field("id") String id,
                                    @Field("pass") String pass);

    //Home

    @GET("mobileapi/getInfo.php")
    Call<infoResponse> getInfo(@Query("id") String id);

    // get delivery
    @GET("mobileapi/order/check.php")
    Call<ArrayList<deliveryResponse>> getDelivery(@Query("id") String id);

    // get unpaid delivery
    @GET("mobileapi/order/check_unpaid.php")
    Call<ArrayList<deliveryResponse>> checkUnpaid(@Query("id") String id);

    // get paid delivery
    @GET("mobileapi/order/check_paid.php")
    Call<ArrayList<deliveryResponse>> checkPaid(@Query("id") String id);

    // get delivery by mobile number
    @GET("mobileapi/order/check_number.php")
    Call<ArrayList<deliveryResponse>> getDeliveryByNumber(@Query("id") String id,
                                                          @Query("num") String num);

    // order request
    @GET("mobileapi/order/set.php")
    Call<defaultResponse> deliveryRequest(@Query("id") String id,
                                          @Query("amount") String amount,
                                          @Query("r_name") String r_name,
                                          @Query("r_number") String r_number,
                                          @Query("address") String address,
                                          @Query("zone") String zone,
                                          @Query("store") String store,
                                          @Query("product") String product);

    // get transactions
    @GET("mobileapi/tran/get.php")
    Call<ArrayList<transResponse>> getTrans(@Query("id") String id);

    // get transactions with date
    @GET("/joy_express/mobileapi/tran/getWithDate.php")
    Call<ArrayList<transResponse>> getTransWithDate(@Query("id") String id,
                                                @Query("from") String from,
                                                @Query("to") String to);



    // profile
    @GET("mobileapi/profile/get.php")
    Call<ArrayList<profileResponse>> getProfile(@Query("id") String id);



    // others
    @GET("mobileapi/getZone.php")
    Call<ArrayList<zoneResponse>> getZone();

    /**
     * Reuses zoneResponse as its element type, so each pickup point in the reply is decoded with
     * the same fields as a zone from getZone.
     */
    @GET("mobileapi/getPickup.php")
    Call<ArrayList<zoneResponse>> getPickupPoint(@Query("id") String id);

    /**
     * Calls getToken.php and decodes a list of tokenResponse, so callers receive an array even
     * when they look up a single id.
     */
    @GET("mobileapi/getToken.php")
    Call<ArrayList<tokenResponse>> getId(@Query("id") String id);

    /**
     * Sends the pickup details as six query parameters on a GET and expects only a defaultResponse
     * back.
     */
    @GET("mobileapi/pickup/pickup.php")
    Call<defaultResponse> setPickup(@Query("id") String id,
                                    @Query("name") String name,
                                    @Query("contact") String contact,
                                    @Query("phone") String phone,
                                    @Query("zone") String zone,
                                    @Query("address") String address);
}
