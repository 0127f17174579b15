/*
 * Empty marker class: an instance carries no data, and its type alone signals the event.
 */
package com.valrerel.metal.event;

public class ExitApp {
}
