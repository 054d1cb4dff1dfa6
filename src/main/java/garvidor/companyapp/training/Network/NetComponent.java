/*
 * Singleton component that builds Retrofit from AppModule and NetModule for dependent components.
 */
package garvidor.companyapp.training.Network;

import javax.inject.Singleton;

import dagger.Component;
import retrofit2.Retrofit;

@Singleton
@Component(modules = {AppModule.class, NetModule.class})
public interface NetComponent {
    Retrofit retrofit();
}
