/*
 * Coroutine body that starts Firebase and stores analytics handles. On first run it also creates
 * the shared Remote Config instance, sets a minimum fetch interval of 3600, and loads defaults
 * from a bundled XML asset. It then starts a fetch-then-activate task chain and returns Unit
 * without waiting, so completion is reported only through the callback. Shared state lives in
 * static fields of RemoteConfigHolder, AnalyticsHolder and KotlinSupport.
 */
package app.startup;

import android.content.Context;
import android.util.Log;

import com.valrivio.dorvitor.detector.App;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import kotlin.jvm.functions.Function2;

import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import support.KotlinSupport;

import firebase.CompletionCallback;
import firebase.FirebaseApp;

import app.attribution.ResultCallback;

import remoteconfig.FirebaseRemoteConfig;
import remoteconfig.RemoteConfigComponent;
import remoteconfig.ActivateListener;

import configstore.RemoteConfigCore;
import configstore.ConfigStorage;
import configstore.ConfigContainer;
import configstore.ConfigContainerBuilder;

import config.RemoteConfigHolder;

import analytics.AnalyticsHolder;

import settings.FetchSettingsBuilder;

import handlers.ConfigTask;
import handlers.OnCompleteHandler;

import executors.DirectExecutor;

import fetch.FetchRequest;

import com.google.android.gms.tasks.Task;

import com.google.android.gms.tasks.Tasks;

public final class RemoteConfigInitializer extends SuspendLambda implements Function2<Object, Object, Object> {
    public final App this$0;

    public RemoteConfigInitializer(App app, Continuation continuation) {
        super(2, continuation);
        this.this$0 = app;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new RemoteConfigInitializer(this.this$0, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((RemoteConfigInitializer) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        KotlinSupport.throwOnFailure(obj);
        Context context = this.this$0.applicationInstance;
        // FirebaseApp.getInstance below throws IllegalStateException unless the app has been
        // initialized first, so this call must come before it.
        FirebaseApp.initializeApp(context);
        KotlinSupport.analytics = FirebaseAnalytics.getInstance(context.getApplicationContext());
        FirebaseRemoteConfig current = RemoteConfigHolder.remoteConfig;
        DirectExecutor executor = DirectExecutor.INSTANCE;
        // The setup block runs only while no instance is stored, so a later run skips straight to
        // the analytics check and the fetch.
        if (current == null) {
            RemoteConfigHolder.remoteConfig = ((RemoteConfigComponent) FirebaseApp.getInstance().get(RemoteConfigComponent.class)).getDefault();
            FetchSettingsBuilder settingsBuilder = new FetchSettingsBuilder(0);
            int[] errorCodes = RemoteConfigCore.errorCodes;
            // 3600 is set on one builder and then copied into a second, fresh builder; only the
            // second builder is handed to ConfigTask.
            settingsBuilder.minimumFetchInterval = 3600L;
            FetchSettingsBuilder settings = new FetchSettingsBuilder(0);
            settings.minimumFetchInterval = settingsBuilder.minimumFetchInterval;
            FirebaseRemoteConfig config = RemoteConfigHolder.remoteConfig;
            // Tasks.call runs ConfigTask on the config's executor. The returned Task is not kept,
            // so this method does not wait for the settings to apply.
            Tasks.call(config.executor, new ConfigTask(2, config, settings));
            FirebaseRemoteConfig remoteConfig = RemoteConfigHolder.remoteConfig;
            HashMap<String, Object> hashMap = new HashMap<>();
            // Default values come from the bundled XML asset
            try {
                InputStream open = context.getAssets().open("remote_config_defaults.xml");
                // Each entry element needs key and value children. If one lacks them, item(0) is
                // null and the resulting NullPointerException lands in the catch below, which ends
                // the loop but keeps the entries already read.
                NodeList elementsByTagName = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(open).getDocumentElement().getElementsByTagName("entry");
                for (int index = 0; index < elementsByTagName.getLength(); index++) {
                    Element element = (Element) elementsByTagName.item(index);
                    String textContent = element.getElementsByTagName("key").item(0).getTextContent();
                    String textContent2 = element.getElementsByTagName("value").item(0).getTextContent();
                    // Entries with a null or empty key or value are skipped, and a repeated key
                    // keeps the last value read.
                    if (textContent != null && !"".equals(textContent) && textContent2 != null && !"".equals(textContent2)) {
                        hashMap.put(textContent, textContent2);
                    }
                }
            } catch (Exception unused) {
            }
            // If the asset is missing or fails to parse, the swallowed exception leaves hashMap
            // empty, and this copy stays empty too.
            HashMap<String, String> stringDefaults = new HashMap<>();
            for (Map.Entry<String, Object> entry : hashMap.entrySet()) {
                Object value = entry.getValue();
                if (value instanceof byte[]) {
                    stringDefaults.put(entry.getKey(), new String((byte[]) value));
                    continue;
                }
                stringDefaults.put(entry.getKey(), value.toString());
            }
            applyDefaults: {
                ConfigContainer container;
                try {
                    ConfigContainerBuilder builder = ConfigContainer.newBuilder();
                    builder.configs = new JSONObject(stringDefaults);
                    container = builder.build();
                } catch (JSONException e) {
                    Log.e("FirebaseRemoteConfig", "The provided defaults map could not be processed.", e);
                    Tasks.forResult(null);
                    break applyDefaults;
                }
                // The put returns a task that runs OnCompleteHandler(8) on the direct executor
                // after success; nothing waits for it here.
                remoteConfig.defaultConfigsCache.put(container).onSuccessTask(executor, new OnCompleteHandler(8));
            }
            Log.i("u0", "Obtain the Remote Config instance: " + RemoteConfigHolder.remoteConfig);
            RemoteConfigHolder.initialized = true;
        }
        // This analytics instance is fetched with the plain context, separately from the
        // application-context instance stored in KotlinSupport above, and only when none is stored
        // yet.
        if (AnalyticsHolder.analytics == null) {
            AnalyticsHolder.analytics = FirebaseAnalytics.getInstance(context);
            Log.i("u0", "Obtain the Analytics instance: " + AnalyticsHolder.analytics);
        }
        CompletionCallback callback = new CompletionCallback(8);
        // This passes once the setup block above has run. If an instance was stored elsewhere
        // without setting the flag, it throws IllegalStateException.
        if (!RemoteConfigHolder.initialized) {
            throw new IllegalStateException("You must call createRemoteConfig method first!");
        }
        // Fetch the latest values, then activate them
        FirebaseRemoteConfig activeConfig = RemoteConfigHolder.remoteConfig;
        RemoteConfigCore fetchHandler = activeConfig.fetchHandler;
        ConfigStorage metadata = fetchHandler.metadata;
        long defaultInterval = RemoteConfigCore.defaultMinimumFetchInterval;
        // The interval comes from stored preferences and falls back to
        // RemoteConfigCore.defaultMinimumFetchInterval when the key is absent.
        long minimumFetchInterval = metadata.preferences.getLong("minimum_fetch_interval_in_seconds", defaultInterval);
        // The custom headers are copied first, so adding the fetch-type header leaves
        // fetchHandler.customHeaders unchanged.
        HashMap headers = new HashMap<>(fetchHandler.customHeaders);
        headers.put("X-Firebase-RC-Fetch-Type", "BASE/1");
        Task fetchedConfigs = fetchHandler.fetchedConfigsCache.get();
        FetchRequest fetchRequest = new FetchRequest(fetchHandler, minimumFetchInterval, headers);
        // The fetch starts after the cached fetched-configs task finishes and runs on the fetch
        // handler's executor. OnCompleteHandler(9) then runs on the direct executor, but only if
        // the fetch succeeded.
        Task fetchTask = fetchedConfigs.continueWithTask(fetchHandler.executor, fetchRequest).onSuccessTask(executor, new OnCompleteHandler(9));
        ActivateListener activateListener = new ActivateListener(activeConfig);
        // Activation runs only after a successful fetch. ResultCallback(5, callback) runs on
        // completion whether the chain succeeded or failed.
        fetchTask.onSuccessTask(activeConfig.executor, activateListener).addOnCompleteListener(new ResultCallback(5, callback));
        return Unit.INSTANCE;
    }
}
