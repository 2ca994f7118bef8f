// Stand-in for AMap search's (com.amap.api.services) forward geocode result; forward geocoding is not asked for here.
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
