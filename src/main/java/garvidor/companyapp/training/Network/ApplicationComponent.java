/*
 * Dagger component that takes Retrofit from a NetComponent dependency and the api binding from
 * ApplicationModule, then fills the injected fields of five screens and dialogs. Its
 * ApplicationScope has to differ from the Singleton scope of NetComponent, so a built NetComponent
 * must be passed in when this component is created.
 */
package garvidor.companyapp.training.Network;

import dagger.Component;
import garvidor.companyapp.training.Base_Partion.CourseNew.Activity.Act_Course_Single_New;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Login.Act_Login;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Base_Partion.Training.Dialog.Payment.Dialog_Codeoff;
import garvidor.companyapp.training.Base_Partion.Training.Dialog.Payment.Dialog_Codeoffe_wallet;

@ApplicationScope
@Component(dependencies = NetComponent.class, modules = ApplicationModule.class)
public interface ApplicationComponent {
    /**
     * Exposes the same scoped instance that the inject methods hand out.
     */
    RetrofitApiInterface api();

    void inject_splash(Splash splash);

    void inject_login(Act_Login act_login);

    void inject_course(Act_Course_Single_New act_course_single_new);

    void inject_wallet(Dialog_Codeoffe_wallet dialog);

    void inject_codeoff(Dialog_Codeoff dialog);
}
