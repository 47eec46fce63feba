/*
 * Extends the map library's PoiItem with a public tag string that starts as null; the constructor
 * passes id, point, title and snippet straight to the parent.
 */
package com.selsatec.chat.logic.chat_root.sendlocation.impl;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

public class GetLocationPOIEntity extends PoiItem
{
	public GetLocationPOIEntity(String poiId, LatLonPoint latlonpoint,
			String title, String snippet)
	{
		super(poiId, latlonpoint, title, snippet);
	}
	
	public String tag = null;
	
}
