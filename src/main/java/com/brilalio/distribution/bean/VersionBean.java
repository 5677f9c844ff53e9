/*
 * Adds one payload of type T to the generic ResponseEntity.
 */
package com.brilalio.distribution.bean;

import com.brilalio.distribution.base.new_base.ResponseEntity;

public class VersionBean<T> extends ResponseEntity<T> {
    private T distribution_android; 

	public  T getAndroid() {
		return distribution_android;
	}
	
	public void setAndroid(T android) {
	     this.distribution_android = android;   
	}

	/**
	 * Prints only the Android payload and none of the fields inherited from ResponseEntity.
	 */
	@Override
	public String toString() {
		return "VersionBean{" +
				"android=" + distribution_android +
				'}';
	}
}
