/*
 * Interface with no methods; its type alone is what code refers to.
 */
package com.sdk.tysdk.interfaces;

public interface ITYApi {
}
