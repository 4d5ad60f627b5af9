/*
 * Collects the parts of an image request and assembles an ImageRequest from them in build. One
 * constructor starts from an existing request and copies its data, target, headers, tags, flags
 * and parameters. The other starts from a context alone, with ReflectionCache.DEFAULTS and empty
 * values. Callers may set the public mutable fields, such as data, lifecycle and the size and
 * scale overrides, before calling build. build fills each gap from defaults or from the context,
 * and each call creates a new ImageRequest with a new ActivityCallbacks.
 */
package app.model;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import app.headers.HeaderBuilder;
import app.input.ApplicationResolver;
import app.lifecycle2.ConfigDefaults;
import app.lifecycle2.ReflectionCache;
import app.ui.model.ContextHolder;
import app.ui.model.Precision;
import app.ui.model.ScaleMode;

import com.google.android.gms.internal.measurement.I1;

import coroutines.CoroutineDispatcher;

import http.Headers;

import params.Parameters;

import transition.TransitionFactory;

import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

public final class ImageRequestBuilder {
    public final Context context;
    public Object data;
    public I1 tag;
    /**
     * Holds a header builder despite the name. It is null only from the context-only constructor,
     * in which case build uses ConfigDefaults.fallbackHeaders.
     */
    public final HeaderBuilder sizeResolver;
    public final Map tags;
    public final List transformations;
    public final boolean allowHardware;
    public final boolean allowRgb565;
    public final Parameters parameters;
    public ContextHolder sizeResolverOverride;
    public ScaleMode scaleOverride;
    public Lifecycle lifecycle;
    /**
     * Source of the bitmap config, precision, transition factory, cache policies and dispatchers.
     * build takes all of these from here rather than from the builder's own fields.
     */
    public DialogClickListener defaults;

    public ImageRequestBuilder(ImageRequest request, Context context) {
        this.context = context;

        this.defaults = request.defaults;
        this.data = request.data;
        this.tag = request.target;
        this.transformations = request.transformations;
        this.sizeResolver = request.headers.newBuilder();
        this.tags = MapsKt.toMutableMap(request.tags.values);
        this.allowHardware = request.allowHardware;
        this.allowRgb565 = request.allowRgb565;
        FitBoundsTask requestParameters = request.parameters;
        this.parameters = new Parameters(requestParameters);

        // The lifecycle, size resolver and scale belong to the request's context. They are kept
        // only when the new context is the very same object, by reference equality. Otherwise they
        // stay null and build derives them again from the new context.
        if (request.context == context) {
            this.lifecycle = request.lifecycle;
            this.sizeResolverOverride = request.sizeResolver;
            this.scaleOverride = request.scale;
        } else {
            this.lifecycle = null;
            this.sizeResolverOverride = null;
            this.scaleOverride = null;
        }

    }

    public final ImageRequest build() {
        Object data = this.data;
        // A null data is replaced by NoData.VALUE, so the built request never holds null data.
        if (data == null) {
            data = NoData.VALUE;
        }

        I1 target = this.tag;

        Bitmap.Config bitmapConfig = defaults.bitmapConfig;
        Precision precision = defaults.precision;

        TransitionFactory transitionFactory = defaults.transitionFactory;

        HeaderBuilder htmlBuilder = sizeResolver;
        Headers headers ;
        if (htmlBuilder != null) {
            headers = htmlBuilder.build();
        } else {
            headers = null;
        }

        if (headers == null) {
            headers = ConfigDefaults.fallbackHeaders;
        } else {
            Bitmap.Config[] config = ConfigDefaults.validConfigs;
        }

        Map hh = this.tags;
        Tags tagss = null;

        // Tags are null only from the context-only constructor, and then Tags.EMPTY is used.
        // Otherwise the map goes through ApplicationResolver.immutableCopy before it is wrapped.
        if (hh != null) {
            tagss = new Tags(ApplicationResolver.immutableCopy(hh));
        }

        if (tagss == null) {
            tagss = Tags.EMPTY;
        }

        Tags tags = tagss;

        DialogClickListener defaults = this.defaults;
        boolean allowHardware = defaults.allowHardware;

        DetectionScreenContent memoryCache = defaults.memoryCachePolicy;
        DetectionScreenContent diskCache = defaults.diskCachePolicy;

        DetectionScreenContent networkCachePolicy = defaults.networkCachePolicy;

        CoroutineDispatcher interceptorDispatcher = defaults.interceptorDispatcher;
        CoroutineDispatcher fetcherDispatcher = defaults.fetcherDispatcher;
        CoroutineDispatcher decoderDispatcher = defaults.decoderDispatcher;
        CoroutineDispatcher transformationDispatcher = defaults.transformationDispatcher;

        Lifecycle lifecycle = this.lifecycle;
        Context context = this.context;
        // A lifecycle set on the builder wins, and the search below runs only when it is null. For
        // example, a wrapper around a LifecycleOwner activity yields that activity's lifecycle. A
        // chain ending in a context that is neither a wrapper nor an owner yields
        // GlobalLifecycle.INSTANCE.
        if (lifecycle == null) {
            lifecycle = null;
            Context innerContext = context;

            // Unwrap context wrappers until a lifecycle owner is found.
            while (true) {
                if (innerContext instanceof LifecycleOwner) {
                    lifecycle = ((LifecycleOwner) innerContext).getLifecycle();
                } else if (innerContext instanceof ContextWrapper) {
                    innerContext = ((ContextWrapper) innerContext).getBaseContext();
                    continue;
                }
                break;
            }
            if (lifecycle == null) {
                lifecycle = GlobalLifecycle.INSTANCE;
            }
        }

        ContextHolder contextHolder;

        ContextHolder k = sizeResolverOverride;

        // Without an override, each build creates a new ContextHolder on this builder's context.
        if (k == null) {
            contextHolder = new ContextHolder(context);
            k = contextHolder;
        }

        ScaleMode scale = scaleOverride;
        // Without an override, the scale is ScaleMode.FIT.
        if (scale == null) {
            scale = ScaleMode.FIT;
        }

        Parameters parameters = this.parameters;
        FitBoundsTask fitBoundsTask = null;

        // Parameters are null only from the context-only constructor, which gives
        // FitBoundsTask.EMPTY. Otherwise their entries pass through immutableCopy into a new
        // FitBoundsTask.
        if (parameters != null) {
            fitBoundsTask = new FitBoundsTask(ApplicationResolver.immutableCopy((Map) parameters.entries));
        }

        if (fitBoundsTask == null) {
            fitBoundsTask = FitBoundsTask.EMPTY;
        }

        FitBoundsTask volume = fitBoundsTask;

        return new ImageRequest(this.context, data, target, bitmapConfig, precision, transformations,
                transitionFactory, headers, tags, this.allowHardware, allowHardware, false,
                this.allowRgb565, memoryCache, diskCache, networkCachePolicy, interceptorDispatcher, fetcherDispatcher,
                decoderDispatcher, transformationDispatcher, lifecycle, k, scale, volume,
                new ActivityCallbacks(), defaults);
    }

    public ImageRequestBuilder(Context context) {
        this.context = context;
        this.defaults = ReflectionCache.DEFAULTS;
        this.data = null;
        this.tag = null;
        this.transformations = CollectionsKt.emptyList();
        this.sizeResolver = null;
        this.tags = null;
        this.allowHardware = true;
        this.allowRgb565 = true;
        this.parameters = null;
        this.lifecycle = null;
        this.sizeResolverOverride = null;
        this.scaleOverride = null;
    }
}
