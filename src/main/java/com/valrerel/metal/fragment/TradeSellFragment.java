/*
 * Declares no members; all of its behaviour comes from BaseFragment.
 */
package com.valrerel.metal.fragment;

import com.valrerel.metal.base.BaseFragment;

public class TradeSellFragment extends BaseFragment {

}
