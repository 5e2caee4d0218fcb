/*
 * Counts the UTF-16 chars in the entered text that fall in 0x4E00 to 0x9FA5 and shows the total,
 * with buttons for select-all and clear. Touches are intercepted to hide the soft keyboard when
 * the focused view should lose it.
 */
package com.garbenex.tool;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class HanziVC extends AppCompatActivity {
    private EditText inputET;
    private TextView resultTV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//禁止横屏
        setContentView(R.layout.activity_hanzi_vc);
        getSupportActionBar().setTitle("汉字数统计");
        inputET = findViewById(R.id.input_et);
        resultTV = findViewById(R.id.result_TV);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (KeyboardUtils.isShouldHideKeyBord(v, ev)) {
                KeyboardUtils.hideKeyBoards(v);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    public void clickBtn(View v){
        int id = v.getId();
        if (id == R.id.allselect_btn) {
            inputET.selectAll();
        } else if (id == R.id.clear_btn) {
            inputET.setText("");
            resultTV.setText("暂无统计结果");
        } else if (id == R.id.jisuan_btn) {
            if(inputET.getText().toString().isEmpty()){
                Toast.makeText(this, "请输入要计算的文本内容！", Toast.LENGTH_SHORT).show();
                return;
            }
            char[] textCharArray = inputET.getText().toString().toCharArray();
            int count = 0;
            // Only chars inside the range count: "你好, ab" gives 2. Characters stored as surrogate
            // pairs fall outside it and are not counted.
            for (char ch : textCharArray) {
                if ((ch >= 0x4E00) && (ch <= 0x9FA5)){ // 汉字Unicode值在0x4E00-0x9FA5这段
                    count++;
                }
            }
            resultTV.setText("汉字数总计："+count+"个");
        }
    }
}
