/*
 * Holds counts and percentages for one stkcode. downnum and upnum are ints defaulting to 0, while
 * downPercent and upPercent are strings kept exactly as set. Nothing here derives the percentages
 * from the counts or keeps the two in step.
 */
package com.valrerel.metal.entity;

public class OpenStatsInfo {
	
	private int downnum;
	
	private String stkcode;
	
	private int upnum;
	
	private String downPercent;
	
	private String upPercent;

	public int getDownnum() {
		return downnum;
	}

	public void setDownnum(int downnum) {
		this.downnum = downnum;
	}

	public String getStkcode() {
		return stkcode;
	}

	public void setStkcode(String stkcode) {
		this.stkcode = stkcode;
	}

	public int getUpnum() {
		return upnum;
	}

	public void setUpnum(int upnum) {
		this.upnum = upnum;
	}

	public String getDownPercent() {
		return downPercent;
	}

	public void setDownPercent(String downPercent) {
		this.downPercent = downPercent;
	}

	public String getUpPercent() {
		return upPercent;
	}

	public void setUpPercent(String upPercent) {
		this.upPercent = upPercent;
	}
	

}
