package garvidor.companyapp.training;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric runner that loads kotlin.* classes inside the sandbox as well. The app's helper
 * kotlin.collections.a_2 takes and returns Glide types; left to the system class loader (the
 * default for kotlin.*), it sees a second copy of Glide and calling it fails with a LinkageError.
 */
public class AppTestRunner extends RobolectricTestRunner {

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        InstrumentationConfiguration.Builder builder =
                new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method));
        builder.packagesToNotAcquire.remove("kotlin.");
        // also makes this configuration differ from the default one, so it gets its own sandbox
        builder.addInstrumentedClass("kotlin.collections.a_2");
        return builder.build();
    }
}
