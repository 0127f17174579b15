/*
 * Pairs two lists of Order in public fields, both of which are null until assigned.
 */
package com.valrerel.metal.entity;

import java.util.List;

/**
 * 用户持仓或委托单
 */
public class PositionAndDelegate {
	public List<Order> position;
	public List<Order> dlg;
}
