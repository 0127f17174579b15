package com.valrerel.metal.entity;

/**
 * touch 接口返回的会员信息，未用到
 */
public class Member {
}
