package router;

import java.util.Iterator;
import java.util.ServiceLoader;

/** Finds the host app's implementation of a provider interface (META-INF/services). */
public class ProviderRouter {
    private static final ProviderRouter instance = new ProviderRouter();

    public static ProviderRouter getInstance() {
        return instance;
    }

    /** The first implementation registered for the interface, or null when the app has none. */
    public <T> T getProvider(Class<T> cls) {
        Iterator<T> providers = ServiceLoader.load(cls, cls.getClassLoader()).iterator();
        return providers.hasNext() ? providers.next() : null;
    }
}
