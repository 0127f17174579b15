/*
 * Robolectric test for how CarouselLayoutManager reports its centred item. A RecyclerView with
 * three fixed-size TextView items is laid out at 480×100, and a selection listener records each
 * adapter position reported as centred. The first layout must report item 0. A scrollToPosition(2)
 * followed by another layout must report 2, and the view under the middle of the area must then
 * show item2. The view is never attached to a window, so the layout helper is what measures and
 * positions it after each change.
 */
package com.valrerel.metal.widgets;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrerel.metal.widgets.carousellayout.CarouselLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The product detail's contract carousel: the centred contract is the one traded; a voucher scrolls to its contract. */
@RunWith(RobolectricTestRunner.class)
public class CarouselLayoutManagerTest {

    @Test
    public void centredItemIsReportedAndScrollToPositionCentresIt() {
        RecyclerView recyclerView = new RecyclerView(RuntimeEnvironment.getApplication());
        CarouselLayoutManager layoutManager = new CarouselLayoutManager(0, false);
        // Each report is appended, so the list's string form records both order and duplicates; a
        // repeated report of 0 would show as [0, 0] and fail the first assertion.
        final List<Integer> centred = new ArrayList<>();
        layoutManager.addOnItemSelectionListener(new CarouselLayoutManager.OnCenterItemSelectionListener() {
            @Override
            public void onCenterItemChanged(int adapterPosition) {
                centred.add(adapterPosition);
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView view = new TextView(parent.getContext());
                // Every item is fixed at 100 by 50, so where the items sit does not depend on
                // their text.
                view.setLayoutParams(new RecyclerView.LayoutParams(100, 50));
                return new RecyclerView.ViewHolder(view) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText("item" + position);
            }

            @Override
            public int getItemCount() {
                return 3;
            }
        });
        layout(recyclerView);
        assertEquals("[0]", centred.toString());

        layoutManager.scrollToPosition(2);
        layout(recyclerView);
        // Exactly one new report is expected: the layout after the scroll reports 2, with no
        // intermediate position in between.
        assertEquals("[0, 2]", centred.toString());
        // (240, 50) is the centre of the 480 by 100 area laid out below, so the child found there
        // is the one the manager centred.
        View centre = recyclerView.findChildViewUnder(240, 50);
        assertEquals("item2", ((TextView) centre).getText().toString());
    }

    private void layout(RecyclerView recyclerView) {
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 480, 100);
    }
}
