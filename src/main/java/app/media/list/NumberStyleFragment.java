/*
 * Displays one sample line per digit style and rewrites all of them as the user types.
 * onCreateView sizes the search box from the screen size, fills styles with ten named digit sets
 * and hands the list to NumberStyleAdapter. NumberTextWatcher then replaces every ASCII digit in
 * the typed text with the matching character of each set, stores the result in that style's text
 * field and refreshes the adapter. The style list and the watcher's digit table are matched by
 * index, so both must keep the same order and exactly ten entries. context is taken in onCreate,
 * which the fragment lifecycle runs before onCreateView.
 */
package app.media.list;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.whatsclone.cloneappforwa.R;

import app.media.style.NumberStyle;

import java.util.ArrayList;

public class NumberStyleFragment extends Fragment {
    public Context context;
    public EditText searchEdit;
    public LinearLayout searchBox;
    public ImageView searchIcon;
    public NumberStyleAdapter adapter;
    /**
     * Shared by the adapter and the watcher; the watcher rewrites each entry's text in place
     * instead of building a new list.
     */
    public ArrayList<NumberStyle> styles = new ArrayList<>();
    public RecyclerView styleList;
    /**
     * Scratch value for the conversion in progress; after each keystroke only the last style's
     * result remains here.
     */
    public String convertedText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_number, container, false);
        this.searchBox = view.findViewById(R.id.linerEdit);
        this.searchEdit = view.findViewById(R.id.edtText);
        this.searchEdit.addTextChangedListener(new NumberTextWatcher());
        this.styleList = view.findViewById(R.id.recycler_view_fancytextgenerator);
        this.searchIcon = view.findViewById(R.id.searchicon);
        // Sizes scale with the screen: the box is 940/1080 of the width and 100/1920 of the
        // height, so on a 720 × 1280 display it is 720*940/1080 = 626 px wide (integer division
        // truncates) and 1280*100/1920 = 66 px tall; multiplying before dividing keeps precision
        // that dividing first would lose.
        LinearLayout.LayoutParams searchBoxParams = new LinearLayout.LayoutParams((view.getResources().getDisplayMetrics().widthPixels * 940) / 1080, (view.getResources().getDisplayMetrics().heightPixels * 100) / 1920);
        searchBoxParams.gravity = Gravity.CENTER_HORIZONTAL;
        // Top margin is 30/1920 of the screen height, 20 px on a 1280-high display.
        searchBoxParams.setMargins(0, (view.getResources().getDisplayMetrics().heightPixels * 30) / 1920, 0, 0);
        this.searchBox.setLayoutParams(searchBoxParams);
        this.searchIcon.setLayoutParams(new LinearLayout.LayoutParams((view.getResources().getDisplayMetrics().widthPixels * 112) / 1080, (view.getResources().getDisplayMetrics().heightPixels * 100) / 1920));
        // Uses the Activity stored in onCreate.
        this.styleList.setLayoutManager(new LinearLayoutManager(this.context, LinearLayoutManager.VERTICAL, false));
        // Cleared first so a view recreated for the same fragment instance does not add the ten
        // styles a second time.
        styles.clear();
        // The string after the label holds ten characters, one per digit 0 to 9 by position; the
        // watcher's table repeats the same strings in the same order.
        styles.add(new NumberStyle("Number Style 1", "\u24ea\u2780\u2781\u2782\u2783\u2784\u2785\u2786\u2787\u2788"));
        styles.add(new NumberStyle("Number Style 2", "\u24ff\u278a\u278b\u278c\u278d\u278e\u278f\u2790\u2791\u2792"));
        styles.add(new NumberStyle("Number Style 3", "\u24ff\u2776\u2777\u2778\u2779\u277a\u277b\u277c\u277d\u277e"));
        styles.add(new NumberStyle("Number Style 4", "\u24ea\u2460\u2461\u2462\u2463\u2464\u2465\u2466\u2467\u2468"));
        styles.add(new NumberStyle("Number Style 5", "0123456789"));
        styles.add(new NumberStyle("Number Style 6", "\uff10\uff11\uff12\uff13\uff14\uff15\uff16\uff17\uff18\uff19"));
        styles.add(new NumberStyle("Number Style 7", "\u24aa\u2474\u2475\u2476\u2477\u2478\u2479\u247a\u247b\u247c"));
        styles.add(new NumberStyle("Number Style 8", "\u24aa\u2474\u2475\u2476\u2477\u2478\u2479\u247a\u247b\u247c"));
        styles.add(new NumberStyle("Number Style 9", "\u2080\u2081\u2082\u2083\u2084\u2085\u2086\u2087\u2088\u2089"));
        styles.add(new NumberStyle("Number Style 10", "\u24ea\u24f5\u24f6\u24f7\u24f8\u24f9\u24fa\u24fb\u24fc\u24fd"));
        this.adapter = new NumberStyleAdapter(this.styles, this.context);
        this.styleList.setAdapter(this.adapter);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = getActivity();
    }

    public class NumberTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String input = s.toString();
            // Empty or whitespace-only input falls back to "0123456789", so each row shows its
            // whole digit set instead of going blank.
            if (input.trim().length() == 0) {
                input = "0123456789";
            }
            // Entry i here must equal the digit string of styles.get(i), since the loop below
            // writes style i's result into that entry.
            String[] digitSets = {"\u24ea\u2780\u2781\u2782\u2783\u2784\u2785\u2786\u2787\u2788",
                    "\u24ff\u278a\u278b\u278c\u278d\u278e\u278f\u2790\u2791\u2792",
                    "\u24ff\u2776\u2777\u2778\u2779\u277a\u277b\u277c\u277d\u277e",
                    "\u24ea\u2460\u2461\u2462\u2463\u2464\u2465\u2466\u2467\u2468", "0123456789",
                    "\uff10\uff11\uff12\uff13\uff14\uff15\uff16\uff17\uff18\uff19",
                    "\u24aa\u2474\u2475\u2476\u2477\u2478\u2479\u247a\u247b\u247c",
                    "\u24aa\u2474\u2475\u2476\u2477\u2478\u2479\u247a\u247b\u247c",
                    "\u2080\u2081\u2082\u2083\u2084\u2085\u2086\u2087\u2088\u2089",
                    "\u24ea\u24f5\u24f6\u24f7\u24f8\u24f9\u24fa\u24fb\u24fc\u24fd"};
            // Fixed at ten because both the table and styles hold exactly ten entries; a mismatch
            // would index past one of them.
            for (int style = 0; style < 10; style++) {
                // Each style starts again from the typed input, not from the previous style's
                // output.
                NumberStyleFragment.this.convertedText = input;
                for (int digit = 0; digit < 10; digit++) {
                    // Digit d is replaced everywhere by character d of the set, going 0 to 9 in
                    // turn; with the set "0123456789" the input "a12" stays "a12", while another
                    // set yields "a" followed by its characters at index 1 and 2. Each pattern is
                    // a single ASCII digit, so replaceAll's regex matching treats it literally.
                    NumberStyleFragment.this.convertedText = NumberStyleFragment.this.convertedText.replaceAll(String.valueOf("0123456789".charAt(digit)), String.valueOf(digitSets[style].charAt(digit)));
                }
                NumberStyleFragment.this.styles.get(style).text = NumberStyleFragment.this.convertedText;
            }
            // One full refresh after all ten rows are rewritten, since every row's text may have
            // changed.
            NumberStyleFragment.this.adapter.notifyDataSetChanged();
        }
    }
}
