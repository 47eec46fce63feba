/*
 * Maps a Glide DataSource, which tells where loaded data came from, to a SourceTransition.
 */
package unnamed;

import com.bumptech.glide.load.DataSource;

public interface DataSourceMapper {

    SourceTransition map(DataSource dataSource);
}
