/*
 * Checks that IPSectionFilter lets an EditText hold only a whole number from 1 to 50, judging each
 * edit by the text it would leave.
 */
package com.garbenex.tool;

import static org.junit.Assert.assertEquals;

import android.text.InputFilter;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IPSectionFilterTest {

    /**
     * Each key is appended as its own edit, so the filter sees it against the text already typed.
     */
    private static String typed(String... keys) {
        EditText input = new EditText(RuntimeEnvironment.getApplication());
        input.setFilters(new InputFilter[]{new IPSectionFilter()});
        for (String key : keys) {
            input.append(key);
        }
        return input.getText().toString();
    }

    @Test
    public void acceptsOnlyOneToFifty() {
        assertEquals("50", typed("5", "0"));
        assertEquals("5", typed("5", "1"));
        assertEquals("", typed("0"));
        assertEquals("", typed("a"));
        // Inserted in one edit, 07 leaves only 7.
        assertEquals("7", typed("07"));
        assertEquals("", typed("-5"));

        EditText input = new EditText(RuntimeEnvironment.getApplication());
        input.setFilters(new InputFilter[]{new IPSectionFilter()});
        input.setText("30");
        input.selectAll();
        // Replacing the selected 30 with 4 is judged as 4 and kept; a minus in front is refused.
        input.getText().replace(input.getSelectionStart(), input.getSelectionEnd(), "4");
        assertEquals("4", input.getText().toString());
        input.getText().insert(0, "-");
        assertEquals("4", input.getText().toString());
    }
}
