// Copy of androidx.camera.camera2.pipe internals split out of VariantHolder; left out of the build: the CameraPipe component graph (its Dagger providers) and the obfuscated pipe classes are not in the served CameraX, and no app path reaches them.
package unnamed

import android.app.admin.DevicePolicyManager
import android.content.Context
import android.content.DialogInterface
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.res.XmlResourceParser
import android.graphics.Bitmap
import android.hardware.camera2.CameraManager
import android.media.MediaCodecInfo
import android.media.MediaCodecList
import android.os.Build
import android.os.Trace
import android.util.Log
import android.util.SparseArray
import android.util.Xml
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.firebase.encoders.proto.Protobuf.IntEncoding
import com.pedro.rtmp.rtmp.chunk.ChunkType
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.ArrayDeque
import java.util.Arrays
import java.util.Collections
import java.util.HashMap
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ThreadFactory
import kotlin.jvm.internal.Ref
import life.dp.app.R
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import androidx.camera.camera2.pipe.CameraGraph.RepeatingRequestRequirementsBeforeCapture.CompletionBehavior
import androidx.camera.camera2.pipe.internal.CameraPipeLifetime.ShutdownType

class VariantHolderCamera2PipeCopy {
    constructor(code: Int, completionBehavior: CompletionBehavior) {
        this.kind = 7
        count = code
        value = completionBehavior
    }

    /**
     * count selects which object this provider builds, and an unknown index throws AssertionError.
     */
    override fun get(): Any {
        val component = this.value as CameraPipeComponentImpl
        when (this.count) {
            0 -> {
                val job = component.cameraPipeJobProvider.get() as CameraPipeJob
                return androidx.camera.camera2.pipe.internal.b(job)
            }
            1 -> return JobHolder(null)
            2 -> {
                val backends = component.backendsProvider.get() as BackendRegistry
                return BackendDevices(backends)
            }
            3 -> {
                val config = component.configModule.config as CameraPipeConfig
                val defaultBackendProvider = component.defaultBackendProvider
                val context = component.context()
                val threads = component.threadsProvider.get() as androidx.camera.camera2.pipe.core.c
                val lifetime = component.lifetimeProvider.get() as androidx.camera.camera2.pipe.internal.b
                val backendConfig = config.backendConfig
                val backends = backendConfig.backends as Map<BackendKey, Any?>
                val defaultCameraBackend = try {
                    // The trace section is closed in finally, so it stays balanced when the
                    // backend provider throws.
                    Trace.beginSection("Initialize defaultCameraBackend")
                    defaultBackendProvider.get() as androidx.camera.camera2.pipe.compat.d
                } finally {
                    Trace.endSection()
                }

                // The internal backend key is reserved, so a caller-supplied backend under it is
                // rejected rather than overwritten.
                if (backends.containsKey(BackendKey("CXCP-Camera2"))) {
                    throw IllegalStateException("CameraBackendConfig#cameraBackends should not contain a backend with ${BackendKey.describe("CXCP-Camera2")}. Use CameraBackendConfig#internalBackend field instead.".toString())
                }
                val backendKey = BackendKey("CXCP-Camera2")
                val backendWrapper = BackendFactoryWrapper(defaultCameraBackend)
                // The internal backend is added on top of the caller's backends.
                val cameraBackends = backends + Pair(backendKey, backendWrapper)
                if (!cameraBackends.containsKey(BackendKey("CXCP-Camera2"))) {
                    throw IllegalStateException("Failed to find ${BackendKey.describe("CXCP-Camera2")} in the list of available CameraPipe backends! Available values are ${cameraBackends.keys}".toString())
                }
                return BackendRegistry("CXCP-Camera2", cameraBackends, context, threads, lifetime)
            }
            4 -> {
                val threads = component.threadsProvider.get() as androidx.camera.camera2.pipe.core.c
                val deviceManager = component.deviceManagerProvider.get() as androidx.camera.camera2.pipe.compat.k
                val metadata = component.metadataProvider.get() as MetadataSource
                val opener = component.cameraOpenerProvider.get() as androidx.camera.camera2.pipe.compat.o
                val lazyProvider = SwitchingProvider(component, 15)
                val context = component.context()
                return androidx.camera.camera2.pipe.compat.d(threads, deviceManager, metadata, opener, lazyProvider, context)
            }
            5 -> {
                val threadConfig = component.threadConfig
                val lifetime = component.lifetimeProvider.get() as androidx.camera.camera2.pipe.internal.b
                val job = component.cameraPipeJobProvider.get() as CameraPipeJob
                val backgroundPriority = threadConfig.backgroundPriority
                // All three pools are collected so the lifetime can shut them down together at the
                // thread stage.
                val executors = ArrayList<ScheduledExecutorService>()
                val baseFactory: ThreadFactory = ThreadPools.defaultFactory
                val ioFactory = ThreadPools.named(baseFactory, "CXCP-IO-")
                // The IO pool has a fixed 8 threads. The background and default pool sizes come
                // from the thread config.
                val ioExecutor = ThreadPools.newScheduledPool(PriorityThreadFactory(backgroundPriority, ioFactory), 8)
                executors.add(ioExecutor)
                val ioDispatcher = ExecutorDispatcher(ioExecutor)
                val backgroundFactory = ThreadPools.named(baseFactory, "CXCP-BG-")
                val backgroundExecutor = ThreadPools.newScheduledPool(
                    PriorityThreadFactory(backgroundPriority, backgroundFactory),
                    threadConfig.backgroundThreadCount
                )
                executors.add(backgroundExecutor)
                val backgroundDispatcher = ExecutorDispatcher(backgroundExecutor)
                val defaultFactory = ThreadPools.named(baseFactory, "CXCP-")
                val defaultPriority = threadConfig.defaultPriority
                val defaultExecutor = ThreadPools.newScheduledPool(
                    PriorityThreadFactory(defaultPriority, defaultFactory),
                    threadConfig.defaultThreadCount
                )
                executors.add(defaultExecutor)
                val defaultDispatcher = ExecutorDispatcher(defaultExecutor)
                lifetime.a(ShutdownType.THREAD, ShutdownAction(1, executors))
                val cameraThread = LazyThread(threadConfig, lifetime, 0)
                val cameraLimiterThread = LazyThread(threadConfig, lifetime, 1)
                val globalScope = Ref.ObjectRef<PipeScope>()
                val dispatchScope = Ref.ObjectRef<PipeScope>()
                // Both scopes run under child jobs of the pipe job, so cancelling that job cancels
                // both. They are also cancelled at the scope stage of shutdown.
                globalScope.element = CoroutineScopes.create(
                    CoroutineContexts.combine(defaultDispatcher, ChildJob(job)).plus(ScopeName("CXCP"))
                )
                val childJob = ChildJob(job)
                dispatchScope.element = CoroutineScopes.create(CoroutineContexts.combine(ScopeName("CXCP-Dispatch"), childJob))
                lifetime.a(ShutdownType.SCOPE, ScopeCanceller(12, globalScope, dispatchScope))
                return androidx.camera.camera2.pipe.core.c(
                    globalScope.element,
                    dispatchScope.element,
                    ioExecutor,
                    ioDispatcher,
                    backgroundExecutor,
                    backgroundDispatcher,
                    defaultExecutor,
                    defaultDispatcher,
                    cameraThread,
                    cameraLimiterThread
                )
            }
            6 -> {
                val baseProvider = component.baseProvider
                val threads = component.threadsProvider.get() as androidx.camera.camera2.pipe.core.c
                val context = component.context()
                val packageManager = component.packageManagerProvider.get() as PackageManager
                val statusMonitor = component.statusMonitorProvider.get() as CameraStatusMonitor
                val secondaryProvider = component.secondaryProvider
                val lifetime = component.lifetimeProvider.get() as androidx.camera.camera2.pipe.internal.b
                val job = component.cameraPipeJobProvider.get() as CameraPipeJob
                return androidx.camera.camera2.pipe.compat.k(
                    baseProvider, threads, context, packageManager, statusMonitor, secondaryProvider, lifetime, job
                )
            }
            7 -> {
                return component.context().getSystemService("camera") as CameraManager
            }
            8 -> {
                val packageManager = component.context().packageManager
                return packageManager
            }
            9 -> return CameraStatusMonitor()
            10 -> {
                val context = component.context()
                val qe = FeatureQueryHolder()
                var implementation: DeviceSetupCompat? = null
                // The framework implementation is set only from API 35.
                if (Build.VERSION.SDK_INT >= 35) {
                    qe.frameworkImpl = DeviceSetupCompat(context)
                }
                val packageInfo: PackageInfo
                try {
                    packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 132)
                } catch (e: PackageManager.NameNotFoundException) {
                    qe.playServicesImpl = implementation
                    return qe
                }
                val services = packageInfo.services
                var implProviderClassName: String? = null
                if (services != null) {
                    for (serviceInfo in services) {
                        val bundle = serviceInfo.metaData
                        if (bundle != null) {
                            val providerClassName = bundle.getString("androidx.camera.featurecombinationquery.PLAY_SERVICES_IMPL_PROVIDER_KEY")
                            if (providerClassName != null) {
                                // At most one service may declare the provider key; a second one
                                // throws.
                                if (implProviderClassName != null) {
                                    throw IllegalStateException("Multiple Play Services CameraDeviceSetupCompat implementations found in the manifest.")
                                }
                                implProviderClassName = providerClassName
                            }
                        }
                    }
                }
                if (implProviderClassName != null) {
                    try {
                        // The named class must have a public constructor taking a Context. Any
                        // failure to load or build it throws IllegalStateException.
                        val serviceClass = Class.forName(implProviderClassName)
                        val serviceConstructor = serviceClass.getConstructor(Context::class.java)
                        implementation = serviceConstructor.newInstance(context) as DeviceSetupCompat
                    } catch (e: Exception) {
                        throw IllegalStateException("Failed to instantiate Play Services CameraDeviceSetupCompat implementation", e)
                    }
                }
                qe.playServicesImpl = implementation
                return qe
            }
            11 -> {
                val context = component.context()
                val threads = component.threadsProvider.get() as androidx.camera.camera2.pipe.core.c
                val deviceInfo = component.deviceInfoProvider.get() as DeviceInfoSource
                val deviceConfig = (component.configModule.config as CameraPipeConfig).deviceConfig
                ProvidesChecks.checkNotNull(deviceConfig)
                val sessionTracker = component.sessionTrackerProvider.get() as SessionTracker
                return MetadataSource(context, threads, deviceInfo, deviceConfig, sessionTracker)
            }
            12 -> {
                val context = component.context()
                return DeviceInfoSource(context)
            }
            13 -> return SessionTracker()
            14 -> {
                val deviceInfo = component.deviceInfoProvider.get() as DeviceInfoSource
                val requestProcessor = component.requestProcessorProvider.get() as androidx.camera.camera2.pipe.compat.p
                val availability = component.availabilityProvider.get() as AvailabilityTracker
                val statusMonitor = component.statusMonitorProvider.get() as CameraStatusMonitor
                val threads = component.threadsProvider.get() as androidx.camera.camera2.pipe.core.c
                return androidx.camera.camera2.pipe.compat.o(deviceInfo, requestProcessor, availability, statusMonitor, threads)
            }
            15 -> {
                androidx.camera.camera2.pipe.compat.p.i
                CaptureSessionFactory.Companion
                val baseProvider = component.baseProvider
                val configModule = component.configModule
                val threads = component.threadsProvider.get() as androidx.camera.camera2.pipe.core.c
                val sessionFactory = CaptureSessionFactory(baseProvider, threads)
                val metadata = component.metadataProvider.get() as MetadataSource
                val statusMonitor = component.statusMonitorProvider.get() as CameraStatusMonitor
                val opener = component.openerProvider.get() as OpenerFactory
                val sessionTracker = component.sessionTrackerProvider.get() as SessionTracker
                val captureConfig = (configModule.config as CameraPipeConfig).captureConfig
                ProvidesChecks.checkNotNull(captureConfig)
                val threads2 = component.threadsProvider.get() as androidx.camera.camera2.pipe.core.c
                val sessionManager = androidx.camera.camera2.pipe.compat.m(
                    sessionFactory, metadata, statusMonitor, opener, sessionTracker, captureConfig, threads2
                )
                val statusMonitor2 = component.statusMonitorProvider.get() as CameraStatusMonitor
                val baseProvider2 = component.baseProvider
                val threads3 = component.threadsProvider.get() as androidx.camera.camera2.pipe.core.c
                val job = component.cameraPipeJobProvider.get() as CameraPipeJob
                val captureFactory = androidx.camera.camera2.pipe.compat.f(baseProvider2, threads3, job)
                val sessionTracker2 = component.sessionTrackerProvider.get() as SessionTracker
                val devicePolicy = component.devicePolicyProvider.get() as DevicePolicyWrapper
                val closer = component.closerProvider.get() as androidx.camera.camera2.pipe.compat.c
                val captureConfig2 = (configModule.config as CameraPipeConfig).captureConfig
                ProvidesChecks.checkNotNull(captureConfig2)
                val threads4 = component.threadsProvider.get() as androidx.camera.camera2.pipe.core.c
                return androidx.camera.camera2.pipe.compat.p(
                    sessionManager, statusMonitor2, captureFactory, sessionTracker2, devicePolicy, closer, captureConfig2, threads4
                )
            }
            16 -> {
                OpenerFactory.Companion
                val metadata = component.metadataProvider.get() as MetadataSource
                val timing = component.timingProvider.get() as TimingRecorder
                return OpenerFactory(metadata, timing)
            }
            17 -> {
                ProvidesChecks.checkNotNull((component.configModule.config as CameraPipeConfig).statsConfig)
                return TimingRecorder()
            }
            18 -> {
                val devicePolicyManager = component.context().getSystemService("device_policy") as DevicePolicyManager
                return DevicePolicyWrapper(devicePolicyManager)
            }
            19 -> {
                val threads = component.threadsProvider.get() as androidx.camera.camera2.pipe.core.c
                val lifetime = component.lifetimeProvider.get() as androidx.camera.camera2.pipe.internal.b
                val job = component.cameraPipeJobProvider.get() as CameraPipeJob
                return androidx.camera.camera2.pipe.compat.c(threads, lifetime, job)
            }
            20 -> {
                val threads = component.threadsProvider.get() as androidx.camera.camera2.pipe.core.c
                val opener = component.openerProvider.get() as OpenerFactory
                val requestProcessor = component.requestProcessorProvider.get() as androidx.camera.camera2.pipe.compat.p
                return androidx.camera.camera2.pipe.compat.l(threads, opener, requestProcessor)
            }
            21 -> {
                component.context()
                component.threadsProvider.get() as androidx.camera.camera2.pipe.core.c
                component.backendsProvider.get() as BackendRegistry
                return GraphFactory()
            }
            22 -> return GraphDefaults()
            23 -> return ControlDefaults()
            else -> throw AssertionError(this.count)
        }
    }

}
