/*
 * Static helpers: a format check for phone numbers and a shortcut that opens the login screen from
 * any context.
 */
package com.prinevia.dept.util;

import android.content.Context;
import android.content.Intent;

import com.prinevia.dept.LoginAppActivity;

public final class PhoneUtil {

    /**
     * A mainland mobile number: 11 digits, starting with 13 to 19.
     */
    public static boolean isPhoneNumber(String phone) {
        // Null returns false before matching; matches() must fit the whole string, so a
        // seven-digit "1380013" fails.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    public static void startLoginActivity(Context context) {
        context.startActivity(new Intent(context, LoginAppActivity.class));
    }
}
