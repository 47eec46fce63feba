/*
 * Returns the map supplied at construction; for any type other than 0 it is cast to LinkedHashMap,
 * so a plain HashMap throws ClassCastException there.
 */
package unnamed;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class ConstantMapProvider implements MapProvider {
	public final HashMap map;
	public final int type;

	public ConstantMapProvider(int taskType, HashMap map) {
		this.type = taskType;
		this.map = map;
	}

	@Override
	public final Map getMap() {
		return type == 0 ? map : (LinkedHashMap) map;
	}

}
