// Copy of CameraX (capture pipeline, use-case graph, camera repository) and androidx.coordinatorlayout's DirectedAcyclicGraph internals split out of AlarmsProvider; left out of the build: no app path reaches them and the served library holds the real ones.
package unnamed;

final class CameraXPipelineCopy {
final class AlarmsProvider {
    public static final ActivityRegistry pool = new ActivityRegistry(20);


    public void connectPipeline() {
        AppConstants.checkMainThread();
        CapturePipelineNode node = (CapturePipelineNode) this.secondary;
        AppConstants.checkMainThread();
        CaptureInputSpec input = (CaptureInputSpec) node.inputEdge;
        Objects.requireNonNull(input);
        ImageReaderHandle primaryReader = (ImageReaderHandle) node.primaryReader;
        Objects.requireNonNull(primaryReader);
        ImageReaderHandle secondaryReader = (ImageReaderHandle) node.secondaryReader;
        Releasable surface = input.surface;
        Objects.requireNonNull(surface);
        surface.close();
        Releasable closedSurface = input.surface;
        Objects.requireNonNull(closedSurface);
        FutureUtils.wrap(closedSurface.terminationFuture).addListener(new SurfaceCloseTask(primaryReader, 0), CameraExecutors.mainThreadExecutor());
        Releasable extraSurface = input.extraSurface;
        if (extraSurface != null) {
            extraSurface.close();
            FutureUtils.wrap(input.extraSurface.terminationFuture).addListener(new SurfaceCloseTask(null, 1), CameraExecutors.mainThreadExecutor());
        }
        if (input.outputFormats.size() > 1) {
            Releasable secondarySurface = input.secondarySurface;
            if (secondarySurface != null) {
                secondarySurface.close();
                FutureUtils.wrap(input.secondarySurface.terminationFuture).addListener(new SurfaceCloseTask(secondaryReader, 2), CameraExecutors.mainThreadExecutor());
            }
        }
    }


    public void topologicalVisit(Object obj, ArrayList arrayList, HashSet hashSet) {
        if (arrayList.contains(obj)) {
            return;
        }
        if (hashSet.contains(obj)) {
            throw new RuntimeException("This graph contains cyclic dependencies");
        }
        hashSet.add(obj);
        ArrayList arrayList2 = (ArrayList) ((GraphMap) this.secondary).getOrDefault(obj, null);
        if (arrayList2 != null) {
            int size = arrayList2.size();
            for (int i = 0; i < size; i++) {
                topologicalVisit(arrayList2.get(i), arrayList, hashSet);
            }
        }
        hashSet.remove(obj);
        arrayList.add(obj);
    }


    public AlarmsProvider(CapturePipelineNode exceptionListPool) {
        this.kind = 2;
        this.primary = new ArrayList<>();
        this.tertiary = new HashSet<>();
        this.quaternary = exceptionListPool;
        this.secondary = pool;
    }


    public AlarmsProvider(ArrayList entries, QueryRunner runner, QueryOptions options, ContentResolver resolver) {
        this.kind = 3;
        this.primary = runner;
        this.secondary = options;
        this.tertiary = resolver;
        this.quaternary = entries;
    }


    public AlarmsProvider(CameraRepo cameraRepository, CameraCoordinatorRef cameraCoordinator, UseCaseConfigSource useCaseConfigFactory, CallbackHolder streamSpecsCalculator) {
        this.kind = 15;
        this.primary = cameraRepository;
        this.secondary = cameraCoordinator;
        this.tertiary = useCaseConfigFactory;
        this.quaternary = streamSpecsCalculator;
    }


    public AlarmsProvider(CaptureConfig config, Size size, CameraCharacteristics characteristics, boolean isVirtualCamera) {
        this.kind = 26;
        AppConstants.checkMainThread();
        this.primary = config;
        ConfigUnpacker unpacker = (ConfigUnpacker) config.retrieveOption(UseCaseConfigKeys.OPTION_CAPTURE_CONFIG_UNPACKER, null);
        if (unpacker == null) {
            String fallbackName = config.toString();
            String message = "Implementation is missing option unpacker for " + (String) config.retrieveOption(TargetConfigKeys.OPTION_TARGET_NAME, fallbackName);
            throw new IllegalStateException(message);
        }
        CaptureConfigBuilder builder = new CaptureConfigBuilder();
        unpacker.unpack(config, builder);
        builder.build();
        CapturePipelineNode node = new CapturePipelineNode();
        this.secondary = node;
        WorkerExecutor ioExecutor = CameraExecutors.ioExecutor();
        Executor executor = (Executor) config.retrieveOption(IoConfigKeys.OPTION_IO_EXECUTOR, ioExecutor);
        Objects.requireNonNull(executor);
        QuirkSet quirks = DeviceQuirkList.quirks;
        CameraSession session = new CameraSession();
        if (DeviceQuirkList.quirks.get(LowMemoryQuirk.class) != null) {
            session.executor = new androidx.camera.core.impl.utils.executor.b(executor);
        } else {
            session.executor = executor;
        }
        session.quirks = quirks;
        session.hasJpegQuirk = quirks.contains(IncorrectJpegMetadataQuirk.class);
        this.tertiary = session;
        ArrayList outputFormats = new ArrayList<>();
        if (((Integer) config.retrieveOption(ImageCaptureKeys.OPTION_RAW_AND_JPEG, Integer.valueOf(0))).intValue() != 0) {
            outputFormats.add(Integer.valueOf(32));
            outputFormats.add(Integer.valueOf(256));
        } else {
            Integer bufferFormat = (Integer) config.retrieveOption(CaptureConfig.OPTION_BUFFER_FORMAT, null);
            int format;
            if (bufferFormat != null) {
                format = bufferFormat;
            } else {
                Integer imageFormat = (Integer) config.retrieveOption(ImageCaptureKeys.OPTION_IMAGE_FORMAT, null);
                format = imageFormat != null && imageFormat.intValue() == 4101 ? 4101
                        : imageFormat != null && imageFormat.intValue() == 32 ? 32 : 256;
            }
            outputFormats.add(Integer.valueOf(format));
        }
        int inputFormat = config.getInputFormat();
        if (config.retrieveOption(CaptureConfig.OPTION_READER_PROXY_PROVIDER, null) != null) {
            throw new ClassCastException();
        }
        ConsumerSlot requestSlot = new ConsumerSlot();
        ConsumerSlot errorSlot = new ConsumerSlot();
        CaptureInputSpec input = new CaptureInputSpec(size, inputFormat, outputFormats, isVirtualCamera, requestSlot, errorSlot);
        this.quaternary = input;
        Checks.checkState("CaptureNode does not support recreation yet.", (CaptureInputSpec) node.inputEdge == null && (ImageReaderHandle) node.primaryReader == null);
        node.inputEdge = input;
        ImageAvailableListener listener = new ImageAvailableListener(node, 1);
        boolean hasSecondaryOutput = outputFormats.size() > 1;
        ReaderSource reader;
        ReaderProxy secondaryReader;
        ImageConsumer consumer;
        if (!isVirtualCamera) {
            ReaderProxy primaryReader;
            if (hasSecondaryOutput) {
                int width = size.getWidth();
                int height = size.getHeight();
                primaryReader = new ReaderProxy(width, height, 256, 4);
                reader = primaryReader;
                ReaderListeners.attach(listener, primaryReader.imageReader);
                int secondaryWidth = size.getWidth();
                int secondaryHeight = size.getHeight();
                secondaryReader = new ReaderProxy(secondaryWidth, secondaryHeight, 32, 4);
                ReaderListeners.attach(listener, secondaryReader.imageReader);
            } else {
                int width = size.getWidth();
                int height = size.getHeight();
                primaryReader = new ReaderProxy(width, height, inputFormat, 4);
                reader = primaryReader;
                ReaderListeners.attach(listener, primaryReader.imageReader);
                secondaryReader = null;
            }
            consumer = new ImageConsumer(node, 0);
        } else {
            CameraSession isolated = ReaderFactory.createIsolated(size.getWidth(), size.getHeight(), inputFormat, 4);
            reader = new IsolatedReader(isolated, 2);
            consumer = new ImageConsumer(node, 1);
            secondaryReader = null;
        }
        Surface surface = reader.getSurface();
        Objects.requireNonNull(surface);
        Checks.checkState("The surface is already set.", input.surface == null);
        input.surface = new SurfaceRef(surface, size, inputFormat);
        node.primaryReader = new ImageReaderHandle(reader);
        reader.setOnImageAvailableListener(new ImageAvailableCallback(node, 8), CameraExecutors.mainThreadExecutor());
        if (hasSecondaryOutput && secondaryReader != null) {
            Surface secondarySurface = secondaryReader.getSurface();
            Checks.checkState("The secondary surface is already set.", input.secondarySurface == null);
            input.secondarySurface = new SurfaceRef(secondarySurface, size, inputFormat);
            node.secondaryReader = new ImageReaderHandle(secondaryReader);
            secondaryReader.setOnImageAvailableListener(new ImageAvailableCallback(node, 8), CameraExecutors.mainThreadExecutor());
        }
        requestSlot.consumer = consumer;
        errorSlot.consumer = new RequestConsumer(node, 0);
        IncorrectJpegMetadataQuirk quirk = (IncorrectJpegMetadataQuirk) ((QuirkSet) session.quirks)
                .get(IncorrectJpegMetadataQuirk.class);
    }

    // The case 19 branch of AlarmsProvider(byte unused, int kind):
    void caseOfByteConstructor(int kind) {
        switch (kind) {
            case 19:
                this.primary = new Pools.SimplePool(10);
                this.secondary = new GraphMap();
                this.tertiary = new ArrayList<>();
                this.quaternary = new HashSet<>();
                return;
        }
    }
}
}
