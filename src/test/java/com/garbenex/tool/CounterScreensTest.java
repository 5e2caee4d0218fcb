/*
 * Exercises the two text counters, HanziVC and FuhaoVC, through their shared input, calculate,
 * select-all and clear controls, and checks each screen's action-bar title, JieshaoVC included.
 * Counting runs on the calculate click and writes its total to result_TV. A touch outside the
 * focused input on either counter must hide the soft keyboard.
 */
package com.garbenex.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CounterScreensTest {

    /**
     * Both counters use these view ids, so one helper serves both: set the text, click calculate,
     * read the result.
     */
    private static String count(AppCompatActivity screen, String text) {
        ((EditText) screen.findViewById(R.id.input_et)).setText(text);
        screen.findViewById(R.id.jisuan_btn).performClick();
        return ((TextView) screen.findViewById(R.id.result_TV)).getText().toString();
    }

    @Test
    public void hanziCountsHanziAndButtonsSelectClearAndAskForText() {
        HanziVC screen = Robolectric.buildActivity(HanziVC.class).setup().get();
        assertEquals("汉字数统计", screen.getSupportActionBar().getTitle());
        EditText input = screen.findViewById(R.id.input_et);
        TextView result = screen.findViewById(R.id.result_TV);
        assertEquals("暂无统计结果", result.getText().toString());

        // Clicking with an empty input is expected to raise a toast rather than count.
        screen.findViewById(R.id.jisuan_btn).performClick();
        assertEquals("请输入要计算的文本内容！", ShadowToast.getTextOfLatestToast());

        // 0x4DFF and 0x9FA6 lie just outside the counted range.
        assertEquals("汉字数总计：2个", count(screen, "a汉字1\u4DFF\u9FA6"));
        // Select-all must span the whole input, from 0 to its length.
        screen.findViewById(R.id.allselect_btn).performClick();
        assertEquals(0, input.getSelectionStart());
        assertEquals(input.length(), input.getSelectionEnd());
        // Clear empties the input and puts the placeholder back in the result.
        screen.findViewById(R.id.clear_btn).performClick();
        assertEquals("", input.getText().toString());
        assertEquals("暂无统计结果", result.getText().toString());
    }

    @Test
    public void fuhaoCountsAllButHanziAndAsciiLetters() {
        FuhaoVC screen = Robolectric.buildActivity(FuhaoVC.class).setup().get();
        assertEquals("符号数统计", screen.getSupportActionBar().getTitle());
        // In Ab1， the digit and the full-width comma count and the two letters do not, giving 2.
        assertEquals("符号数总计：2个", count(screen, "Ab1，"));
        // Digits, spaces and newlines count; a-z, A-Z and hanzi do not.
        assertEquals("符号数总计：5个", count(screen, "zZ 9\n汉@["));
        screen.findViewById(R.id.clear_btn).performClick();
        assertEquals("暂无统计结果", ((TextView) screen.findViewById(R.id.result_TV)).getText().toString());
    }

    @Test
    public void touchOutsideFocusedInputHidesKeyboardOnBothCounters() {
        for (Class<? extends AppCompatActivity> type : new Class[]{HanziVC.class, FuhaoVC.class}) {
            AppCompatActivity screen = Robolectric.buildActivity(type).setup().get();
            EditText input = screen.findViewById(R.id.input_et);
            InputMethodManager imm = (InputMethodManager) screen.getSystemService(Context.INPUT_METHOD_SERVICE);
            input.requestFocus();
            // Robolectric's activity reports as focused only the view a test names.
            shadowOf(screen).setCurrentFocus(input);
            // The keyboard has to be showing first, or its hiding could not be seen.
            imm.showSoftInput(input, 0);
            int[] at = new int[2];
            // Window coordinates, the same frame as the touch points the activity receives below.
            input.getLocationInWindow(at);

            // A touch at the input's centre leaves the keyboard up.
            screen.dispatchTouchEvent(down(at[0] + input.getWidth() / 2f, at[1] + input.getHeight() / 2f));
            assertTrue(shadowOf(imm).isSoftInputVisible());
            // Five pixels past the bottom edge is outside; the margin keeps the point off the edge
            // itself, which KeyboardUtils still counts as inside.
            screen.dispatchTouchEvent(down(at[0] + input.getWidth() / 2f, at[1] + input.getHeight() + 5));
            assertFalse(shadowOf(imm).isSoftInputVisible());
        }
    }

    /**
     * A bare ACTION_DOWN with its down and event times both at now and no meta state.
     */
    private static MotionEvent down(float x, float y) {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
    }

    @Test
    public void jieshaoOpensWithItsTitle() {
        JieshaoVC screen = Robolectric.buildActivity(JieshaoVC.class).setup().get();
        assertEquals("时间戳介绍", screen.getSupportActionBar().getTitle());
    }
}
