/*
 * Declares the backend endpoints that Retrofit, built in NetModule and bound by ApplicationModule,
 * turns into requests. Paths carry no leading slash, so they resolve under the path of the base
 * URL. Every method but getConfig returns an Observable of Response: a non-2xx status arrives as a
 * Response whose isSuccessful() is false, and only transport or parsing errors reach onError. Most
 * GET list calls take the same flag and build query pair; Retrofit leaves out a query or form
 * value whose String argument is null, while int arguments are always sent.
 */
package garvidor.companyapp.training.Network;

import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Base_Partion.Forum.Model.Ser_Category;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_Blogs;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_Carets;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_First_Page;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_Sliders;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_SortConfigs;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_Stories;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_Teacher;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_Trainings;
import garvidor.companyapp.training.Base_Partion.CourseNew.Model.Ser_Course_Single;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_button_support;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Model.Ser_Login;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Model.Ser_User_Update;
import garvidor.companyapp.training.Base_Partion.Search.model.Ser_Search;
import garvidor.companyapp.training.Base_Partion.Splash.Model.Ser_ApplicationConfig;
import garvidor.companyapp.training.Base_Partion.Wallet_Payment.Model.Ser_Pay_Cafebazaar;
import garvidor.companyapp.training.Base_Partion.Wallet_Payment.Model.Ser_Pay_Online;
import io.reactivex.Observable;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface RetrofitApiInterface {

    /**
     * Unlike the rest it returns a Call, so nothing is sent until the caller runs execute() or
     * enqueue(), and the body comes without the Rx wrapper.
     */
    @GET("config")
    Call<Ser_ApplicationConfig> getConfig(@Query("app_id") String appId, @Query("build") int build);

    /**
     * Sort settings are fetched with the same flag and build pair as the list endpoints below.
     */
    @GET("sort_config")
    Observable<Response<Ser_SortConfigs>> getSort_Config(@Query("flag") int flag, @Query("build") int build);

    /**
     * Form-encoded POST with six fields; the status and build ints are always in the body, any
     * null String field is dropped.
     */
    @FormUrlEncoded
    @POST("logout")
    Observable<Response<Ser_Status_Change>> logout(@Field("refid") String refid, @Field("token") String token, @Field("device_id") String device_id, @Field("mac_address") String mac_address, @Field("status") int status, @Field("build") int build);

    /**
     * Sends a token again as the form field "authorization", on top of the Authorization header
     * the interceptor in NetModule adds to every request.
     */
    @FormUrlEncoded
    @POST("push_token")
    Observable<Response<Ser_User_Update>> Send_PushToken(@Field("user_id") String user_id, @Field("type") String type, @Field("token") String token, @Field("os") String os, @Field("authorization") String Authorization, @Field("flag") int flag, @Field("build") int build);

    /**
     * Banner, slider, special_offer and ad all decode into Ser_Sliders, so a change to that model
     * affects all four.
     */
    @GET("banner")
    Observable<Response<Ser_Sliders>> Get_Banner(@Query("flag") int flag, @Query("build") int build);

    /**
     * Hashtags come back as Ser_Carets.
     */
    @GET("hashtags")
    Observable<Response<Ser_Carets>> Get_HashTags(@Query("flag") int flag, @Query("build") int build);

    /**
     * Categories reuse the forum's category model.
     */
    @GET("categories")
    Observable<Response<Ser_Category>> Get_Categories(@Query("flag") int flag, @Query("build") int build);

    @GET("blogs")
    Observable<Response<Ser_Blogs>> Get_Blogs(@Query("flag") int flag, @Query("build") int build);

    /**
     * shop_products and trains both decode into Ser_Trainings.
     */
    @GET("shop_products")
    Observable<Response<Ser_Trainings>> Get_ShopProducts(@Query("flag") int flag, @Query("build") int build);

    /**
     * Support buttons for the main screen, same query pair.
     */
    @GET("buttons")
    Observable<Response<Ser_button_support>> get_Buttons(@Query("flag") int flag, @Query("build") int build);

    @GET("slider")
    Observable<Response<Ser_Sliders>> Get_Slider(@Query("flag") int flag, @Query("build") int build);

    /**
     * Stories list with the standard flag and build query.
     */
    @GET("stories")
    Observable<Response<Ser_Stories>> Get_Stories(@Query("flag") int flag, @Query("build") int build);

    @GET("special_offer")
    Observable<Response<Ser_Sliders>> Get_Special_Offer(@Query("flag") int flag, @Query("build") int build);

    /**
     * Teachers list with the standard flag and build query.
     */
    @GET("teachers")
    Observable<Response<Ser_Teacher>> Get_Teachers(@Query("flag") int flag, @Query("build") int build);

    @GET("ad")
    Observable<Response<Ser_Sliders>> Get_Ad(@Query("flag") int flag, @Query("build") int build);

    /**
     * Home data is fetched by a form POST; several Java names differ from the sent names, as
     * lastID goes out as last_id, Newversion as new_version and appVersion as app_version.
     */
    @FormUrlEncoded
    @POST("home")
    Observable<Response<Ser_First_Page>> getDataHome(@Field("sid") String sid, @Field("code") String code, @Field("auth") String auth, @Field("d_id") String d_id, @Field("last_id") int lastID, @Field("std_name") String std_name, @Field("email") String email, @Field("n_code") String n_code, @Field("pushon") int pushon, @Field("new_version") String Newversion, @Field("app_version") String appVersion);

    /**
     * Same model as shop_products, from a separate path.
     */
    @GET("trains")
    Observable<Response<Ser_Trainings>> Get_Trains(@Query("flag") int flag, @Query("build") int build);

    // ---- Search (Act_Search) ----
    @GET("search")
    Observable<Response<Ser_Search>> Get_Search(@Query("q") String query, @Query("flag") int flag, @Query("build") int build);
    // ---- end of search ----

    // ---- Sign-in and the course page (Act_Login, Act_Course_Single_New) ----

    @FormUrlEncoded
    @POST("login")
    Observable<Response<Ser_Login>> Login(@Field("mobile") String mobile, @Field("password") String password, @Field("build") int build);

    /**
     * Course detail is looked up by product_uuid and, unlike the list calls, takes no flag.
     */
    @GET("course")
    Observable<Response<Ser_Course_Single>> Get_Course(@Query("product_uuid") String product_uuid, @Query("build") int build);

    /**
     * The bookmark int is sent with the file uuid; the answer is only a status change.
     */
    @FormUrlEncoded
    @POST("bookmark")
    Observable<Response<Ser_Status_Change>> Set_Bookmark(@Field("file_uuid") String file_uuid, @Field("bookmark") int bookmark, @Field("build") int build);

    // ---- end of sign-in and the course page ----

    // Wallet payment, online payment (gateway) and the store's charge packages
    @FormUrlEncoded
    @POST("wallet_pay")
    Observable<Response<Ser_Status_Change>> Pay_Wallet(@Field("uuid_value") String uuid_value, @Field("product_uuid") String product_uuid, @Field("price") String price, @Field("type") String type, @Field("code") String code, @Field("build") int build);

    /**
     * Same six fields as Pay_Wallet, but the answer is Ser_Pay_Online rather than a status change;
     * price is sent as text.
     */
    @FormUrlEncoded
    @POST("online_pay")
    Observable<Response<Ser_Pay_Online>> Pay_Online(@Field("uuid_value") String uuid_value, @Field("product_uuid") String product_uuid, @Field("price") String price, @Field("type") String type, @Field("code") String code, @Field("build") int build);

    /**
     * Charge packages of the store, with the usual flag and build query.
     */
    @GET("store_packages")
    Observable<Response<Ser_Pay_Cafebazaar>> Get_Store_Packages(@Query("flag") int flag, @Query("build") int build);
}
