package com.valrerel.metal.entity;

/**
 * 资金流水，getFlowList 的返回，未用到
 */
public class Flow {
}
