package work;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerFactory;
import androidx.work.WorkerParameters;

import java.util.Map;

import javax.inject.Provider;

import app.startup.DispatcherProvider;

/**
 * The worker factory that WorkManager is configured with: it maps worker class names to the
 * providers of their factories. A worker not in the map is left to WorkManager's default factory.
 */
public final class WorkConfiguration extends WorkerFactory {
    public final Map<Object, Object> factories;

    public WorkConfiguration(Map<Object, Object> factories) {
        this.factories = factories;
    }

    @Override
    public ListenableWorker createWorker(Context appContext, String workerClassName, WorkerParameters workerParameters) {
        Provider provider = (Provider) factories.get(workerClassName);
        if (provider == null) {
            return null;
        }
        return ((DispatcherProvider) provider.get()).create(appContext, workerParameters);
    }
}
