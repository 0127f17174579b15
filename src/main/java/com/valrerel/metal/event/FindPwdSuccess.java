/*
 * Marker class with no fields; its type alone identifies the event.
 */
package com.valrerel.metal.event;

public class FindPwdSuccess {
    //重置密码成功
}
