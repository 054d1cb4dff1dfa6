/*
 * Loads the sections of a home screen, handles logout and registers a push token, each by one REST
 * request through RetrofitApiInterface, wrapped as an RxJava Observable that runs on the io
 * scheduler and reports on the Android main thread. Each section fetch shows its own wait
 * indicator on MainView and clears it when a reply or error arrives. It then routes by HTTP
 * status: 200 goes to a response callback, 401 to blockUser, 409 to blockDevice, any other status
 * to a server-failure callback, and a thrown error to a failure callback with its message. Logout
 * reports to UnauthorizedView instead and treats 201 as success. Every subscription goes into one
 * CompositeDisposable shared by all methods, and onDestroy disposes it, which ends the presenter's
 * useful life.
 */
package garvidor.companyapp.training.Base_Partion.Main.Activity;

import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.Base_Partion.Forum.Model.Ser_Category;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_Blogs;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_Carets;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_First_Page;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_Sliders;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_Stories;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_Teacher;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_Trainings;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_button_support;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Model.Ser_User_Update;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

/**
 * The only state kept across requests is the shared disposable; the three collaborators are
 * assigned only in the constructor, so one presenter serves one pair of views for its whole life.
 */
public class MainPresenter {

    /**
     * Collects the Disposable of every request started here so onDestroy can cancel them together;
     * it is created once and never replaced.
     */
    private CompositeDisposable disposable;
    private RetrofitApiInterface retrofitApiInterface;
    private MainView mainView;
    /**
     * Receives only the logout callbacks; every other request reports to mainView.
     */
    private UnauthorizedView unauthorizedView;

    /**
     * Nothing is fetched here; requests start only when a public method is called. A null mainView
     * fails with NullPointerException at the first section fetch, since each one calls the view
     * before subscribing.
     */
    public MainPresenter(RetrofitApiInterface retrofitApiInterface, UnauthorizedView unauthorizedView,MainView mainView) {
        this.retrofitApiInterface = retrofitApiInterface;
        this.unauthorizedView = unauthorizedView;
        this.mainView = mainView;
        disposable = new CompositeDisposable();
    }

    /**
     * Ends the session on the server. The five arguments pass through unchanged and 27 is appended
     * as a fixed last argument.
     */
    public void Logout(String refid, String token, String device_id,String mac_address,int status){

        unauthorizedView.showWait_logout();
        // subscribeOn moves the request onto the io scheduler whatever its position in the chain,
        // while observeOn makes every callback below run on the main thread, so the view methods
        // can update widgets directly.
        retrofitApiInterface.logout(refid,token,device_id,mac_address,status, 27).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Observer<Response<Ser_Status_Change>>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Registered so onDestroy can cancel a pending logout; after that neither onNext
                // nor onError runs, so removeWait_logout is not called for it.
                disposable.add(d);

            }

            @Override
            public void onNext(Response<Ser_Status_Change> response_data) {
                // Runs before the status check, so the wait indicator is cleared whichever branch
                // follows.
                unauthorizedView.removeWait_logout();
                // Only 201 counts as success here, unlike the 200 used by the section fetches; a
                // 200 reply falls to the last branch. For statuses outside 200–299 Retrofit leaves
                // body() null, so a 500 reaches onServerFailure_logout with null.
                if(response_data.code()==201){
                    unauthorizedView.Responce_logout(response_data.body());
                }else if (response_data.code()==401){
                    // A 401 passes no body; the view decides how to end the session locally.
                    unauthorizedView.SetLogOut();
                }else {
                    unauthorizedView.onServerFailure_logout(response_data.body());
                }
            }

            @Override
            public void onError(Throwable e) {
                // Network and parsing failures arrive here instead of onNext; getMessage() can be
                // null for exceptions built without a message.
                unauthorizedView.removeWait_logout();
                unauthorizedView.onFailure_logout(e.getMessage());
            }

            // Retrofit's observable emits one response and then completes, so all handling is
            // already done in onNext.
            @Override
            public void onComplete() {

            }
        });



    }
    /**
     * Registers a push token with no wait indicator and no view callback. flag and the fixed 27
     * follow the five strings.
     */
    public void Send_PushToken(String user_id, String type, String token, String os, String Authorization,int flag){
        retrofitApiInterface.Send_PushToken(user_id,type,token,os,Authorization,flag, 27)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Ser_User_Update>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept only so onDestroy can cancel the request while it is still running.
                        disposable.add(d);

                    }

                    // The reply is ignored whatever its status, so the caller never learns whether
                    // the token was stored.
                    @Override
                    public void onNext(Response<Ser_User_Update> response) {

                    }

                    // Because this Observer supplies onError, RxJava delivers a failure here
                    // rather than to its global error handler, and the failure ends silently.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Loads the banner section through the _banner callbacks; its reply is parsed into
     * Ser_Sliders, the same model the slider, special offer and ad sections use.
     */
    public void getBanner() {
        // Shown before the request starts and cleared only in onNext or onError; if the presenter
        // is destroyed first, neither runs.
        mainView.showWait_banner();
        // The try covers only building and subscribing the chain on the calling thread; failures
        // of the request itself come later through onError and never reach this catch.
        try {
            // 0 and 27 are constants here, as in every section fetch below; none of these methods
            // takes a parameter.
            retrofitApiInterface.Get_Banner(0,27).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Observer<Response<Ser_Sliders>>() {
                @Override
                public void onSubscribe(Disposable d) {
                    disposable.add(d);

                }

                @Override
                public void onNext(Response<Ser_Sliders> response_data) {
                    mainView.removeWait_banner();
                    // A 404, for example: removeWait_banner has already run, no branch matches,
                    // and onServerFailure_banner receives body(), which Retrofit leaves null
                    // outside 200–299.
                    if(response_data.code()==200){
                        mainView.Responce_banner(response_data.body());
                    }else if (response_data.code()==401){
                        // blockUser and blockDevice are shared by every section, so if four
                        // sections get 401 in one screen load, blockUser is called four times.
                        mainView.blockUser();
                    }else if (response_data.code()==409){
                        mainView.blockDevice();
                    }else {
                        mainView.onServerFailure_banner(response_data.body());
                    }
                }

                @Override
                public void onError(Throwable e) {
                    mainView.removeWait_banner();
                    // Only the message is passed, not the Throwable, so the view can tell a
                    // timeout from a parse error only by its text.
                    mainView.onFailure_banner(e.getMessage());

                }

                @Override
                public void onComplete() {

                }
            });

        } catch (NumberFormatException e) {
            // Logs under the tag numberformat with an empty message; the wait indicator shown
            // above is not cleared on this path.
            Log.i("numberformat", "");
        }
    }
    /**
     * Loads hashtags, parsed into Ser_Carets, and reports through the _tag callbacks.
     */
    public void getHashtags() {
        mainView.showWait_tag();
        try {
            // Calling this again before a reply starts a second request; the first reply clears
            // the indicator while the second is still pending, and each reply calls Responce_tag
            // on its own.
            retrofitApiInterface.Get_HashTags(0,27).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Observer<Response<Ser_Carets>>() {
                @Override
                public void onSubscribe(Disposable d) {
                    disposable.add(d);

                }

                @Override
                public void onNext(Response<Ser_Carets> response_data) {
                    mainView.removeWait_tag();
                    if(response_data.code()==200){
                        mainView.Responce_tag(response_data.body());
                    }else if (response_data.code()==401){
                        mainView.blockUser();
                    }else if (response_data.code()==409){
                        mainView.blockDevice();
                    }else {
                        mainView.onServerFailure_tag(response_data.body());
                    }
                }

                @Override
                public void onError(Throwable e) {
                    mainView.removeWait_tag();
                    mainView.onFailure_tag(e.getMessage());

                }

                @Override
                public void onComplete() {

                }
            });

        } catch (NumberFormatException e) {
            Log.i("numberformat", "");
        }
    }

    /**
     * Loads categories using Ser_Category from the forum package and reports through the _category
     * callbacks.
     */
    public void getCategories() {
        mainView.showWait_category();
        try {
            retrofitApiInterface.Get_Categories(0,27).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Observer<Response<Ser_Category>>() {
                @Override
                public void onSubscribe(Disposable d) {
                    disposable.add(d);

                }

                @Override
                public void onNext(Response<Ser_Category> response_data) {
                    mainView.removeWait_category();
                    // Only exactly 200 counts as success; a 201 or 204 goes to
                    // onServerFailure_category even though Retrofit marks it successful.
                    if(response_data.code()==200){
                        mainView.Responce_category(response_data.body());
                    }else if (response_data.code()==401){
                        mainView.blockUser();
                    }else if (response_data.code()==409){
                        mainView.blockDevice();
                    }else {
                        mainView.onServerFailure_category(response_data.body());
                    }
                }

                @Override
                public void onError(Throwable e) {
                    mainView.removeWait_category();
                    mainView.onFailure_category(e.getMessage());

                }

                @Override
                public void onComplete() {

                }
            });

        } catch (NumberFormatException e) {
            Log.i("numberformat", "");
        }
    }
    /**
     * Loads blog entries into Ser_Blogs and reports through the _blog callbacks.
     */
    public void getBlogs() {
        mainView.showWait_blog();
        try {
            retrofitApiInterface.Get_Blogs(0,27).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Observer<Response<Ser_Blogs>>() {
                @Override
                public void onSubscribe(Disposable d) {
                    disposable.add(d);

                }

                @Override
                public void onNext(Response<Ser_Blogs> response_data) {
                    // Cleared before the body is handed over, so the view can replace the
                    // indicator with content in Responce_blog.
                    mainView.removeWait_blog();
                    if(response_data.code()==200){
                        mainView.Responce_blog(response_data.body());
                    }else if (response_data.code()==401){
                        mainView.blockUser();
                    }else if (response_data.code()==409){
                        mainView.blockDevice();
                    }else {
                        mainView.onServerFailure_blog(response_data.body());
                    }
                }

                @Override
                public void onError(Throwable e) {
                    mainView.removeWait_blog();
                    mainView.onFailure_blog(e.getMessage());

                }

                @Override
                public void onComplete() {

                }
            });

        } catch (NumberFormatException e) {
            Log.i("numberformat", "");
        }
    }
    /**
     * Shop products parse into Ser_Trainings, the model getTrains also uses, but report through
     * separate _shop_product callbacks so the two sections keep their own indicators.
     */
    public void getShopProducts() {
        mainView.showWait_shop_product();
        try {
            retrofitApiInterface.Get_ShopProducts(0,27).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Observer<Response<Ser_Trainings>>() {
                @Override
                public void onSubscribe(Disposable d) {
                    disposable.add(d);

                }

                @Override
                public void onNext(Response<Ser_Trainings> response_data) {
                    // The section fetches are independent and may run at the same time; replies
                    // can arrive in any order, and each touches only its own section's callbacks
                    // apart from blockUser and blockDevice.
                    mainView.removeWait_shop_product();
                    if(response_data.code()==200){
                        mainView.Responce_shop_product(response_data.body());
                    }else if (response_data.code()==401){
                        mainView.blockUser();
                    }else if (response_data.code()==409){
                        mainView.blockDevice();
                    }else {
                        mainView.onServerFailure_shop_product(response_data.body());
                    }
                }

                @Override
                public void onError(Throwable e) {
                    mainView.removeWait_shop_product();
                    mainView.onFailure_shop_product(e.getMessage());

                }

                @Override
                public void onComplete() {

                }
            });

        } catch (NumberFormatException e) {
            Log.i("numberformat", "");
        }
    }
    /**
     * Loads the support buttons into Ser_button_support and reports through the _button_support
     * callbacks.
     */
    public void getSupportButtons() {
        mainView.showWait_button_support();
        try {
            // The interface method here is get_Buttons; like the other section calls it takes the
            // same 0 and 27.
            retrofitApiInterface.get_Buttons(0,27).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Observer<Response<Ser_button_support>>() {
                @Override
                public void onSubscribe(Disposable d) {
                    disposable.add(d);

                }

                @Override
                public void onNext(Response<Ser_button_support> response_data) {
                    mainView.removeWait_button_support();
                    if(response_data.code()==200){
                        mainView.Responce_button_support(response_data.body());
                    }else if (response_data.code()==401){
                        mainView.blockUser();
                    }else if (response_data.code()==409){
                        mainView.blockDevice();
                    }else {
                        mainView.onServerFailure_button_support(response_data.body());
                    }
                }

                @Override
                public void onError(Throwable e) {
                    mainView.removeWait_button_support();
                    mainView.onFailure_button_support(e.getMessage());

                }

                @Override
                public void onComplete() {

                }
            });

        } catch (NumberFormatException e) {
            Log.i("numberformat", "");
        }
    }

    /**
     * Loads the slider section; only the endpoint and the _slider callbacks separate it from
     * getBanner, since both read Ser_Sliders.
     */
    public void getSliders() {
        mainView.showWait_slider();
        try {
            retrofitApiInterface.Get_Slider(0,27).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Observer<Response<Ser_Sliders>>() {
                @Override
                public void onSubscribe(Disposable d) {
                    disposable.add(d);

                }

                @Override
                public void onNext(Response<Ser_Sliders> response_data) {
                    // Each section calls only its own removeWait, so clearing the slider indicator
                    // leaves the others showing until their replies come.
                    mainView.removeWait_slider();
                    if(response_data.code()==200){
                        mainView.Responce_slider(response_data.body());
                    }else if (response_data.code()==401){
                        mainView.blockUser();
                    }else if (response_data.code()==409){
                        mainView.blockDevice();
                    }else {
                        mainView.onServerFailure_slider(response_data.body());
                    }
                }

                @Override
                public void onError(Throwable e) {
                    mainView.removeWait_slider();
                    mainView.onFailure_slider(e.getMessage());

                }

                @Override
                public void onComplete() {

                }
            });

        } catch (NumberFormatException e) {
            Log.i("numberformat", "");
        }
    }

    /**
     * Loads stories into Ser_Stories and reports through the _Stories callbacks, which are spelled
     * with a capital S.
     */
    public void getStories() {
        mainView.showWait_Stories();
        try {
            retrofitApiInterface.Get_Stories(0,27).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Observer<Response<Ser_Stories>>() {
                @Override
                public void onSubscribe(Disposable d) {
                    disposable.add(d);

                }

                @Override
                public void onNext(Response<Ser_Stories> response_data) {
                    mainView.removeWait_Stories();
                    if(response_data.code()==200){
                        mainView.Responce_Stories(response_data.body());
                    }else if (response_data.code()==401){
                        mainView.blockUser();
                    }else if (response_data.code()==409){
                        mainView.blockDevice();
                    }else {
                        mainView.onServerFailure_Stories(response_data.body());
                    }
                }

                @Override
                public void onError(Throwable e) {
                    mainView.removeWait_Stories();
                    mainView.onFailure_Stories(e.getMessage());

                }

                @Override
                public void onComplete() {

                }
            });

        } catch (NumberFormatException e) {
            Log.i("numberformat", "");
        }
    }
    /**
     * Loads the special offer section, also read as Ser_Sliders, through the _special_offer
     * callbacks.
     */
    public void getSpecialOffer() {
        mainView.showWait_special_offer();
        try {
            retrofitApiInterface.Get_Special_Offer(0,27).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Observer<Response<Ser_Sliders>>() {
                @Override
                public void onSubscribe(Disposable d) {
                    disposable.add(d);

                }

                @Override
                public void onNext(Response<Ser_Sliders> response_data) {
                    mainView.removeWait_special_offer();
                    if(response_data.code()==200){
                        mainView.Responce_special_offer(response_data.body());
                    }else if (response_data.code()==401){
                        mainView.blockUser();
                    }else if (response_data.code()==409){
                        mainView.blockDevice();
                    }else {
                        mainView.onServerFailure_special_offer(response_data.body());
                    }
                }

                @Override
                public void onError(Throwable e) {
                    mainView.removeWait_special_offer();
                    mainView.onFailure_special_offer(e.getMessage());

                }

                @Override
                public void onComplete() {

                }
            });

        } catch (NumberFormatException e) {
            Log.i("numberformat", "");
        }
    }
    /**
     * Loads teachers into Ser_Teacher and reports through the _teacher callbacks.
     */
    public void getTeachers() {
        mainView.showWait_teacher();
        try {
            retrofitApiInterface.Get_Teachers(0,27).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Observer<Response<Ser_Teacher>>() {
                @Override
                public void onSubscribe(Disposable d) {
                    disposable.add(d);

                }

                @Override
                public void onNext(Response<Ser_Teacher> response_data) {
                    mainView.removeWait_teacher();
                    if(response_data.code()==200){
                        mainView.Responce_teacher(response_data.body());
                    }else if (response_data.code()==401){
                        mainView.blockUser();
                    }else if (response_data.code()==409){
                        mainView.blockDevice();
                    }else {
                        mainView.onServerFailure_teacher(response_data.body());
                    }
                }

                @Override
                public void onError(Throwable e) {
                    mainView.removeWait_teacher();
                    mainView.onFailure_teacher(e.getMessage());

                }

                @Override
                public void onComplete() {

                }
            });

        } catch (NumberFormatException e) {
            Log.i("numberformat", "");
        }
    }

    /**
     * Loads the ad section, again read as Ser_Sliders, through the _ad callbacks.
     */
    public void getAd() {
        mainView.showWait_ad();
        try {
            retrofitApiInterface.Get_Ad(0,27).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Observer<Response<Ser_Sliders>>() {
                @Override
                public void onSubscribe(Disposable d) {
                    disposable.add(d);

                }

                @Override
                public void onNext(Response<Ser_Sliders> response_data) {
                    // Cleared first, so an ad reply with status 409 clears the indicator before
                    // blockDevice is called.
                    mainView.removeWait_ad();
                    if(response_data.code()==200){
                        mainView.Responce_ad(response_data.body());

                    }else if (response_data.code()==401){
                        mainView.blockUser();
                    }else if (response_data.code()==409){
                        mainView.blockDevice();
                    }else {
                        mainView.onServerFailure_ad(response_data.body());
                    }
                }

                @Override
                public void onError(Throwable e) {
                    mainView.removeWait_ad();
                    mainView.onFailure_ad(e.getMessage());

                }

                @Override
                public void onComplete() {

                }
            });

        } catch (NumberFormatException e) {
            Log.i("numberformat", "");
        }
    }

    /**
     * Fetches the combined first-page payload. Unlike the section fetches it takes its inputs from
     * the caller and reports through the unsuffixed showWait, removeWait, Responce,
     * onServerFailure and onFailure callbacks, so it never touches a section's indicator.
     */
    public void getDataHome(String sid, String code, String auth, String d_id, int lastID, String std_name, String email, String n_code, int pushon, String Newversion) {
        mainView.showWait();

        try {
            // The ten arguments are forwarded in the order received, and the constant string
            // "1.3.3" is appended in place of the 27 the other calls use. lastID and pushon go
            // through as ints.
            retrofitApiInterface.getDataHome(sid,code,auth,d_id,lastID, std_name,email,n_code,pushon,Newversion, "1.3.3").observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Observer<Response<Ser_First_Page>>() {
                @Override
                public void onSubscribe(Disposable d) {
                    disposable.add(d);

                }

                @Override
                public void onNext(Response<Ser_First_Page> response_data) {
                    mainView.removeWait();
                    if(response_data.code()==200){
                        // Only a 200 reaches Responce; a 401 or 409 here triggers the same
                        // blockUser or blockDevice as any section fetch.
                        mainView.Responce(response_data.body());
                    }else if (response_data.code()==401){
                        mainView.blockUser();
                    }else if (response_data.code()==409){
                        mainView.blockDevice();
                    }else {
                        mainView.onServerFailure(response_data.body());
                    }
                }

                @Override
                public void onError(Throwable e) {
                    mainView.removeWait();
                    mainView.onFailure(e.getMessage());

                }

                @Override
                public void onComplete() {

                }
            });

        } catch (NumberFormatException e) {
            Log.i("numberformat", "");
        }
    }

    /**
     * Loads trainings into Ser_Trainings and reports through the _training callbacks, separate
     * from the shop products that share the model.
     */
    public void getTrains() {
        mainView.showWait_training();
        try {
            retrofitApiInterface.Get_Trains(0,27).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Observer<Response<Ser_Trainings>>() {
                @Override
                public void onSubscribe(Disposable d) {
                    disposable.add(d);

                }

                @Override
                public void onNext(Response<Ser_Trainings> response_data) {
                    // Runs on the main thread because of observeOn, as do the branch callbacks
                    // after it.
                    mainView.removeWait_training();
                    if(response_data.code()==200){
                        mainView.Responce_training(response_data.body());
                    }else if (response_data.code()==401){
                        mainView.blockUser();
                    }else if (response_data.code()==409){
                        mainView.blockDevice();
                    }else {
                        mainView.onServerFailure_training(response_data.body());
                    }
                }

                @Override
                public void onError(Throwable e) {
                    mainView.removeWait_training();
                    mainView.onFailure_training(e.getMessage());

                }

                @Override
                public void onComplete() {

                }
            });

        } catch (NumberFormatException e) {
            Log.i("numberformat", "");
        }
    }
    /**
     * Disposes every subscription started here, cancelling pending requests so no callback reaches
     * a view after the screen is gone. The composite is not recreated, and a disposed
     * CompositeDisposable disposes anything added later, so a request started after this is
     * cancelled as soon as onSubscribe adds it and its result never reaches the view.
     */
    public void onDestroy() {
        disposable.dispose();
    }
}
