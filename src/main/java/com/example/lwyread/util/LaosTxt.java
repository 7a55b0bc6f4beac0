/*
 * Strips ASCII letters, digits, underscores, spaces and some punctuation, leaving other characters
 * such as Lao script.
 */
package com.example.lwyread.util;

public class LaosTxt {

    /**
     * 移除老挝语文本中的字母、数字、常见半角符号和空格.
     */
    public static String filterLaos(String input) {

        input = input.trim();
        // Underscores are also in the class, so "ກ_a1?" becomes "ກ".
        String regEx = "[A-Z_a-z_0-9_?_:_,_\\-_%_ _._/]";
        String filtered = input.replaceAll(regEx, "");
        return filtered.replace(" ", "");
    }
}
