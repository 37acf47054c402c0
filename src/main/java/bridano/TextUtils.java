/*
 * Checks and reshapes user input: phone numbers into bare digits or display form, plus simple
 * checks on addresses and passwords.
 */
package bridano;

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber.PhoneNumber;

final class TextUtils
{
    static String cleanPhone(String phone)
    {
        StringBuffer clean = new StringBuffer();

        for (int i = 0; i < phone.length(); i++)
        {
            char c = phone.charAt(i);

            // Keeps digits and only a leading '+': "+49 (30) 123" becomes "+4930123" and "8+7"
            // becomes "87".
            if ((c >= '0' && c <= '9') || (c == '+' && clean.length() == 0))
                clean.append(c);
        }

        return clean.toString();
    }

    // The display form of a stored phone, such as "+7 916 123-45-67".
    static String formatPhone(String phone)
    {
        PhoneNumber number = PhoneUtils.parse(phone);

        // Text the parser rejects is shown as typed.
        return number == null ? phone : PhoneNumberUtil.getInstance().format(number, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL);
    }

    // Whether the text is an address "name@domain": both parts there, and no second @.
    static boolean isValidAddress(String text)
    {
        int atpos = text.indexOf('@');

        // "a@b" passes; "@b", "a@" and "a@b@c" fail.
        return atpos > 0 && atpos < text.length() - 1 && text.indexOf('@', atpos + 1) == -1;
    }

    // The rule that string 123 states.
    static boolean isValidPassword(String password)
    {
        // "secret1" passes, "abc" does not.
        return password.length() >= 6;
    }
}
