/*
 * Drives the main screen's side-menu fragment in Robolectric. Each test clicks a menu entry, takes
 * the activity intent that the click started, and then builds that activity from the intent to
 * check what it shows. With nothing read or favourited, both entries lead to fail screens whose
 * close button finishes them. After two articles are read and one is favourited, the read list and
 * the favourites list are checked, and a favourites row must open the reading screen. The
 * promotion switch is turned off before each test so that article rows open directly.
 */
package info.zenrotor.reading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/** Job 10: the side menu's favourites and read lists, through the fragment in the main screen. */
public class SideMenuTest extends AppTestBase {
    private MainActivity main;
    private View menu;

    @Before
    public void openMain() {
        // Set before startMain, so the promotion is already off when any article row is clicked.
        MainActivity.scImpl.setActivityOpen(false);
        main = startMain();
        // The fragment's root view is where the entry clicks are looked up, so this must run after
        // the main screen is set up.
        menu = main.getSupportFragmentManager().findFragmentById(R.id.main_menu).getView();
    }

    /**
     * Clicks a menu entry and returns the next started-activity intent that Robolectric recorded,
     * or null if the click started none. Each call consumes that intent from the queue.
     */
    private Intent choose(int entry) {
        menu.findViewById(entry).performClick();
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Assumes the screen's content view has a ListView as its first child; the cast throws
     * ClassCastException otherwise.
     */
    private static ListView list(Activity screen) {
        return (ListView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void emptyEntriesOpenFailScreensThatClose() {
        // On a fresh main screen nothing has been favourited, so this entry must route to the fail
        // screen.
        Intent favourites = choose(R.id.left_relativ1);
        assertEquals(ShoucFailActivity.class.getName(), favourites.getComponent().getClassName());
        Activity fail = Robolectric.buildActivity(ShoucFailActivity.class, favourites).setup().get();
        fail.findViewById(R.id.fail_close).performClick();
        assertTrue(fail.isFinishing());

        Intent read = choose(R.id.left_relativ2);
        assertEquals(ReadFailActivity.class.getName(), read.getComponent().getClassName());
        fail = Robolectric.buildActivity(ReadFailActivity.class, read).setup().get();
        fail.findViewById(R.id.fail_close).performClick();
        assertTrue(fail.isFinishing());
    }

    @Test
    public void readAndFavouritedArticlesAreListedAndOpen() {
        // Two different articles are opened, and the second is favourited from its own reading
        // screen with the add button.
        openArticle(main, 0, 1);
        openArticle(main, 1, 0).findViewById(R.id.reading_add_shouc).performClick();

        Intent read = choose(R.id.left_relativ2);
        assertEquals(ReadBookActivity.class.getName(), read.getComponent().getClassName());
        // After the click and the screen build, the read list and LeftMenuFragment.results both
        // hold the two read articles, in the id order checked here, with idwai 1102 on the entry
        // with id 102.
        assertEquals(2, list(Robolectric.buildActivity(ReadBookActivity.class, read).setup().get()).getAdapter().getCount());
        assertEquals(2, LeftMenuFragment.results.size());
        assertEquals(102, LeftMenuFragment.results.get(0).getId());
        assertEquals(1102, LeftMenuFragment.results.get(0).getIdwai());
        assertEquals(201, LeftMenuFragment.results.get(1).getId());

        Intent favourites = choose(R.id.left_relativ1);
        assertEquals(ShoucActivity.class.getName(), favourites.getComponent().getClassName());
        Activity shouc = Robolectric.buildActivity(ShoucActivity.class, favourites).setup().get();
        ListView rows = list(shouc);
        assertEquals(1, rows.getAdapter().getCount());
        // Only the favourited article is listed. Clicking its row must start the reading screen
        // and leave MainListAdapter.id at 201, which is the same id the read list holds second.
        Intent opened = clickRow(rows, 0);
        assertEquals(ZhengWenActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(201, info.jalvato.bdjjfh28846.zenrotor.adapter.MainListAdapter.id);
    }
}
