/*
 * Validates a phone number and shows a toast with the reason when it is rejected.
 */
package com.valvotra.xiaochong.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PhoneValidator {

    //判断是否是一个手机号码
    public static boolean isValidPhone(String phoneNumber) {
        if (phoneNumber.isEmpty()) {
            ToastUtils.show("请输入手机号码");
            return false;
        }
        if (!matchesPhonePattern(phoneNumber)) {
            ToastUtils.show("请输入正确的手机号码");
            return false;
        }
        return matchesPhonePattern(phoneNumber);
    }

    private static boolean matchesPhonePattern(String phoneNumber) {
        // The number must be 11 digits starting with 1, and the second digit picks from the listed
        // ranges; dashes are removed first, so "138-1234-5678" is checked as "13812345678".
        String regex = "^1(3[0-9]|4[57]|5[0-35-9]|8[0-9]|7[0-9])\\d{8}$";
        phoneNumber = phoneNumber.replaceAll("-", "");
        Pattern regexp = Pattern.compile(regex);
        Matcher m = regexp.matcher(phoneNumber);

        return m.matches();
    }
}
