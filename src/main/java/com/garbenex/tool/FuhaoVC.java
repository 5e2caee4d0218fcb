/*
 * Counts the characters in the entered text that are neither in the range 0x4E00 to 0x9FA5 nor
 * ASCII letters, so digits, punctuation, spaces and line breaks all count. A single click handler
 * serves the select-all, clear and count buttons, and touches are intercepted to hide the soft
 * keyboard.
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

public class FuhaoVC extends AppCompatActivity {
    private EditText inputET;
    private TextView resultTV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//禁止横屏
        setContentView(R.layout.activity_fuhao_vc);
        getSupportActionBar().setTitle("符号数统计");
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

    /**
     * One handler for three buttons, told apart by view id; any other id does nothing.
     */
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
            // Counting is per UTF-16 char: "Hi, 你好1" counts ',', ' ' and '1' for 3. A character
            // outside the Basic Multilingual Plane is two surrogate chars, both outside the range,
            // so it counts 2.
            char[] textCharArray = inputET.getText().toString().toCharArray();
            int count = 0;
            for (char ch : textCharArray) {
                if ((ch < 0x4E00) || (ch > 0x9FA5)){ // 汉字Unicode值在0x4E00-0x9FA5这段，其它的都算作标点/英文字母数字
                    if(!((ch >= 'a' && ch <= 'z') || (ch >= 'A' && ch <= 'Z'))){  //英文字符a-z，A-Z不计入
                        count++;
                    }
                }
            }
            resultTV.setText("符号数总计："+count+"个");
        }
    }
}
