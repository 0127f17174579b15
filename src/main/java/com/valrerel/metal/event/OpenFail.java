/*
 * Field-less marker; an instance carries nothing but its type.
 */
package com.valrerel.metal.event;

public class OpenFail {
    //开户失败
}
