/*
 * Carries no data; only the class type distinguishes this event.
 */
package com.valrerel.metal.event;

public class OpenSuccess {
    //开户成功
}
