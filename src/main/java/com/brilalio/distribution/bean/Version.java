package com.brilalio.distribution.bean;

import java.io.Serializable;

/**
 * Version entry of the version file (VersionBean.getAndroid()). getVersion is never called, so no
 * field is mapped.
 */
public class Version implements Serializable {
}
