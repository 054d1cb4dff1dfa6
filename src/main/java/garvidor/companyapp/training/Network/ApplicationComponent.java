package garvidor.companyapp.training.Network;

import dagger.Component;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
// ---- pay (issue 8) ----
import garvidor.companyapp.training.Base_Partion.Training.Dialog.Payment.Dialog_Codeoff;
import garvidor.companyapp.training.Base_Partion.Training.Dialog.Payment.Dialog_Codeoffe_wallet;
// ---- end pay ----

@ApplicationScope
@Component(dependencies = NetComponent.class, modules = ApplicationModule.class)
public interface ApplicationComponent {
    void inject_splash(Splash splash);

    // ---- pay (issue 8) ----
    void inject_wallet(Dialog_Codeoffe_wallet dialog);

    void inject_codeoff(Dialog_Codeoff dialog);
    // ---- end pay ----
}
