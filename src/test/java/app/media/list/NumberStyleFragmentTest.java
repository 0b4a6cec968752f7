/*
 * Checks the number style screen hosted by the launcher, reading every list row as "name: text".
 * There are ten rows labelled "Number Style 1" to "Number Style 10". Each shows the typed input
 * with every digit swapped for that style's character and other characters kept, or all ten digits
 * when the input is blank. DIGITS holds the characters each style is expected to show.
 */
package app.media.list;

import static org.junit.Assert.assertArrayEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.whatsclone.cloneappforwa.R;
import com.whatsclone.cloneappforwa.trident_activity.StatusFolders;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NumberStyleFragmentTest {
    /**
     * Row i holds the characters for style i + 1 in digit order, so charAt(d) is the character
     * expected for digit d.
     */
    private static final String[] DIGITS = {
            "\u24ea\u2780\u2781\u2782\u2783\u2784\u2785\u2786\u2787\u2788",
            "\u24ff\u278a\u278b\u278c\u278d\u278e\u278f\u2790\u2791\u2792",
            "\u24ff\u2776\u2777\u2778\u2779\u277a\u277b\u277c\u277d\u277e",
            "\u24ea\u2460\u2461\u2462\u2463\u2464\u2465\u2466\u2467\u2468",
            "0123456789",
            "\uff10\uff11\uff12\uff13\uff14\uff15\uff16\uff17\uff18\uff19",
            "\u24aa\u2474\u2475\u2476\u2477\u2478\u2479\u247a\u247b\u247c",
            "\u24aa\u2474\u2475\u2476\u2477\u2478\u2479\u247a\u247b\u247c",
            "\u2080\u2081\u2082\u2083\u2084\u2085\u2086\u2087\u2088\u2089",
            "\u24ea\u24f5\u24f6\u24f7\u24f8\u24f9\u24fa\u24fb\u24fc\u24fd"};
    private NumberStyleFragment fragment;

    @Before
    public void openScreen() {
        // This is the fragment that trident_MainActivity adds to numberContainer on its first
        // create.
        fragment = (NumberStyleFragment) StatusFolders.start(true).getSupportFragmentManager().findFragmentById(R.id.numberContainer);
    }

    private String[] rows() {
        // The array length comes from the adapter, so duplicated rows would make a longer array
        // and fail the comparison.
        String[] rows = new String[fragment.styleList.getAdapter().getItemCount()];
        for (int i = 0; i < rows.length; i++) {
            // RecyclerView binds only rows on screen. Scrolling to each position and idling the
            // looper makes its holder exist before it is read.
            fragment.styleList.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            NumberStyleAdapter.StyleHolder holder = (NumberStyleAdapter.StyleHolder) fragment.styleList.findViewHolderForAdapterPosition(i);
            rows[i] = holder.name.getText() + ": " + holder.text.getText();
        }
        return rows;
    }

    @Test
    public void typedDigitsShowInEveryStyle() {
        fragment.searchEdit.setText("4a07");

        String[] expected = new String[10];
        for (int i = 0; i < 10; i++) {
            // Worked case for "4a07": style i expects DIGITS[i].charAt(4), then the letter a
            // unchanged, then charAt(0) and charAt(7). Style 5, whose row holds the plain digits,
            // gives "4a07".
            expected[i] = "Number Style " + (i + 1) + ": " + DIGITS[i].charAt(4) + "a" + DIGITS[i].charAt(0) + DIGITS[i].charAt(7);
        }
        assertArrayEquals(expected, rows());
    }

    @Test
    public void recreatedViewListsEachStyleOnce() {
        // Detaching and attaching tears down and rebuilds the fragment's view while keeping the
        // same fragment instance, so the list setup runs a second time on it.
        fragment.getParentFragmentManager().beginTransaction().detach(fragment).commitNow();
        fragment.getParentFragmentManager().beginTransaction().attach(fragment).commitNow();
        typedDigitsShowInEveryStyle();
    }

    @Test
    public void screenOpensWithAllDigitsInEveryStyleAndBlankInputShowsThemAgain() {
        String[] expected = new String[10];
        for (int i = 0; i < 10; i++) {
            expected[i] = "Number Style " + (i + 1) + ": " + DIGITS[i];
        }
        assertArrayEquals(expected, rows());

        // Non-blank input comes first, so the check below proves the list returns to all digits
        // rather than never having changed.
        fragment.searchEdit.setText("12");
        // Input made only of spaces has to count as blank.
        fragment.searchEdit.setText("  ");

        assertArrayEquals(expected, rows());
    }
}
