/*
 * Checks the helper the screens rely on: favourites written through one instance are still there
 * after it is closed and a new one is opened, categories come back marked as parties, and Breakers
 * turns stored markup into plain text lines.
 */
package com.renlebex.ami.lips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** The database copy, the categories and the text cleaning that the screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {
    private final DatabaseHelper helper = new DatabaseHelper(RuntimeEnvironment.getApplication());

    @Test
    public void favouriteLastsOverARestart() {
        // updateFav returns 1 for the one row it changes; together with the bundled favourite, the
        // list grows to two.
        assertEquals(1, helper.updateFav(3));
        helper.closeDatabase();
        DatabaseHelper restarted = new DatabaseHelper(RuntimeEnvironment.getApplication());
        assertTrue(restarted.isFav(3));
        assertEquals(2, restarted.getFavs().size());
    }

    @Test
    public void categoriesAreNamedParties() {
        ArrayList<Item> categories = helper.getCategories();
        assertEquals(3, categories.size());
        assertEquals("أطباق رئيسية", categories.get(0).body);
        assertEquals("شوربات", categories.get(2).body);
        for (Item category : categories) {
            assertTrue(category.parties);
        }
    }

    @Test
    public void breakersStripsMarkupEntitiesAndBlankLines() {
        assertEquals(" Salt 1 tsp ", helper.Breakers("<p>Salt&nbsp;1 tsp</p>"));
        // A tag left open to the line end is replaced, newline included, by a single space.
        assertEquals("oil  rice\n", helper.Breakers("oil <span style=x\nrice\n"));
        assertEquals(" salt  pepper\n", helper.Breakers("<b>salt</b>&amp;pepper\n"));
        // Blank lines and lines holding only whitespace are dropped.
        assertEquals("a\nb\n", helper.Breakers("a\n\n \t\nb\n"));
        assertEquals("  2 cups", helper.Breakers("1 -> 2 cups"));
    }
}
