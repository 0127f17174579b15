package com.valrerel.metal.fragment;

import com.valrerel.metal.base.BaseFragment;

/**
 * 赚钱页的引导，暂时没有内容
 */
public class GuideFragment extends BaseFragment {
}
