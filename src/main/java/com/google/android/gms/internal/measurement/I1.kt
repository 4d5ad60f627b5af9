/*
 * Holds two untyped slots, A and B, and each constructor fills them for one job. Each method casts
 * the slots back to the types that job needs, so a method only works on an instance built by the
 * matching constructor; otherwise the casts throw ClassCastException. The jobs include writing a
 * file with a backup, erasing type-parameter bounds, reading Gservices values, finding word
 * boundaries, setting up caption tracks and finding child views by bounds. Others build
 * method-signature tables, run a Play services call, query work tags, report Wi-Fi scans and
 * deliver drawables. The companion object keeps one shared instance, C, which D() tears down.
 */
package com.google.android.gms.internal.measurement

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.net.wifi.ScanResult
import android.os.Binder
import android.os.IBinder
import android.os.Messenger
import android.os.Process
import android.os.RemoteException
import android.os.UserManager
import android.util.Log
import android.util.SparseIntArray
import android.view.View
import androidx.lifecycle.Z_2
import androidx.work.impl.WorkDatabase_Impl
import apiresult.ApiFailure
import availability.ApiFeature
import availability.AvailabilityLight
import availability.AvailabilityService
import binaryclass.MethodVisitor
import boundary.BoundaryFinder
import bounds.BoundFlags
import callbacks.ResultContinuation
import calls.TaskCall
import captions.CaptionReader
import captions.TrackOutputs
import captions.TrackSink
import com.google.android.gms.common.api.Status
import common.Done
import common.LazyValue
import common.TypePair
import descriptors.ClassSymbol
import descriptors.TypeParam
import drawables.AsyncDrawable
import erasure.ErasureAttributes
import erasure.ProjectionComputer
import errors.UnmatchedCaseException
import errortypes.ErrorType
import features.FeatureSet
import formats.FormatBuilder
import formats.MimeTypeUtil
import formats.TrackFormat
import functions.Block
import gservices.GservicesRead
import geometry.ShapeParams
import images.ImageLoads
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.lang.ref.Reference
import java.lang.ref.ReferenceQueue
import java.util.Collections
import java.util.concurrent.atomic.AtomicBoolean
import jvmnames.Signatures
import layout.ChildBounds
import lazies.LazyFactory
import manifest.ParsedManifest
import markup.Node
import media.AtomicOutputStream
import media.ByteReader
import media.FormatUtil
import media.MediaUtil
import members.EnhancementInfo
import members.FunctionBuilder
import members.TypeInfo
import memo.MemoStorage
import memo.MemoizedFunction
import messaging.CompatMessenger
import naming.SymbolName
import parsing.ContentParser
import playservices.ApiClient
import playservices.ServiceConnector
import refs.ReferenceTable
import registry.SignatureTable
import results.ResultHolder
import rules.Rule
import rules.RuleRegistry
import saveable.SaveScope
import saveable.ValueSaver
import scanning.WifiScanUiState
import app.ui.status.WifiScanViewModel
import signals.Completion
import signature.ClassNameEscape
import signature.MemberSignature
import slots.SlotReader
import sourceinfo.GroupInfo
import sql.BoundQuery
import sql.Database
import streams.InputSource
import taskutil.TaskFactory
import tasks.DirectExecutor
import tasks.PendingTask
import text.WordBoundaries
import tooling.TraceSource
import tracks.TrackIds
import types.ErasureFunction
import types.ErasureKey
import types.ErasureOptions
import types.FallbackTypeFactory
import types.FlatType
import types.FlexibleRange
import types.PlainType
import types.StarArg
import types.TypeArg
import types.TypeFactory
import types.TypeNode
import types.TypeSubstitutor
import types.Variance
import typeutil.TypeUtil
import app.attribution.ScanError

/**
 * The overridden single-letter methods a to i implement the interfaces listed here, and the
 * remaining methods are called directly; none of them checks which constructor was used.
 */
open class I1 : H1_2, ContentParser, BoundaryFinder, B_2, TraceSource, ValueSaver {
    @JvmField
    var A: Any? = null

    @JvmField
    var B: Any? = null

    /**
     * Generic pairing used by every job without its own constructor, for example a file and its
     * backup for A(), text and WordBoundaries for b, c, g and h, or a view model and completion
     * for w and x.
     */
    constructor(first: Any?, second: Any?) {
        this.A = first
        this.B = second
    }

    constructor(list: List<*>) {
        this.A = list
        // The array has one slot per format in the list; l() fills it at matching indices and k()
        // reads it, so l() must run before k() writes captions.
        B = arrayOfNulls<TrackSink>(list.size)
    }

    /**
     * Picks a layout by code; any code other than 8, 11, 18 or 28 leaves both slots null.
     */
    constructor(numberOfWays: Int) {
        when (numberOfWays) {
            // B stays null here so that r() can build and cache its snapshot on first use.
            8 -> A = HashMap<Any?, Any?>()

            11 -> {
                // The reference table starts with 16 empty slots, paired with its own queue in B.
                this.A = ReferenceTable(arrayOfNulls<Reference<*>>(16))
                this.B = ReferenceQueue<Any?>()
            }

            18 -> {
                val availability = AvailabilityLight.instance
                this.A = SparseIntArray()
                B = availability
            }

            28 -> {
                // B stays null, so t() and u() return null for an instance built with code 28.
                A = ShapeParams(0)
                B = null
            }

            else -> {
                this.A = null
                this.B = null
            }
        }
    }

    @Throws(RemoteException::class)
    constructor(binder: IBinder) {
        // The binder's interface descriptor decides the slot: a plain messenger goes in A and the
        // compat messenger in B, so exactly one of them is non-null.
        val interfaceDescriptor = binder.interfaceDescriptor
        if ("android.os.IMessenger" == interfaceDescriptor) {
            A = Messenger(binder)
            B = null
        } else if ("com.google.android.gms.iid.IMessengerCompat" ==
            interfaceDescriptor
        ) {
            B = CompatMessenger(binder)
            A = null
        } else {
            Log.w("MessengerIpcClient", "Invalid interface descriptor: $interfaceDescriptor")
            // Any other descriptor is logged and the constructor throws, so no instance exists for
            // an unsupported binder.
            throw RemoteException()
        }
    }

    constructor(projectionComputer: ProjectionComputer) {
        ErasureOptions()
        val storage = MemoStorage("Type parameter upper bound erasure results")
        // Both helpers get this instance, so the lazy fallback read by p() and the memoized
        // function used by q() can call back into it.
        this.A = LazyFactory.create(FallbackTypeFactory(2, this))

        val memoized = storage.createMemoizedFunction(ErasureFunction(1, this))
        this.B = memoized
    }

    /**
     * Purpose 1 builds a Play services client; any other purpose stores the context and starts
     * observing content changes.
     */
    constructor(context: Context, purpose: Int) {
        when (purpose) {
            1 -> {
                val availability = AvailabilityService.instance
                this.A = ApiClient(context, availability)
                // The connector is created once per process, under a lock on its class, from the
                // application context; later instances reuse the same object.
                this.B = synchronized(ServiceConnector::class.java) {
                    if (ServiceConnector.instance == null) {
                        ServiceConnector.instance = ServiceConnector(context.applicationContext, 0)
                    }
                    ServiceConnector.instance
                }
            }

            else -> {
                this.A = context
                val j = J1_2(null)
                this.B = j
                // The true flag also reports changes under descendant URIs; D() unregisters this
                // observer for the shared instance C.
                context.contentResolver.registerContentObserver(z1_2.a, true, j)
            }
        }
    }

    constructor(childBounds: ChildBounds) {
        this.A = childBounds
        val flags = BoundFlags()
        // BoundFlags is scratch state: m() and v() overwrite its bounds and mask on every call, so
        // both share it.
        flags.mask = 0
        this.B = flags
    }

    constructor(table: SignatureTable, className: String) {
        // n() reads the table from B and uses the name in A as the key prefix for every entry it
        // adds.
        this.B = table
        this.A = className
    }

    constructor()

    @Throws(IOException::class)
    fun A(): AtomicOutputStream {
        val file = this.A as File
        if (file.exists()) {
            val backupFile = this.B as File
            if (!backupFile.exists()) {
                if (!file.renameTo(backupFile)) {
                    // A failed rename is only logged; opening the stream still goes ahead.
                    MediaUtil.warn("AtomicFile", "Couldn't rename file $file to backup file $backupFile")
                }
            } else {
                file.delete()
            }
        }
        try {
            return AtomicOutputStream(file)
        } catch (e: FileNotFoundException) {
            // Opening failed, most likely because the directory is missing; the parent directories
            // are created and opening is tried exactly once more.
            val parentFile = file.parentFile
            if (parentFile == null || !parentFile.mkdirs()) {
                // A file with no parent, or a false result from mkdirs, ends in an IOException
                // that carries the original error as its cause.
                throw IOException("Couldn't create $file", e)
            }
            try {
                return AtomicOutputStream(file)
            } catch (e2: FileNotFoundException) {
                throw IOException("Couldn't create $file", e2)
            }
        }
    }

    /**
     * Erases the first type of the list to an upper bound. A class type keeps a type argument only
     * when it is present, its parameter is not in the visited set and the substitutor maps its
     * type; otherwise the argument becomes a star projection. For example, Foo<X> with X unmapped
     * becomes Foo<*>. A type parameter already visited yields p(), which stops cycles; otherwise
     * its own upper bounds are erased recursively. An empty list gives an empty set.
     */
    fun B(substitutor: TypeSubstitutor, list: List<*>, attributes: ErasureAttributes): Set<Any?> = buildSet {
        // Only the first type of the list is looked at.
        val iterator = list.iterator()
        if (iterator.hasNext()) {
            val type = iterator.next() as TypeNode
            val declarationDescriptor = type.typeConstructor().declaration()
            if (declarationDescriptor is ClassSymbol) {
                val visited = attributes.visitedParameters
                val unwrapped = type.unwrap()
                val erased: FlatType
                // A flexible type erases its lower and upper bounds separately, each against its
                // own constructor's parameters, and then rejoins them.
                if (unwrapped is FlexibleRange) {
                    var lower = unwrapped.lowerBound
                    if (!lower.typeConstructor().parameters.isEmpty() && lower.typeConstructor().declaration() != null) {
                        val arguments = (lower.typeConstructor().parameters as List<TypeParam>).map { parameter ->
                            val argument = type.arguments().getOrNull(parameter.index) as TypeArg?
                            val isVisited = visited != null && visited.contains(parameter)
                            if (argument != null && !isVisited && substitutor.substitution().get(argument.type) != null) {
                                argument
                            } else {
                                StarArg(parameter)
                            }
                        }
                        lower = TypeFactory.replaceArguments(lower, arguments, null, 2)
                    }
                    var upper = unwrapped.upperBound
                    if (!upper.typeConstructor().parameters.isEmpty() && upper.typeConstructor().declaration() != null) {
                        val arguments = (upper.typeConstructor().parameters as List<TypeParam>).map { parameter ->
                            val argument = type.arguments().getOrNull(parameter.index) as TypeArg?
                            val isVisited = visited != null && visited.contains(parameter)
                            if (argument != null && !isVisited && substitutor.substitution().get(argument.type) != null) {
                                argument
                            } else {
                                StarArg(parameter)
                            }
                        }
                        upper = TypeFactory.replaceArguments(upper, arguments, null, 2)
                    }
                    erased = TypeFactory.flexible(lower, upper)
                } else {
                    if (unwrapped !is PlainType) {
                        // Only flexible and plain unwrapped types are handled; anything else
                        // throws.
                        throw UnmatchedCaseException(0)
                    }
                    if (!unwrapped.typeConstructor().parameters.isEmpty() && unwrapped.typeConstructor().declaration() != null) {
                        val arguments = (unwrapped.typeConstructor().parameters as List<TypeParam>).map { parameter ->
                            val argument = type.arguments().getOrNull(parameter.index) as TypeArg?
                            val isVisited = visited != null && visited.contains(parameter)
                            if (argument != null && !isVisited && substitutor.substitution().get(argument.type) != null) {
                                argument
                            } else {
                                StarArg(parameter)
                            }
                        }
                        erased = TypeFactory.replaceArguments(unwrapped, arguments, null, 2)
                    } else {
                        // A type without parameters, or without a declaration, needs no argument
                        // rewriting and is used as it is.
                        erased = unwrapped
                    }
                }
                // The erased type keeps the enhancement of the original and is then substituted in
                // covariant position.
                val substituted = substitutor.safeSubstitute(TypeFactory.inheritEnhancement(erased, unwrapped), Variance.OUT_VARIANCE)
                add(substituted)
            } else if (declarationDescriptor is TypeParam) {
                val visited = attributes.visitedParameters
                if (visited != null && visited.contains(declarationDescriptor)) {
                    add(p(attributes))
                } else {
                    val upperBounds = declarationDescriptor.upperBounds
                    addAll(B(substitutor, upperBounds, attributes))
                }
            }
        }
    }

    fun C(name: SymbolName, desc: String): MethodVisitor {
        val nameString = name.asString()
        val signature = Signatures.ofMethod(nameString, desc)
        // The JVM method signature is built from the name and descriptor, and the visitor is bound
        // to this instance.
        return MethodVisitor(this, MemberSignature(signature))
    }

    /**
     * Returns the Gservices value for key s, or null when there is no context, the user is still
     * locked, or the read fails.
     */
    override fun a(s: String): Any? {
        val context = this.A as Context?
        if (context != null) {
            // The unlock check runs only when C1_2.a() is true and no earlier call has already
            // cached an unlocked result in C1_2.b.
            if (C1_2.a()) {
                var unlocked = true
                if (!C1_2.b) {
                    synchronized(C1_2::class.java) {
                        if (!C1_2.b) {
                            // Up to two attempts to ask the user manager whether the user is unlocked.
                            var i = 1
                            while (true) {
                                if (i <= 2) {
                                    if (C1_2.a == null) {
                                        C1_2.a = context.getSystemService(UserManager::class.java)
                                    }
                                    // With no UserManager available, the loop stops and the user
                                    // counts as unlocked.
                                    val userManager = C1_2.a ?: break
                                    try {
                                        if (!userManager.isUserUnlocked && userManager.isUserRunning(Process.myUserHandle())) {
                                            unlocked = false
                                        }
                                    } catch (e: NullPointerException) {
                                        // A NullPointerException clears the cached manager and
                                        // tries again; after two failures the user is treated as
                                        // locked.
                                        Log.w("DirectBootUtils", "Failed to check if user is unlocked.", e)
                                        C1_2.a = null
                                        i++
                                        continue
                                    }
                                } else {
                                    unlocked = false
                                }
                                if (unlocked) {
                                    C1_2.a = null
                                }
                                break
                            }
                            if (unlocked) {
                                // Only an unlocked result is cached, so a locked user is checked
                                // again on the next call.
                                C1_2.b = unlocked
                            }
                        }
                    }
                }
                if (!unlocked) {
                    return null
                }
            }
            try {
                val read = GservicesRead()
                read.owner = this
                read.key = s
                val value = try {
                    read.execute()
                } catch (e: SecurityException) {
                    // A SecurityException on the first read leads to one retry with the caller's
                    // identity cleared; the finally block always restores it.
                    val identity = Binder.clearCallingIdentity()
                    try {
                        read.execute()
                    } finally {
                        Binder.restoreCallingIdentity(identity)
                    }
                }
                return value as String?
            } catch (e: IllegalStateException) {
                Log.e("GservicesLoader", "Unable to read GServices for: $s", e)
            } catch (e: SecurityException) {
                Log.e("GservicesLoader", "Unable to read GServices for: $s", e)
            } catch (e: NullPointerException) {
                Log.e("GservicesLoader", "Unable to read GServices for: $s", e)
            }
        }
        return null
    }

    /**
     * Moves to the next boundary whose character is not whitespace, returning -1 at the end of the
     * text. With "ab cd" and boundaries 0, 2, 3 and 5, b(0) skips 2 (a space) and returns 3, and
     * b(3) reaches 5, the length, so it gives -1.
     */
    override fun b(i: Int): Int {
        var next = i
        do {
            next = (this.B as WordBoundaries).nextBoundary(next)
            if (next == -1 || next == (this.A as CharSequence).length) {
                return -1
            }
        } while (Character.isWhitespace((this.A as CharSequence)[next]))
        return next
    }

    /**
     * Moves back to the previous boundary whose preceding character is not whitespace; reaching 0
     * or -1 gives -1. With "ab cd", c(5) skips 3, since index 2 holds a space, and returns 2.
     */
    override fun c(i: Int): Int {
        var previous = i
        do {
            previous = (this.B as WordBoundaries).previousBoundary(previous)
            if (previous == -1 || previous == 0) {
                return -1
            }
        } while (Character.isWhitespace((this.A as CharSequence)[previous - 1]))
        return previous
    }

    override fun d(scope: SaveScope, value: Any): Any? {
        // Delegates directly to the function stored in A.
        return (this.A as (SaveScope, Any) -> Any?).invoke(scope, value)
    }

    override fun e(integer: Int?): List<*> {
        // A negative current group means the reader is outside any group, so only the source's own
        // list is returned.
        val list = (this.A as TraceSource).e(null)
        val reader = this.B as SlotReader
        val index = reader.currentGroup
        if (index < 0) {
            return list
        }
        // The groups collected from the current group onward come first, followed by the source's
        // list.
        return (GroupInfo.collect(reader, integer, index, reader.parent(reader.groups, index)) as Collection<Any?>) +
            (list as Iterable<Any?>)
    }

    @Throws(IOException::class)
    override fun f(uri: Uri, source: InputSource): ParsedManifest {
        val manifest = (this.A as ContentParser).f(uri, source)
        // A null or empty list in B leaves the parsed manifest unchanged; otherwise a copy() of it
        // that carries the list is returned.
        val list = this.B as List<*>?
        return if (list != null && !list.isEmpty()) manifest.copy(list) as ParsedManifest else manifest
    }

    /**
     * Walks backwards to a boundary that sits on a non-whitespace character; no boundary, or a
     * boundary equal to the text length, gives -1. With "ab cd", g(5) returns 3.
     */
    override fun g(i: Int): Int {
        var next = i
        while (true) {
            next = (this.B as WordBoundaries).previousBoundary(next)
            if (next == -1) {
                return -1
            }
            val sequence = this.A as CharSequence
            if (next == sequence.length) {
                break
            }
            if (!Character.isWhitespace(sequence[next])) {
                return next
            }
        }
        return -1
    }

    /**
     * Walks forwards to a boundary whose preceding character is not whitespace, so unlike b() it
     * can return the text length. With "ab cd", h(2) skips 3 and returns 5.
     */
    override fun h(i: Int): Int {
        var previous = i
        do {
            previous = (this.B as WordBoundaries).nextBoundary(previous)
            if (previous == -1 || previous == 0) {
                return -1
            }
        } while (Character.isWhitespace((this.A as CharSequence)[previous - 1]))
        return previous
    }

    override fun i(n: n_2): Node {
        // The node from A is copied with copy(), and n is stored in the copy under the key held in
        // B.
        val node = (this.A as Node).copy()
        node.put(this.B as String, n)
        return node
    }

    /**
     * Visits the rules depth-first and skips disabled rules together with their children. A rule
     * whose name has a registered handler is applied to the node in A, and its children are not
     * visited; any other rule recurses into its children, with null treated as an empty list.
     */
    fun j(list: List<*>) {
        for (rule in list as List<Rule>) {
            if (!rule.isEnabled()) {
                continue
            }
            val name = rule.name
            val registry = this.B as RuleRegistry
            val handler = registry.find(name)
            if (handler != null) {
                handler.apply(this.A as Node, registry, rule)
                continue
            }
            val children = rule.children
            j(if (children == null) Collections.EMPTY_LIST else Collections.unmodifiableList(children))
        }
    }

    fun k(timeUs: Long, data: ByteReader) {
        // Nine bytes are needed: two 4-byte ints and one unsigned byte.
        if (data.bytesLeft() >= 9) {
            val first = data.readInt()
            val second = data.readInt()
            val type = data.readUnsignedByte()
            // Only an exact match of all three values passes the payload to the sinks that l() set
            // up; any other data writes nothing.
            if (first == 434 && second == 1195456820 && type == 3) {
                CaptionReader.consume(timeUs, data, this.B as Array<TrackSink?>)
            }
        }
    }

    /**
     * Creates one output track for each format in A and stores its sink at the same index, so that
     * k() writes captions in the same order as the formats.
     */
    fun l(output: TrackOutputs, idGenerator: TrackIds) {
        var i = 0
        while (true) {
            val sinks = this.B as Array<TrackSink?>
            if (i >= sinks.size) {
                return
            }
            // nextId() and checkInitialized() run before trackId and formatId are read.
            idGenerator.nextId()
            idGenerator.checkInitialized()
            val sink = output.track(idGenerator.trackId, 3)
            val format = (this.A as List<*>)[i] as TrackFormat
            val mimeType = format.sampleMimeType
            val isCaption = "application/cea-608" == mimeType || "application/cea-708" == mimeType
            // Only CEA-608 and CEA-708 MIME types pass; any other type makes the check fail.
            MediaUtil.check("Invalid closed caption MIME type provided: $mimeType", isCaption)
            val builder = FormatBuilder()
            idGenerator.checkInitialized()
            builder.id = idGenerator.formatId
            builder.sampleMimeType = MimeTypeUtil.normalize(mimeType)
            builder.selectionFlags = format.selectionFlags
            builder.language = format.language
            builder.accessibilityChannel = format.accessibilityChannel
            builder.initializationData = format.initializationData
            FormatUtil.emit(builder, sink)
            sinks[i] = sink
            i++
        }
    }

    /**
     * Scans children from fromIndex toward toIndex, excluding toIndex, in either direction. The
     * first child that matches preferredFlags is returned at once. Otherwise the last child that
     * matches acceptableFlags is kept, and null comes back if none matches. A flag value of 0
     * turns that test off. For example, from 5 to 0 the indices checked are 5, 4, 3, 2 and 1.
     */
    fun m(fromIndex: Int, toIndex: Int, preferredFlags: Int, acceptableFlags: Int): View? {
        val childBounds = this.A as ChildBounds
        val parentStart = childBounds.parentStart()
        val parentEnd = childBounds.parentEnd()
        val step = if (toIndex > fromIndex) 1 else -1
        var index = fromIndex
        var view: View? = null
        while (index != toIndex) {
            val child = childBounds.childAt(index)
            val childStart = childBounds.childStart(child)
            val childEnd = childBounds.childEnd(child)
            val boundFlags = this.B as BoundFlags
            boundFlags.parentStart = parentStart
            boundFlags.parentEnd = parentEnd
            boundFlags.childStart = childStart
            boundFlags.childEnd = childEnd
            if (preferredFlags != 0) {
                boundFlags.mask = preferredFlags
                if (boundFlags.matches()) {
                    return child
                }
            }
            if (acceptableFlags != 0) {
                boundFlags.mask = acceptableFlags
                if (boundFlags.matches()) {
                    view = child
                }
            }
            index += step
        }
        return view
    }

    /**
     * Runs block to describe one function, builds its JVM descriptor and records the enhancement
     * info under the key internalName.descriptor.
     */
    fun n(name: String, s: String?, block: Block) {
        val signatures = (this.B as SignatureTable).signatures
        val builder = FunctionBuilder(this, name, s)
        block.invoke(builder)
        val parameters = builder.parameters
        val parameterNames = parameters.map { (it as TypePair).first as String }
        val returnName = builder.returnType.first as String
        val functionName = builder.name
        val descriptor = StringBuilder().append(functionName).append('(')
            .append(parameterNames.joinToString("", transform = ClassNameEscape.INSTANCE)).append(')')
            .append(if (returnName.length > 1) "L$returnName;" else returnName).toString()
        val internalName = this.A as String
        val key = "$internalName.$descriptor"
        val returnInfo = builder.returnType.second as TypeInfo
        val parameterInfos = parameters.map { (it as TypePair).second as TypeInfo }
        signatures.put(key, EnhancementInfo(returnInfo, parameterInfos, builder.details))
    }

    fun o(): PendingTask {
        val client = this.A as ApiClient
        val task: PendingTask
        // Only a result of 0 from the availability check runs the call; any other result produces
        // an already-failed task carrying status 17.
        if (client.availability.checkAvailability(client.context, 212800000) == 0) {
            val call = TaskCall()
            val features = arrayOf<ApiFeature>(FeatureSet.primary)
            call.features = features
            call.action = Z_2(client)
            call.resolveFeatures = false
            call.methodKey = 27601
            // The configured call is wrapped in a second TaskCall with the same features, the same
            // false flag and the same method key.
            task = client.execute(0, TaskCall(call, features, false, 27601))
        } else {
            task = TaskFactory.failed(ApiFailure(Status(17, null, null, null)))
        }
        val continuation = ResultContinuation(this)
        // Both the successful and the failed path go through the same continuation.
        return task.then(DirectExecutor.instance, continuation)
    }

    /**
     * Fallback used by B() for a type parameter seen before: the star projection of the default
     * type if one exists, else the lazily built error type from A.
     */
    fun p(attributes: ErasureAttributes): FlatType {
        val defaultType = attributes.defaultType
        if (defaultType != null) {
            val starred = TypeUtil.starProjected(defaultType)
            if (starred != null) {
                return starred
            }
        }
        return (this.A as LazyValue).value as ErrorType
    }

    fun q(typeParameter: TypeParam, typeAttr: ErasureAttributes): TypeNode {
        val key = ErasureKey(typeParameter, typeAttr)
        // Results are memoized per parameter and attribute pair, so repeated calls with an equal
        // key reuse the cached type.
        return (this.B as MemoizedFunction).invoke(key) as TypeNode
    }

    /**
     * Synchronized so that only one snapshot is built. It copies A's map once and caches it
     * unmodifiable in B; later changes to A are not reflected.
     */
    @Synchronized
    fun r(): Map<*, *> {
        if ((this.B as Map<*, *>?) == null) {
            this.B = Collections.unmodifiableMap(HashMap(this.A as HashMap<Any?, Any?>))
        }
        return this.B as Map<*, *>
    }

    fun s(s: String?): ArrayList<String> {
        val query = BoundQuery.acquire(1, "SELECT DISTINCT tag FROM worktag WHERE work_spec_id=?")
        if (s == null) {
            // Binding NULL means work_spec_id=NULL, which matches no rows in SQL, so the list
            // comes back empty.
            query.bindNull(1)
        } else {
            query.bindString(1, s)
        }
        val database: Database = this.A as WorkDatabase_Impl
        // The database asserts that this query does not run on the main thread.
        database.assertNotMainThread()
        val cursor = database.query(query)
        try {
            val list = ArrayList<String>(cursor.count)
            while (cursor.moveToNext()) {
                list.add(cursor.getString(0))
            }
            return list
        } finally {
            // The cursor is closed and the query released even when reading fails.
            cursor.close()
            query.release()
        }
    }

    fun t(params: ShapeParams): Any? {
        // Returns the ResultHolder from B, which is null for an instance built with code 28.
        return this.B as ResultHolder?
    }

    fun u(a: Float, b: Float, f: Any?, g: Any?, c: Float, d: Float, e: Float): Any? {
        // All seven values overwrite the single ShapeParams shared by every call before t() is
        // invoked.
        val params = this.A as ShapeParams
        params.a = a
        params.b = b
        params.f = f
        params.g = g
        params.c = c
        params.d = d
        params.e = e
        return t(params)
    }

    fun v(view: View): Boolean {
        val childBounds = this.A as ChildBounds
        val parentStart = childBounds.parentStart()
        val parentEnd = childBounds.parentEnd()
        val childStart = childBounds.childStart(view)
        val childEnd = childBounds.childEnd(view)
        val boundFlags = this.B as BoundFlags
        boundFlags.parentStart = parentStart
        boundFlags.parentEnd = parentEnd
        boundFlags.childStart = childStart
        boundFlags.childEnd = childEnd
        // Uses the same shared BoundFlags as m(), with a fixed mask instead of caller-supplied
        // flags.
        boundFlags.mask = 24579
        return boundFlags.matches()
    }

    fun w(results: List<*>) {
        Log.d("WifiScanViewModel", "Wi-Fi network scan complete: ${results.size} networks found")
        (this.B as Completion).complete(Done.INSTANCE)
    }

    fun x(error: ScanError) {
        Log.e("WifiScanViewModel", "Wi-Fi network scan failed: $error")
        val viewModel = this.A as WifiScanViewModel
        // Chooses a message by ordinal; an ordinal above 4 throws.
        val message = when (error.ordinal) {
            0 -> "Wi-Fi is disabled. Please enable Wi-Fi to scan."
            1 -> "Location permission required for Wi-Fi scanning."
            2 -> "Scan throttled by system. Please wait and try again."
            3 -> "Scan failed. Please try again."
            4 -> "Location services must be enabled for Wi-Fi scanning."
            else -> throw UnmatchedCaseException(0)
        }
        while (true) {
            val state = viewModel.uiState
            val value = state.getValue()
            // Compare-and-set retries until no other writer has changed the state in between, so
            // concurrent updates are not lost. The two flags are false only for WIFI_DISABLED and
            // PERMISSION_DENIED respectively.
            if (state.compareAndSet(value, WifiScanUiState.copyWith(value as WifiScanUiState, 0, 0, 0, 0, 0, 0, false, 0.0f, null, null, null, 0, null, null, null, message, error != ScanError.WIFI_DISABLED, error != ScanError.PERMISSION_DENIED, 130303))) {
                break
            }
        }
        (this.B as Completion).complete(Done.INSTANCE)
    }

    fun y(result: ScanResult) {
        Log.d("WifiScanViewModel", "Network found: SSID=${result.SSID}, BSSID=${result.BSSID}")
        (this.A as WifiScanViewModel).foundNetworks.add(result)
    }

    /**
     * Delivers a loaded drawable at most once unless the target is still pending. It proceeds when
     * the target was still in the pending map or no delivery has happened yet, and it marks the
     * delivery before showing the result.
     */
    fun z(result: Drawable) {
        val pending = ImageLoads.pending
        val target = this.A as AsyncDrawable
        val removed = pending.remove(target)
        val delivered = this.B as AtomicBoolean
        if (removed != null || !delivered.get()) {
            delivered.set(true)
            // A target without a callback is marked as delivered but is not updated.
            if (target.callback != null) {
                if (result.bounds.isEmpty) {
                    // Empty bounds are set to the intrinsic size; a 48 by 32 drawable gets bounds
                    // 0, 0, 48, 32.
                    result.setBounds(Rect(0, 0, result.intrinsicWidth, result.intrinsicHeight))
                }
                target.setResult(result)
                if (result is Animatable) {
                    result.start()
                }
            }
        }
    }

    companion object {
        /**
         * Shared instance whose context in A and observer in B are released by D().
         */
        @JvmField
        var C: I1? = null

        @JvmStatic
        @Synchronized
        fun D() {
            // Synchronized on the companion, so that clearing C does not overlap another D() call;
            // the observer is unregistered only when both the context and the observer are
            // present.
            val instance = C
            if (instance != null) {
                val context = instance.A as Context?
                if (context != null && (instance.B as J1_2?) != null) {
                    context.contentResolver.unregisterContentObserver(instance.B as J1_2)
                }
            }
            // C is cleared even when nothing was unregistered.
            C = null
        }
    }
}
