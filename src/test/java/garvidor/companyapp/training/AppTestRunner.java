package garvidor.companyapp.training;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric's runner, with the app's own kotlin.collections.a_2 loaded inside the sandbox like
 * the rest of the app: Robolectric by default leaves kotlin.* to the outer class loader, where a_2
 * would meet another Obj_Data than the sandbox's (a LinkageError). Instrumenting it also keeps this
 * configuration apart from the default one in Robolectric's sandbox cache.
 */
public class AppTestRunner extends RobolectricTestRunner {
    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        InstrumentationConfiguration.Builder builder = new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method));
        builder.packagesToNotAcquire.remove("kotlin.");
        builder.addInstrumentedClass("kotlin.collections.a_2");
        return builder.build();
    }
}
