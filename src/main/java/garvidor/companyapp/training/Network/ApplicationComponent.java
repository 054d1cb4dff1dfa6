package garvidor.companyapp.training.Network;

import dagger.Component;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;

@ApplicationScope
@Component(dependencies = NetComponent.class, modules = ApplicationModule.class)
public interface ApplicationComponent {
    RetrofitApiInterface api();

    void inject_splash(Splash splash);
}
