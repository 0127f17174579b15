/*
 * Holds one data point in public fields that callers read and write directly.
 */
package com.valrerel.metal.entity;

import android.graphics.Color;

public class MinutesBean {
	public String time;
	public float cha;
	public float per;
	public float total;
	public float avprice;
	public float cjprice;
	public int color;
	public float cjnum;

	public MinutesBean() {
		// NaN rather than 0 marks the average as unset. Test it with Float.isNaN, since NaN never
		// equals itself.
		this.avprice = Float.NaN;
		this.color = Color.BLACK;
	}
}
