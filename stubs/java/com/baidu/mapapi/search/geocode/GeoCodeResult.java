// Stand-in for the Baidu Search SDK's GeoCodeResult (not served here): the stand-in GeoCoder does
// no forward geocoding, so this carries only the error code.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
}
