/*
 * Binds four views of ExchangesFragment. bind finds each resource id as a required view, casts it
 * to the field's declared type and assigns it to the target. unbind sets those four fields back to
 * null, so the fragment drops its references once its views are torn down.
 */
package com.valrerel.metal.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valrerel.metal.R;

public class ExchangesFragment$$ViewBinder<T extends ExchangesFragment>
        implements ButterKnife.ViewBinder<T>
{
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source)
    {
        // The quoted field name appears only in the exception that findRequiredView throws when
        // the id is absent from the layout.
        View view = (View) finder.findRequiredView(source, R.id.tab_radio_group, "field 'tabRadioGroup'");
        target.tabRadioGroup = ((RadioGroup)finder.castView(view, R.id.tab_radio_group, "field 'tabRadioGroup'"));
        view = (View) finder.findRequiredView(source, R.id.tab_content, "field 'viewPager'");
        target.viewPager = ((ViewPager)finder.castView(view, R.id.tab_content, "field 'viewPager'"));
        view = (View) finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
        target.titleView = ((TextView)finder.castView(view, R.id.title_view, "field 'titleView'"));
        view = (View) finder.findRequiredView(source, R.id.left_btn, "field 'leftBtn'");
        target.leftBtn = ((ImageView)finder.castView(view, R.id.left_btn, "field 'leftBtn'"));
    }

    @Override
    public void unbind(T target)
    {
        target.tabRadioGroup = null;
        target.viewPager = null;
        target.titleView = null;
        target.leftBtn = null;
    }
}
