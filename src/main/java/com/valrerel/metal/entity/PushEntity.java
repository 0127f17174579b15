package com.valrerel.metal.entity;

/**
 * 一条推送消息，PushResult 的列表项，未用到
 */
public class PushEntity {
}
