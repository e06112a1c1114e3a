/*
 * Starts HomeActivity, checks that its title is the app name, then follows the affirmation button
 * into CategoryActivity and expects three category rows.
 */
package com.dranedor.loaaffirmation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    @Test
    public void startShowsTheTitleAndCopiesTheDatabase() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals(home.getString(R.string.app_name),
                ((TextView) home.findViewById(R.id.txtTitle)).getText().toString());

        home.findViewById(R.id.btnAffirmation).performClick();
        CategoryActivity categories = Robolectric.buildActivity(CategoryActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        RecyclerView list = categories.findViewById(R.id.recycleView);
        assertEquals(3, list.getAdapter().getItemCount());
    }
}
