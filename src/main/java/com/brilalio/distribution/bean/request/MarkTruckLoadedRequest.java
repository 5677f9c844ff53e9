package com.brilalio.distribution.bean.request;

/**
 * Body of loadingGuide/markTruckLoaded. Nothing calls that endpoint, so no field is mapped.
 */
public class MarkTruckLoadedRequest {
}
