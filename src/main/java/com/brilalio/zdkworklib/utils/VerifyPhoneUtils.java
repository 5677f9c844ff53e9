package com.brilalio.zdkworklib.utils;

import java.util.regex.Pattern;

/**
 * Checks and display formatting for telephone numbers and numeric text.
 */
public class VerifyPhoneUtils {

    /** A mainland China mobile number: 11 digits, starting with 1 and then 3 to 9. */
    private static final Pattern CHINA_MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern ELEVEN_DIGITS = Pattern.compile("^\\d{11}$");
    private static final Pattern DIGITS = Pattern.compile("^\\d+$");

    /** True when telephone is a mainland China mobile number, e.g. "13812345678". */
    public static boolean validChinaNumber(String telephone) {
        return telephone != null && CHINA_MOBILE.matcher(telephone).matches();
    }

    /** True when str is one or more decimal digits and nothing else. */
    public static boolean isNumeric(String str) {
        return str != null && DIGITS.matcher(str).matches();
    }

    /**
     * Hides the middle four digits of an 11-digit number for display ("13812345678" becomes
     * "138****5678"). Any other text is returned unchanged.
     */
    public static String settingphone(String telephone) {
        if (telephone == null || !ELEVEN_DIGITS.matcher(telephone).matches()) {
            return telephone;
        }
        return telephone.substring(0, 3) + "****" + telephone.substring(7);
    }
}
