/*
 * Empty class used only for its type; it carries no data.
 */
package com.valrerel.metal.event;

public class LoginSuccess {
    //登录成功
}
