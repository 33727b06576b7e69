/*
 * Class declaring no fields, constructors or methods of its own.
 */
package com.sdk.tysdk.utils;

public class DeviceMsg {
}
