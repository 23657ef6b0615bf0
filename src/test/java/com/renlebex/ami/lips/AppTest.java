/*
 * Drives the app's screens under Robolectric and follows the app's own navigation: startNext takes
 * the intent a screen just launched and builds the next activity from it. List's static fields
 * (normale, parties, databaseHelper, selectedId) carry state between screens and survive from one
 * test to the next, so each test begins from the reset below. The assertions depend on the bundled
 * database: three recipes, with one of them a favourite.
 */
package com.renlebex.ami.lips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/** The screens as the app joins them: Main, List, Body, over the bundled database. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * Static fields outlive a test, so a favourites flag or a closed helper left behind would
     * change the next test's list; with databaseHelper null, the next screen opens its own helper.
     */
    @Before
    public void resetListFlags() {
        List.normale = true;
        List.parties = false;
        List.databaseHelper = null;
    }

    @Test
    public void browseOpenAndToggleFavourite() {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        main.findViewById(R.id.recipes).performClick();
        List list = startNext(main, List.class);
        assertEquals("الوصفات", list.getTitle());
        ListView lst = list.findViewById(R.id.lst);
        // The bundled database holds three recipes, and the first row is recipe 1.
        assertEquals(3, lst.getAdapter().getCount());
        View row = lst.getAdapter().getView(0, null, lst);
        assertEquals("كبسة الدجاج", text(row, R.id.title));
        assertEquals("التحضير :45 دقيقة", text(row, R.id.prep));
        assertNotNull(bitmap(row.findViewById(R.id.img)));

        // Clicking position 0 opens recipe 1 in Body.
        lst.performItemClick(row, 0, 0);
        // Peeking leaves the intent queued for startNext and keeps a copy so Body can be rebuilt
        // from it later.
        Intent open = shadowOf(list).peekNextStartedActivity();
        Body body = startNext(list, Body.class);
        View screen = body.getWindow().getDecorView();
        assertEquals("كبسة الدجاج", text(screen, R.id.ttitle));
        assertEquals(" دجاجة مقطعة \n أرز   بهارات \n", text(screen, R.id.ting));
        assertEquals(" اسلقي الدجاج مع البهارات. \n أضيفي الأرز واتركيه ينضج. \n", text(screen, R.id.tway));
        assertNotNull(bitmap(body.findViewById(R.id.img)));
        ImageButton fav = body.findViewById(R.id.favisos);
        // The drawable's source resource shows the favourite state: favno means recipe 1 is not a
        // favourite yet.
        assertEquals(R.drawable.favno, shadowOf(fav.getDrawable()).getCreatedFromResId());

        // One click stores the favourite and swaps the icon; the absence of a toast shows nothing
        // failed.
        fav.performClick();
        assertTrue(List.databaseHelper.isFav(1));
        assertEquals(R.drawable.favyes, shadowOf(fav.getDrawable()).getCreatedFromResId());
        assertNull(ShadowToast.getLatestToast());

        // Clearing both statics makes Body rely on the intent alone, so the restored screen must
        // find recipe 1 without selectedId.
        List.databaseHelper = null;
        List.selectedId = 0;
        Body restored = Robolectric.buildActivity(Body.class, open).setup().get();
        assertEquals("كبسة الدجاج", text(restored.getWindow().getDecorView(), R.id.ttitle));
        // A second click on the rebuilt screen removes the favourite again.
        restored.findViewById(R.id.favisos).performClick();
        assertFalse(List.databaseHelper.isFav(1));
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void favouritesFromMainListAndBody() {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        main.findViewById(R.id.favourites).performClick();
        List favs = startNext(main, List.class);
        assertEquals("المفضلة", favs.getTitle());
        ListView lst = favs.findViewById(R.id.lst);
        // The favourites list holds only the one recipe already marked in the bundled database.
        assertEquals(1, lst.getAdapter().getCount());
        assertEquals("حمص بالطحينة", lst.getAdapter().getItem(0));

        // A List opened on the full recipes switches to favourites in place when the menu item is
        // used, and stays open.
        List.normale = true;
        List list = Robolectric.buildActivity(List.class).setup().get();
        shadowOf(list).clickMenuItem(R.id.fav_);
        assertEquals("المفضلة", list.getTitle());
        assertEquals(1, ((ListView) list.findViewById(R.id.lst)).getAdapter().getCount());
        assertFalse(list.isFinishing());

        // From Body, the same menu item sets the flag, starts a new List and finishes Body.
        List.normale = true;
        Body body = Robolectric.buildActivity(Body.class).setup().get();
        shadowOf(body).clickMenuItem(R.id.fav_);
        assertFalse(List.normale);
        assertEquals(List.class.getName(), shadowOf(body).getNextStartedActivity().getComponent().getClassName());
        assertTrue(body.isFinishing());
    }

    @Test
    public void homeAndUpNavigation() {
        List list = Robolectric.buildActivity(List.class).setup().get();
        shadowOf(list).clickMenuItem(R.id.home_);
        assertEquals(Main.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        assertTrue(list.isFinishing());

        // selectedId 1 points Body at a recipe that exists, so the screen loads before the menu is
        // used.
        List.selectedId = 1;
        Body body = Robolectric.buildActivity(Body.class).setup().get();
        shadowOf(body).clickMenuItem(R.id.home_);
        Intent home = shadowOf(body).getNextStartedActivity();
        assertEquals(Main.class.getName(), home.getComponent().getClassName());
        // REORDER_TO_FRONT brings the running Main forward instead of stacking a second copy.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0);
        assertTrue(body.isFinishing());

        Body up = Robolectric.buildActivity(Body.class).setup().get();
        up.onSupportNavigateUp();
        assertTrue(up.isFinishing());
    }

    @Test
    public void actionBarHidesOnScrollDownAndShowsOnScrollUp() {
        List list = Robolectric.buildActivity(List.class).setup().get();
        ListView lst = list.findViewById(R.id.lst);
        // ListView offers no getter for its scroll listener, so reflection reads the one List
        // installed.
        AbsListView.OnScrollListener scroll = ReflectionHelpers.getField(lst, "mOnScrollListener");
        // First visible item 2, one visible, three in total; a second call with the same first
        // item keeps the bar hidden.
        scroll.onScroll(lst, 2, 1, 3);
        assertFalse(list.getSupportActionBar().isShowing());
        scroll.onScroll(lst, 2, 1, 3);
        assertFalse(list.getSupportActionBar().isShowing());
        // A smaller first visible item means scrolling up, which brings the bar back.
        scroll.onScroll(lst, 1, 1, 3);
        // Running the main looper forward lets any delayed show complete before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(list.getSupportActionBar().isShowing());
    }

    @Test
    public void failuresEndInAToastAndTheScreenStays() {
        List list = Robolectric.buildActivity(List.class).setup().get();
        // With the database closed, the favourites query fails; List must show a toast and keep
        // its title and three rows.
        List.databaseHelper.closeDatabase();
        shadowOf(list).clickMenuItem(R.id.fav_);
        assertNotNull(ShadowToast.getLatestToast());
        assertEquals("الوصفات", list.getTitle());
        assertEquals(3, ((ListView) list.findViewById(R.id.lst)).getAdapter().getCount());

        List.databaseHelper = null;
        // No recipe has id 99, so reading the row fails and the exception name reaches the toast
        // while Body stays open.
        List.selectedId = 99;
        ShadowToast.reset();
        Body unknown = Robolectric.buildActivity(Body.class).setup().get();
        assertTrue(ShadowToast.getTextOfLatestToast().contains("CursorIndexOutOfBounds"));
        assertFalse(unknown.isFinishing());

        ContentValues noPicture = new ContentValues();
        noPicture.put("path", "missing");
        // datax.sqlite in the files folder is the copy the helper reads, so editing it changes
        // what Body loads.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(list.getFilesDir() + "/datax.sqlite", null, SQLiteDatabase.OPEN_READWRITE);
        db.update("recipes", noPicture, "id=?", new String[]{"1"});
        db.close();
        List.selectedId = 1;
        ShadowToast.reset();
        Body body = Robolectric.buildActivity(Body.class).setup().get();
        // The toast names the picture path built from the row's value, pics/missing.jpg; the image
        // stays empty while the title still loads.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("pics/missing.jpg"));
        assertNull(bitmap(body.findViewById(R.id.img)));
        assertEquals("كبسة الدجاج", text(body.getWindow().getDecorView(), R.id.ttitle));
        assertFalse(body.isFinishing());
    }

    private static <T extends android.app.Activity> T startNext(android.app.Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static Bitmap bitmap(ImageView img) {
        // Returns null when no picture was set, so a failed image load can be asserted.
        return img.getDrawable() == null ? null : ((BitmapDrawable) img.getDrawable()).getBitmap();
    }
}
