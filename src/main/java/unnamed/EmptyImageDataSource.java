package unnamed;

/**
 * 不添加任何行为的数据源子类。
 */
public final class EmptyImageDataSource extends com.facebook.datasource.AbstractDataSource {

}
