package cn.cylemex.redchina.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import cn.cylemex.redchina.AppTestCase;
import cn.cylemex.redchina.R;
import cn.cylemex.redchina.ui.fragment.MyFragment;
import cn.cylemex.redchina.ui.fragment.RedBabyFragment;
import cn.cylemex.redchina.ui.fragment.RedCircleFragment;
import cn.cylemex.redchina.ui.fragment.RedKnowledgeFragment;
import cn.cylemex.redchina.ui.fragment.RedVenueFragment;
import cn.cylemex.redchina.util.Intents;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Launches MainActivity through the intent the app itself builds and checks its five tabs. The row
 * of views in tab_layout and the fragments in main_layout must line up with TABS, with exactly one
 * tab selected and only its fragment visible. The My tab's views then lead to the personal info
 * and settings screens.
 */
public class MainActivityTest extends AppTestCase {

    /**
     * Order matters: index i is the fragment class expected at tab position i and the tab layout's
     * i-th child.
     */
    private static final Class<?>[] TABS = {RedVenueFragment.class, RedKnowledgeFragment.class, RedBabyFragment.class,
            RedCircleFragment.class, MyFragment.class};

    private static MainActivity launchMain(Intent extras) {
        // A plain host activity lets Intents.launchMain build its intent; the captured intent then
        // gets the test's extras and starts MainActivity for real.
        Activity launcher = Robolectric.setupActivity(Activity.class);
        Intents.launchMain(launcher);
        Intent intent = shadowOf(launcher).getNextStartedActivity().putExtras(extras);
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /** The tab fragments (libraries add their own). */
    private static List<Fragment> tabFragments(MainActivity activity) {
        List<Fragment> fragments = new ArrayList<>();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // The container id is the filter: fragments in any other container, or in none, are
            // skipped, so the size check below sees only tabs.
            if (fragment.getId() == R.id.main_layout) {
                fragments.add(fragment);
            }
        }
        return fragments;
    }

    /** Only the tab at position is selected and only its fragment is shown. */
    private static void assertTab(MainActivity activity, int position) {
        // Tab clicks commit fragment transactions that may still be pending; running them first
        // makes isHidden reflect the latest click.
        activity.getSupportFragmentManager().executePendingTransactions();
        ViewGroup tabLayout = (ViewGroup) activity.findViewById(R.id.tab_layout);
        List<Fragment> fragments = tabFragments(activity);
        assertEquals(TABS.length, tabLayout.getChildCount());
        assertEquals(TABS.length, fragments.size());
        for (int i = 0; i < TABS.length; i++) {
            assertEquals(i == position, tabLayout.getChildAt(i).isSelected());
            assertEquals(TABS[i], fragments.get(i).getClass());
            // All five fragments already exist on the first check, so switching tabs only hides
            // and shows them.
            assertEquals(i != position, fragments.get(i).isHidden());
        }
    }

    @Test
    public void tabsSwitchFragmentsAndSelection() {
        MainActivity activity = launchMain(new Intent());
        assertTab(activity, 0);
        // Ends back on tab 0, so a return to a fragment that was created and then hidden is
        // covered too.
        for (int position : new int[]{3, 2, 0}) {
            ((ViewGroup) activity.findViewById(R.id.tab_layout)).getChildAt(position).performClick();
            assertTab(activity, position);
        }
    }

    @Test
    public void myTabOpensPersonalInfoAndSettings() {
        // EXTRA_FRAGMENT_POSITION 4 opens the screen directly on the My tab, the last entry of
        // TABS.
        MainActivity activity = launchMain(new Intent().putExtra(Intents.EXTRA_FRAGMENT_POSITION, 4));
        assertTab(activity, 4);
        View myView = tabFragments(activity).get(4).getView();

        myView.findViewById(R.id.edit_personal_info_layout).performClick();
        assertEquals(PersonalInfoActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        myView.findViewById(R.id.setting_img).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), intent.getComponent().getClassName());
        // Starting SettingActivity from the captured intent checks that it opens with its own
        // content, found through a single row's text.
        Activity setting = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
        ArrayList<View> rows = new ArrayList<>();
        setting.findViewById(R.id.content_layout).findViewsWithText(rows, "检查更新", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, rows.size());  // its layout is shown
    }
}
