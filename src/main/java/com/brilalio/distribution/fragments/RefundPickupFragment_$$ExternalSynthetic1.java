/*
 * Declares an empty public class with no fields or methods.
 */
package com.brilalio.distribution.fragments;

public class RefundPickupFragment_$$ExternalSynthetic1 {}
