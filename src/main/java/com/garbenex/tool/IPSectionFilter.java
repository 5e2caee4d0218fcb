/*
 * An InputFilter that allows an edit only if the resulting text parses as an integer from 1 to 50
 * and the inserted text is all decimal digits; otherwise the edit is replaced with nothing.
 */
package com.garbenex.tool;

import android.text.InputFilter;
import android.text.Spanned;

/**
 *
 * 自定义EditText的过滤器，限制用户只能输入1到50的数字
 */
public class IPSectionFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // source: 即将输入的字符
        // dest: 原内容
        // dstart: 即将插入的位置
        String sourceText = source.toString();
        String destText = dest.toString();
        // Stops a leading zero from being typed.
        if (dstart == 0 && "0".equals(source)) return "" ;
        StringBuilder sb = new StringBuilder();
        // Builds the text as it would be after the edit. With dest "5", typing "9" gives "59",
        // which is rejected; typing "0" gives "50", which is accepted. Deleting everything gives
        // "", which fails to parse and returns "", the same as the deletion itself.
        sb.append(destText.substring(0, dstart)).append(sourceText).append(destText.substring(dend,destText.length()));
        try {
            if (Integer.parseInt(sb.toString()) > 50)  return "";
            if(Integer.parseInt(sb.toString()) == 0) return "";
        }catch (Exception ignored){
            return "";
        }
        if (!sourceText.matches("\\p{Nd}+")) return  "";
        // Re-parsing turns any Unicode decimal digits into ASCII digits.
        return  Integer.parseInt(sourceText)+"";

    }

}
