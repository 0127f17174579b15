/*
 * Adds nothing to BaseFragment and inherits its behavior unchanged.
 */
package com.valrerel.metal.fragment;

import com.valrerel.metal.base.BaseFragment;

public class GestureFragement extends BaseFragment {
}
