/*
 * Base for header views built from an Activity: fillView checks the entity and, when it is usable,
 * stores it in mEntity and hands it with child to the subclass's getView.
 */
package com.valrerel.metal.view.headerbanner;

import android.app.Activity;
import android.view.LayoutInflater;

import java.util.List;

public abstract class AbsHeaderView<T> {

	protected Activity mActivity;

	/**
	 * 布局填充器
	 */
	protected LayoutInflater mInflate;

	/**
	 * 该view的bean对象
	 */
	protected T mEntity;

	public AbsHeaderView(Activity activity) {
		mActivity = activity;
		mInflate = LayoutInflater.from(activity);
	}

	/**
	 * 填充view的内容
	 * 
	 * @param child
	 */
	public boolean fillView(T entity, T child) {
		// data validator
		if (entity == null) {
			return false;
		}

		// list validator
		if (entity instanceof List) {
			// An empty List counts as no data, so getView is skipped and false returned; child is
			// never checked.
			if (((List<?>) entity).size() == 0) {
				return false;
			}
		}

		mEntity = entity;
		getView(entity, child);
		return true;
	}

	protected abstract void getView(T entity, T child);
}
