/*
 * Declares an empty class with no fields or methods, so it holds no state.
 */
package com.valrerel.metal.widgets;

public class Chat {
}
