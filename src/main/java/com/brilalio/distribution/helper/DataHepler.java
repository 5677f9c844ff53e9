/*
 * Formats doubles as fixed-decimal strings with a chosen rounding mode, counts integer digits, and
 * strips trailing fraction zeros. subZeroAndDot(double, int) formats first and then trims, using
 * the default locale's separator so it matches what DecimalFormat produced.
 */
package com.brilalio.distribution.helper;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

public class DataHepler {
    public static  String doubleToString(double num) {
        // Always eight decimals, rounded half up, e.g. 1.5 gives "1.50000000".
        DecimalFormat decimalFormat = new DecimalFormat("0.00000000");
        decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
        return decimalFormat.format(num);
    }
    /**
     * 将小数四舍五入并格式化为指定位数
     */
    public static String doubleToString(double num, int decimal_point_num) {

        // A zero or negative count skips the loop and uses pattern "0", so 2.5 gives "3".
        StringBuffer stringBuffer = new StringBuffer();
        for(int i=0; i<decimal_point_num;i++) {
            stringBuffer.append("0");
        }
        // The pattern has one '0' per requested decimal. With zero decimals it is "0" with
        // no decimal point.
        DecimalFormat decimalFormat = new DecimalFormat(decimal_point_num > 0 ? "0."+stringBuffer.toString() : "0");
        decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
        return decimalFormat.format(num);
    }

    /**
     * 按指定舍入方式将小数格式化为指定位数
     */
    public static String doubleToStringWithRoundingMode(double num, int decimal_point_num, RoundingMode roundingMode) {

        StringBuffer stringBuffer = new StringBuffer();
        for(int i=0; i<decimal_point_num;i++) {
            stringBuffer.append("0");
        }
        // Same pattern building as doubleToString, but the caller picks the rounding mode, e.g.
        // FLOOR turns 1.239 at two places into "1.23".
        DecimalFormat decimalFormat = new DecimalFormat(decimal_point_num > 0 ? "0."+stringBuffer.toString() : "0");
        decimalFormat.setRoundingMode(roundingMode);
        return decimalFormat.format(num);
    }

    /**
     * 获取double整数部分的位数
     */
    public static int gainDoubleDigits(double dnum) {
        // 去小数位
       int inum = (int)dnum;
       int digits = 0;
       // The cast drops the fraction, e.g. 123.9 becomes 123 and gives 3; values below 1,
       // including all negatives, give 0.
       while (inum > 0) {
           // 去尾数
           inum = inum / 10;
           digits++;
       }
       return digits;
    }

    /**
     * 使用java正则表达式去掉多余的.与0
     */
    public static String subZeroAndDot(double num, int decimal_point_num) {
        String s = doubleToString(num,decimal_point_num);
        // DecimalFormat was built for the default locale, so this separator is the one in s, e.g.
        // ',' in some locales.
        char sep = new DecimalFormatSymbols().getDecimalSeparator();
        if (s.indexOf(sep) > 0) {
            // Zeros are stripped only when the decimal separator follows the first character, so
            // "100" keeps its zeros. For example, "1.2300" becomes "1.23" and "1.000" becomes "1".
            s = s.replaceAll("0+?$", "");//去掉多余的0
            if (s.charAt(s.length() - 1) == sep) {
                s = s.substring(0, s.length() - 1);//如最后一位是小数点则去掉
            }
        }
        return s;
    }

    /**
     * 使用java正则表达式去掉多余的.与0
     */
    public static String subZeroAndDot(String s) {
        // Only '.' is recognised here, e.g. "2.500" gives "2.5" and "3.0" gives "3".
        if (s.indexOf(".") > 0) {
            s = s.replaceAll("0+?$", "");//去掉多余的0
            s = s.replaceAll("[.]$", "");//如最后一位是.则去掉
        }
        return s;
    }
}
