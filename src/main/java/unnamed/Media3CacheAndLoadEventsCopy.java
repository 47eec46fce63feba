// Copy of media3 (CachedContentIndex.DatabaseStorage, MediaSourceEventListener/DrmSessionEventListener forwarding, BaseUrlExclusionList, data source factory) internals split out of AlarmsProvider; left out of the build: no app path reaches them and the served library holds the real ones; CachedContentIndex.Storage is package-private.
package unnamed;

final class Media3CacheAndLoadEventsCopy {
final class AlarmsProvider {
    public static final String[] COLUMNS = {"id", "key", "metadata"};


    public static void removeExpired(long now, HashMap map) {
        ArrayList expired = new ArrayList();

        for (Map.Entry next : (Set<Map.Entry>) map.entrySet()) {
            if (((Long) next.getValue()) <= now) {
                expired.add(next.getKey());
            }
        }

        for (int i = 0; i < expired.size(); i++) {
            map.remove(expired.get(i));
        }
    }


    public void writeRow(SQLiteDatabase database, IndexEntry indexEntry) throws IOException {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        MetadataCodec.write(indexEntry.metadata, new DataOutputStream(output));
        byte[] after = output.toByteArray();
        ContentValues values = new ContentValues();
        values.put("id", Integer.valueOf(indexEntry.id));
        values.put("key", indexEntry.key);
        values.put("metadata", after);
        database.replaceOrThrow((String) this.quaternary, null, values);
    }


    public ArrayList filterAvailable(List list) {
        long elapsedRealtime = SystemClock.elapsedRealtime();
        HashMap hashMap = (HashMap) this.primary;
        removeExpired(elapsedRealtime, hashMap);
        HashMap hashMap2 = (HashMap) this.secondary;
        removeExpired(elapsedRealtime, hashMap2);
        ArrayList arrayList = new ArrayList();
        for (int i = 0; i < list.size(); i++) {
            CompositeKey key = (CompositeKey) list.get(i);
            if (!hashMap.containsKey(key.secondary) && !hashMap2.containsKey(key.x)) {
                arrayList.add(key);
            }
        }
        return arrayList;
    }


    @Override
    public void onEntryUpdated(IndexEntry cacheItem) {
        ((SparseArray) this.secondary).put(cacheItem.id, cacheItem);
    }


    @Override
    public void onDrmError(int windowIndex, ErrorListener2 mediaPeriodId, Exception ex) {
        if (updateBindings(windowIndex, mediaPeriodId)) {
            ((ListenerNotifier) this.tertiary).notifyError(ex);
        }
    }


    @Override
    public void onDownstreamFormatChanged(int windowIndex, ErrorListener2 mediaPeriodId, LoadData loadData) {
        if (updateBindings(windowIndex, mediaPeriodId)) {
            ((ApiClientInfo) this.secondary).notifyFormatChanged(adjustLoadTime(loadData, mediaPeriodId));
        }
    }


    public void recreateTable(SQLiteDatabase sQLiteDatabase) throws DatabaseIOException {
        VersionTable.setVersion(sQLiteDatabase, 1, (String) this.tertiary);
        sQLiteDatabase.execSQL("DROP TABLE IF EXISTS ".concat((String) this.quaternary));
        sQLiteDatabase.execSQL("CREATE TABLE " + (String) this.quaternary
                + " (id INTEGER PRIMARY KEY NOT NULL,key TEXT NOT NULL,metadata BLOB NOT NULL)");
    }


    @Override
    public void onDrmProgress(int windowIndex, ErrorListener2 mediaPeriodId, int state) {
        if (updateBindings(windowIndex, mediaPeriodId)) {
            ((ListenerNotifier) this.tertiary).notifyProgress(state);
        }
    }


    @Override
    public boolean exists() throws DatabaseIOException {
        int version;
        try {
            SQLiteDatabase readableDatabase = ((AppDatabaseHelper) this.primary).getReadableDatabase();
            version = VersionTable.getVersion(readableDatabase, 1, (String) this.tertiary);
        } catch (SQLException e) {
            throw new DatabaseIOException(e);
        }
        return version != -1;
    }


    @Override
    public void onLoadError(int windowIndex, ErrorListener2 mediaPeriodId, LoadEvent loadEvent, LoadData loadData, IOException ex, boolean wasCanceled) {
        if (updateBindings(windowIndex, mediaPeriodId)) {
            ((ApiClientInfo) this.secondary).notifyLoadError(loadEvent, adjustLoadTime(loadData, mediaPeriodId), ex, wasCanceled);
        }
    }


    @Override
    public void onDrmRemoved(int windowIndex, ErrorListener2 mediaPeriodId) {
        if (updateBindings(windowIndex, mediaPeriodId)) {
            ((ListenerNotifier) this.tertiary).notifyRemoved();
        }
    }


    @Override
    public void onDrmFinished(int windowIndex, ErrorListener2 mediaPeriodId) {
        if (updateBindings(windowIndex, mediaPeriodId)) {
            ((ListenerNotifier) this.tertiary).notifyFinished();
        }
    }


    public boolean updateBindings(int windowIndex, ErrorListener2 mediaPeriodId) {
        Object id = this.primary;
        SharedState state = (SharedState) this.quaternary;
        ErrorListener2 childPeriodId;
        if (mediaPeriodId != null) {
            childPeriodId = state.resolveWrapper(id, mediaPeriodId);
            if (childPeriodId == null) {
                return false;
            }
        } else {
            childPeriodId = null;
        }

        int index = state.computeEntry(windowIndex, id);
        ApiClientInfo eventDispatcher = (ApiClientInfo) this.secondary;
        if ((eventDispatcher.windowIndex != index) || !ArrayUtils.equal((ErrorListener2) eventDispatcher.mediaPeriodId, childPeriodId)) {
            ApiClientInfo shared = state.eventDispatcher;
            this.secondary = new ApiClientInfo((CopyOnWriteArrayList) shared.listeners, index, childPeriodId);
        }
        ListenerNotifier drmDispatcher = (ListenerNotifier) this.tertiary;
        if ((drmDispatcher.windowIndex != index) || !ArrayUtils.equal(drmDispatcher.mediaPeriodId, childPeriodId)) {
            ListenerNotifier sharedDrm = state.drmDispatcher;
            this.tertiary = new ListenerNotifier(sharedDrm.listeners, index, childPeriodId);
        }
        return true;
    }


    @Override
    public void storeIncremental(HashMap hashMap) throws IOException {
        SparseArray pendingUpdates = (SparseArray) this.secondary;
        if (pendingUpdates.size() == 0) {
            return;
        }
        try {
            SQLiteDatabase writableDatabase = ((AppDatabaseHelper) this.primary).getWritableDatabase();
            writableDatabase.beginTransactionNonExclusive();
            try {
                for (int i = 0; i < pendingUpdates.size(); i++) {
                    IndexEntry indexEntry = (IndexEntry) pendingUpdates.valueAt(i);
                    if (indexEntry == null) {
                        String[] whereArgs = new String[1];
                        int keyAt = pendingUpdates.keyAt(i);
                        whereArgs[0] = Integer.toString(keyAt);
                        writableDatabase.delete((String) this.quaternary, "id = ?", whereArgs);
                    } else {
                        writeRow(writableDatabase, indexEntry);
                    }
                }
                writableDatabase.setTransactionSuccessful();
                pendingUpdates.clear();
            } finally {
                writableDatabase.endTransaction();
            }
        } catch (SQLException e) {
            throw new DatabaseIOException(e);
        }
    }


    public LoadData adjustLoadTime(LoadData loadData, ErrorListener2 mediaPeriodId) {
        SharedState state = (SharedState) this.quaternary;
        Object id = this.primary;
        long start = loadData.startTimeMs;
        long adjustedStart = state.adjustMediaTime(start, id);
        long end = loadData.endTimeMs;
        long adjustedEnd = state.adjustMediaTime(end, id);
        if (adjustedStart == start && adjustedEnd == end) {
            return loadData;
        }
        return new LoadData(loadData.dataType, loadData.trackType, loadData.format, loadData.selectionReason, loadData.selectionData, adjustedStart, adjustedEnd);
    }


    @Override
    public void initialize(long uid) {
        String hexUid = Long.toHexString(uid);
        this.tertiary = hexUid;
        this.quaternary = DebugLogger.concat("ExoPlayerCacheIndex", hexUid);
    }


    @Override
    public void onUpstreamDiscarded(int windowIndex, ErrorListener2 mediaPeriodId, LoadData loadData) {
        if (updateBindings(windowIndex, mediaPeriodId)) {
            ((ApiClientInfo) this.secondary).notifyUpstreamDiscarded(adjustLoadTime(loadData, mediaPeriodId));
        }
    }


    @Override
    public TransferDataSource createDataSource() {
        AbstractSource dataSource = new StreamDataSource((CallFactory) this.secondary, (String) this.tertiary, (HeaderProps) this.primary);
        TransferObserver listener = (TransferObserver) this.quaternary;
        if (listener != null) {
            dataSource.addTransferListener(listener);
        }
        return dataSource;
    }


    @Override
    public void storeFully(HashMap hashMap) throws IOException {
        try {
            SQLiteDatabase writableDatabase = ((AppDatabaseHelper) this.primary).getWritableDatabase();
            writableDatabase.beginTransactionNonExclusive();
            try {
                recreateTable(writableDatabase);
                for (IndexEntry indexEntry : (Collection<IndexEntry>) hashMap.values()) {
                    writeRow(writableDatabase, indexEntry);
                }
                writableDatabase.setTransactionSuccessful();
                ((SparseArray) this.secondary).clear();
            } finally {
                writableDatabase.endTransaction();
            }
        } catch (SQLException e) {
            throw new DatabaseIOException(e);
        }
    }


    @Override
    public void onLoadStarted(int windowIndex, ErrorListener2 mediaPeriodId, LoadEvent loadEvent, LoadData loadData) {
        if (updateBindings(windowIndex, mediaPeriodId)) {
            ((ApiClientInfo) this.secondary).notifyLoadStarted(loadEvent, adjustLoadTime(loadData, mediaPeriodId));
        }
    }


    @Override
    public void onLoadCompleted(int windowIndex, ErrorListener2 mediaPeriodId, LoadEvent loadEvent, LoadData loadData) {
        if (updateBindings(windowIndex, mediaPeriodId)) {
            ((ApiClientInfo) this.secondary).notifyLoadCompleted(loadEvent, adjustLoadTime(loadData, mediaPeriodId));
        }
    }


    @Override
    public void onEntryRemoved(IndexEntry indexEntry, boolean deleted) {
        int id = indexEntry.id;
        SparseArray cacheIds = (SparseArray) this.secondary;

        if (deleted) {
            cacheIds.delete(id);
            return;
        }
        cacheIds.put(id, null);
    }


    @Override
    public void onLoadCanceled(int windowIndex, ErrorListener2 mediaPeriodId, LoadEvent loadEvent, LoadData loadData) {
        if (updateBindings(windowIndex, mediaPeriodId)) {
            ((ApiClientInfo) this.secondary).notifyLoadCanceled(loadEvent, adjustLoadTime(loadData, mediaPeriodId));
        }
    }


    @Override
    public void load(HashMap hashMap, SparseArray sparseArray) throws IOException {
        SQLiteOpenHelper helper = (AppDatabaseHelper) this.primary;
        Assertions2.checkState(((SparseArray) this.secondary).size() == 0);

        try {
            SQLiteDatabase readableDatabase = helper.getReadableDatabase();

            if (VersionTable.getVersion(readableDatabase, 1, (String) this.tertiary) != 1) {
                SQLiteDatabase writableDatabase = helper.getWritableDatabase();
                writableDatabase.beginTransactionNonExclusive();
                try {
                    recreateTable(writableDatabase);
                    writableDatabase.setTransactionSuccessful();
                } finally {
                    writableDatabase.endTransaction();
                }
            }
            SQLiteDatabase readableDatabase2 = helper.getReadableDatabase();
            Cursor query = readableDatabase2.query((String) this.quaternary, COLUMNS, null, null, null, null, null);
            try {
                while (query.moveToNext()) {
                    int id = query.getInt(0);
                    String key = query.getString(1);
                    byte[] blob = query.getBlob(2);
                    ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(blob);
                    DataSpecHolder metadata = MetadataCodec.read(new DataInputStream(byteArrayInputStream));
                    hashMap.put(key, new IndexEntry(id, key, metadata));
                    sparseArray.put(id, key);
                }
            } catch (Throwable th) {
                if (query != null) {
                    try {
                        query.close();
                    } catch (Throwable th2) {
                        th.addSuppressed(th2);
                    }
                }
                throw th;
            }
            query.close();
        } catch (SQLiteException e) {
            hashMap.clear();
            sparseArray.clear();
            throw new DatabaseIOException(e);
        }
    }


    public CompositeKey selectKey(List list) {
        HashMap selections = (HashMap) this.tertiary;
        ArrayList availableKeys = filterAvailable(list);
        if (availableKeys.size() < 2) {
            return (CompositeKey) IterUtils.nextOrDefault(availableKeys.iterator(), null);
        }
        Collections.sort(availableKeys, new ScoreComparator(1));
        ArrayList group = new ArrayList();
        int pickIndex = 0;
        int firstKeySortedMode = ((CompositeKey) availableKeys.get(0)).x;
        int i = 0;
        while (i < availableKeys.size()) {
            CompositeKey compositeKey = (CompositeKey) availableKeys.get(i);
            if (firstKeySortedMode == compositeKey.x) {
                group.add(new Pair(compositeKey.secondary, Integer.valueOf(compositeKey.y)));
                i++;
                continue;
            }
            if (group.size() == 1) {
                return (CompositeKey) availableKeys.get(0);
            }
            break;
        }
        CompositeKey cached = (CompositeKey) selections.get(group);
        if (cached == null) {
            List subList = availableKeys.subList(0, group.size());
            int totalWeight = 0;
            for (int j = 0; j < subList.size(); j++) {
                totalWeight += ((CompositeKey) subList.get(j)).y;
            }
            // 按权重随机挑选一个
            int nextInt = ((Random) this.quaternary).nextInt(totalWeight);
            int weightSum = 0;
            CompositeKey chosen;
            while (true) {
                if (pickIndex >= subList.size()) {
                    chosen = (CompositeKey) ListHelpers.last(subList);
                    break;
                }
                chosen = (CompositeKey) subList.get(pickIndex);
                weightSum += chosen.y;
                if (nextInt < weightSum) {
                    break;
                }
                pickIndex++;
            }
            selections.put(group, chosen);
            return chosen;
        }
        return cached;
    }


    @Override
    public void delete() throws DatabaseIOException {
        SQLiteOpenHelper helper = (AppDatabaseHelper) this.primary;
        String instanceUid = (String) this.tertiary;
        try {
            String tableName = "ExoPlayerCacheIndex".concat(instanceUid);
            SQLiteDatabase writableDatabase = helper.getWritableDatabase();
            writableDatabase.beginTransactionNonExclusive();
            try {
                int unsetVersion = VersionTable.unsetVersion;
                try {
                    int sdkInt = ArrayUtils.sdkInt;
                    if (DatabaseUtils.queryNumEntries(writableDatabase, "sqlite_master", "tbl_name = ?",
                            new String[]{"ExoPlayerVersions"}) > 0L) {
                        writableDatabase.delete("ExoPlayerVersions", "feature = ? AND instance_uid = ?",
                                new String[]{Integer.toString(1), instanceUid});
                    }
                } catch (SQLException e) {
                    throw new DatabaseIOException(e);
                }
                writableDatabase.execSQL("DROP TABLE IF EXISTS " + tableName);
                writableDatabase.setTransactionSuccessful();
            } finally {
                writableDatabase.endTransaction();
            }
        } catch (SQLException e) {
            throw new DatabaseIOException(e);
        }
    }


    @Override
    public void onDrmCancelled(int windowIndex, ErrorListener2 mediaPeriodId) {
        if (updateBindings(windowIndex, mediaPeriodId)) {
            ((ListenerNotifier) this.tertiary).notifyCancelled();
        }
    }


    public AlarmsProvider(Closeable closeable) {
        this.kind = 20;
        this.primary = closeable;
    }


    public AlarmsProvider(ApiHttpClient httpClient) {
        this.kind = 29;
        this.secondary = httpClient;
        this.primary = new HeaderProps(20);
    }


    public AlarmsProvider(SharedState state, Object id) {
        this.kind = 17;
        this.quaternary = state;
        this.secondary = state.createEventDispatcher(null);
        ListenerNotifier drmDispatcher = state.drmDispatcher;
        this.tertiary = new ListenerNotifier(drmDispatcher.listeners, 0, null);
        this.primary = id;
    }


    public AlarmsProvider(AppDatabaseHelper databaseHelper) {
        this.kind = 1;
        this.primary = databaseHelper;
        this.secondary = new SparseArray<>();
    }

    // The case 13 branch of AlarmsProvider(byte unused, int kind):
    void caseOfByteConstructor(int kind) {
        switch (kind) {
            case 13:
                {
                    Random random = new Random();
                    this.tertiary = new HashMap<>();
                    this.quaternary = random;
                    this.primary = new HashMap<>();
                    this.secondary = new HashMap<>();
                    return;
                }
        }
    }
}
}
