/*
 * Declares the callbacks through which the home screen receives results for thirteen sections: the
 * home block, banner, tags, categories, blogs, shop products, support button, slider, stories,
 * special offers, teachers, ads and trainings. Every section has the same five calls, so adding a
 * section means adding all five here and in each implementation. Several sections share a body
 * type, so an implementation can tell them apart only by which method was called, never by the
 * body itself.
 */
package garvidor.companyapp.training.Base_Partion.Main.Activity;

import garvidor.companyapp.training.Base_Partion.Forum.Model.Ser_Category;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_Blogs;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_Carets;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_First_Page;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_Sliders;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_Stories;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_Teacher;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_Trainings;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_button_support;

/**
 * Callbacks of MainPresenter: for each section of the home screen a wait on/off pair, the body of
 * a 200 answer, the body of another answer (null for non-2xx) and the message of a transport
 * failure; blockUser answers a 401 and blockDevice a 409 of any section.
 */
public interface MainView {
    void showWait();

    void removeWait();

    void Responce(Ser_First_Page body);

    /**
     * Implementations must null-check body before reading the name or counts, since a non-2xx
     * answer can carry none.
     */
    void onServerFailure(Ser_First_Page body);

    void onFailure(String message);

    void showWait_banner();

    void removeWait_banner();

    /**
     * Ser_Sliders is also the body of slider, special_offer and ad, so these four handlers receive
     * identically shaped lists.
     */
    void Responce_banner(Ser_Sliders body);

    void onServerFailure_banner(Ser_Sliders body);

    void onFailure_banner(String message);

    void showWait_tag();

    void removeWait_tag();

    void Responce_tag(Ser_Carets body);

    void onServerFailure_tag(Ser_Carets body);

    void onFailure_tag(String message);

    void showWait_category();

    void removeWait_category();

    /**
     * The only section whose body type comes from the Forum model package rather than Main.Model.
     */
    void Responce_category(Ser_Category body);

    void onServerFailure_category(Ser_Category body);

    void onFailure_category(String message);

    void showWait_blog();

    void removeWait_blog();

    void Responce_blog(Ser_Blogs body);

    void onServerFailure_blog(Ser_Blogs body);

    void onFailure_blog(String message);

    void showWait_shop_product();

    void removeWait_shop_product();

    /**
     * Shares Ser_Trainings, a list of Obj_Search, with the training section.
     */
    void Responce_shop_product(Ser_Trainings body);

    void onServerFailure_shop_product(Ser_Trainings body);

    void onFailure_shop_product(String message);

    void showWait_button_support();

    void removeWait_button_support();

    void Responce_button_support(Ser_button_support body);

    void onServerFailure_button_support(Ser_button_support body);

    void onFailure_button_support(String message);

    void showWait_slider();

    void removeWait_slider();

    void Responce_slider(Ser_Sliders body);

    void onServerFailure_slider(Ser_Sliders body);

    void onFailure_slider(String message);

    void showWait_Stories();

    void removeWait_Stories();

    /**
     * Ser_Stories, Ser_Blogs and Ser_Teacher all hold Obj_Item lists, so one item rendering can
     * serve these three sections.
     */
    void Responce_Stories(Ser_Stories body);

    void onServerFailure_Stories(Ser_Stories body);

    void onFailure_Stories(String message);

    void showWait_special_offer();

    void removeWait_special_offer();

    void Responce_special_offer(Ser_Sliders body);

    void onServerFailure_special_offer(Ser_Sliders body);

    void onFailure_special_offer(String message);

    void showWait_teacher();

    void removeWait_teacher();

    void Responce_teacher(Ser_Teacher body);

    void onServerFailure_teacher(Ser_Teacher body);

    void onFailure_teacher(String message);

    void showWait_ad();

    void removeWait_ad();

    void Responce_ad(Ser_Sliders body);

    void onServerFailure_ad(Ser_Sliders body);

    void onFailure_ad(String message);

    void showWait_training();

    void removeWait_training();

    void Responce_training(Ser_Trainings body);

    void onServerFailure_training(Ser_Trainings body);

    void onFailure_training(String message);

    /**
     * Every section's 401 lands here, so with several sections loading it can be called more than
     * once, and an implementation has to cope with repeats.
     */
    void blockUser();

    void blockDevice();
}
