// Copy of Glide (ModelLoaderRegistry/MultiModelLoaderFactory, ActiveResources, DataRewinder registry) internals split out of AlarmsProvider; left out of the build: no app path reaches them and the served library holds the real ones.
package unnamed;

final class GlideRegistryCopy {
final class AlarmsProvider {
    public static final EmptyDataSource emptyFallback = new EmptyDataSource(2);


    public synchronized void addFactory(Class cls, Class cls2, ResourceDataSourceFactory resourceDataSourceFactory) {
        FactoryEntry factoryEntry = new FactoryEntry(cls, cls2, resourceDataSourceFactory);
        ArrayList arrayList = (ArrayList) this.primary;
        arrayList.add(arrayList.size(), factoryEntry);
    }


    public synchronized DataSource2 getModelLoader(Class cls, Class cls2) {
        try {
            ArrayList arrayList = new ArrayList();
            Iterator it = ((ArrayList) this.primary).iterator();
            boolean skippedInProgress = false;
            while (it.hasNext()) {
                FactoryEntry factoryEntry = (FactoryEntry) it.next();
                if (((HashSet) this.tertiary).contains(factoryEntry)) {
                    skippedInProgress = true;
                    continue;
                }
                if (factoryEntry.modelClass.isAssignableFrom(cls) && factoryEntry.dataClass.isAssignableFrom(cls2)) {
                    ((HashSet) this.tertiary).add(factoryEntry);
                    arrayList.add(factoryEntry.factory.build(this));
                    ((HashSet) this.tertiary).remove(factoryEntry);
                }
            }
            if (arrayList.size() > 1) {
                CapturePipelineNode exceptionListPool = (CapturePipelineNode) this.quaternary;
                return new CombinedModelLoader(1, arrayList, exceptionListPool);
            }
            if (arrayList.size() == 1) {
                return (DataSource2) arrayList.get(0);
            }
            if (!skippedInProgress) {
                throw new Registry.NoModelLoaderAvailableException(cls, cls2);
            }
            return AlarmsProvider.emptyFallback;
        } catch (Throwable th) {
            ((HashSet) this.tertiary).clear();
            throw th;
        }
    }


    public synchronized ArrayList getModelLoaders(Class cls) {
        try {
            ArrayList arrayList = new ArrayList();
            for (FactoryEntry factoryEntry : (ArrayList<FactoryEntry>) this.primary) {
                if (((HashSet) this.tertiary).contains(factoryEntry) || !factoryEntry.modelClass.isAssignableFrom(cls)) {
                    continue;
                }
                ((HashSet) this.tertiary).add(factoryEntry);
                arrayList.add(factoryEntry.factory.build(this));
                ((HashSet) this.tertiary).remove(factoryEntry);
            }
            return arrayList;
        } catch (Throwable th) {
            ((HashSet) this.tertiary).clear();
            throw th;
        }
    }


    public void onResourceRemoved(ResourceWeakReference resourceWeakReference) {
        ResourceHandle resource;
        synchronized (this) {
            ((HashMap) this.secondary).remove(resourceWeakReference.key);
            if (!resourceWeakReference.cacheable) {
                return;
            }
            resource = resourceWeakReference.resource;
            if (resource == null) {
                return;
            }
        }
        ResourceCacheEntry entry = new ResourceCacheEntry(resource, true, false, resourceWeakReference.key, (com.bumptech.glide.load.engine.c) this.quaternary);
        ((com.bumptech.glide.load.engine.c) this.quaternary).e(resourceWeakReference.key, entry);
    }


    public synchronized ArrayList getDataClasses(Class cls) {
        ArrayList arrayList = new ArrayList();
        for (FactoryEntry factoryEntry : (ArrayList<FactoryEntry>) this.primary) {
            if (!arrayList.contains(factoryEntry.dataClass) && factoryEntry.modelClass.isAssignableFrom(cls)) {
                arrayList.add(factoryEntry.dataClass);
            }
        }
        return arrayList;
    }


    public ResourceRef pollNextResource() {
        ResourceRef result;
        do {
            UriFilter key;
            synchronized (this) {
                Iterator it = ((LinkedHashSet) this.quaternary).iterator();
                result = null;
                if (it.hasNext()) {
                    key = (UriFilter) it.next();
                    it.remove();
                } else {
                    key = null;
                }
            }
            if (key == null) {
                return null;
            }

            CountingCache cache = (CountingCache) (RequestCache) this.secondary;
            CacheEntry entry;
            boolean removed;
            synchronized (cache) {
                entry = (CacheEntry) cache.entries.remove(key);
                removed = false;
                if (entry != null) {
                    CacheEntry exclusiveEntry = (CacheEntry) cache.exclusiveEntries.remove(key);
                    // 只有无人引用的条目才允许被移除
                    CacheChecks.checkState(exclusiveEntry.clientCount == 0);
                    result = exclusiveEntry.value;
                    removed = true;
                }
            }
            if (removed) {
                CountingCache.release(entry);
            }
        } while (result == null);
        return result;
    }


    public boolean checkDuplicate(String path) {
        String string = (String) this.secondary;

        if (string == null) {
            this.secondary = path;
            return false;
        } else if (path.equals(string)) {
            return true;
        } else {
            string = (String) this.tertiary;
            if (string == null) {
                this.tertiary = path;
                return false;
            } else if (path.equals(string)) {
                return true;
            } else {
                if ((HashSet) this.quaternary == null) {
                    HashSet set = new HashSet(16);
                    this.quaternary = set;
                    set.add((String) this.secondary);
                    ((HashSet) this.quaternary).add((String) this.tertiary);
                }
                return !((HashSet) this.quaternary).add(path);
            }
        }
    }


    public ArrayList removeInputStreamFactories() {
        ArrayList arrayList;
        synchronized (this) {
            arrayList = new ArrayList();
            Iterator it = ((ArrayList) this.primary).iterator();
            while (it.hasNext()) {
                FactoryEntry factoryEntry = (FactoryEntry) it.next();
                if (factoryEntry.modelClass.isAssignableFrom(ByteBufferSource.class) && factoryEntry.dataClass.isAssignableFrom(InputStream.class)) {
                    it.remove();
                    arrayList.add(factoryEntry.factory);
                }
            }
        }
        return arrayList;
    }


    public synchronized void addResource(ResourceKey key, ResourceCacheEntry entry) {
        ResourceWeakReference resourceWeakReference = new ResourceWeakReference(key, entry, (ReferenceQueue) this.tertiary);
        ResourceWeakReference previous = (ResourceWeakReference) ((HashMap) this.secondary).put(key, resourceWeakReference);
        if (previous != null) {
            previous.resource = null;
            previous.clear();
        }
    }


    public AlarmsProvider(CacheSource source, RequestCache cache) {
        this.kind = 11;
        this.primary = source;
        this.secondary = cache;
        this.quaternary = new LinkedHashSet<>();
        this.tertiary = new EntryRemovalListener(this);
    }

    // The case 5 branch of AlarmsProvider(byte unused, int kind):
    void caseOfByteConstructor(int kind) {
        switch (kind) {
            case 5:
                {
                    Executor executor = Executors.newSingleThreadExecutor(new ActiveThreadFactory(0));
                    this.secondary = new HashMap<>();
                    this.tertiary = new ReferenceQueue<>();
                    this.primary = executor;
                    executor.execute(new CleanupTask(this, 2));
                    return;
                }
        }
    }
}
}
