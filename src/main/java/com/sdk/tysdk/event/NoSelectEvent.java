/*
 * Field-less event type; its class alone carries the meaning.
 */
package com.sdk.tysdk.event;

public class NoSelectEvent {
}
