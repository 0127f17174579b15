package com.valrerel.metal.entity;

/**
 * 弹窗广告，ClientService.popAds 的返回，未用到
 */
public class PopAds {
}
