package unnamed;

public final class RequestHandlerFactory implements ResourceDataSourceFactory {
    public static volatile DataStore cachedInstance;
    public final int type;
    public final Object source;

    public RequestHandlerFactory(int type) {
        this.type = type;
        // The source built here must match the cast in create: type 1 reads a ConfigImpl and type
        // 2 reads a TaskHolder.
        switch (type) {
            case 2:
                this.source = new TaskHolder(27);
                break;
            default:
                this.source = new ConfigImpl(11);
                break;
        }
    }

    public RequestHandlerFactory(BaseConfig baseConfig) {
        this.type = 0;
        this.source = baseConfig;
    }

    @Override
    public final DataSource2 create(AlarmsProvider alarmsProvider) {
        switch (this.type) {
            case 0:
                return new RequestDataSource((BaseConfig) this.source, 3);
            case 1:
                return new RequestDataSource((ConfigImpl) this.source, 1);
            default:
                return new TaskDataSource((TaskHolder) this.source);
        }
    }



}
