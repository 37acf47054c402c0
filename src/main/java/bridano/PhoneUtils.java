/*
 * Wraps the phone-number library, parsing numbers in international form and naming a code's
 * country.
 */
package bridano;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber.PhoneNumber;
import java.util.Locale;

final class PhoneUtils
{
    // A number in international form, or null where it has no known country code.
    static PhoneNumber parse(String number)
    {
        try
        {
            // The unknown region "ZZ" leaves no default country, so only numbers written with a
            // leading + parse.
            return PhoneNumberUtil.getInstance().parse(number, "ZZ");
        }
        catch (NumberParseException e)
        {
            return null;
        }
    }

    static String countryCode(String number)
    {
        PhoneNumber parsed = parse(number);

        // For "+79161234567" this gives "+7"; unparsed input gives the empty string.
        return parsed == null ? "" : "+" + parsed.getCountryCode();
    }

    // The name of the country of a code such as "+7", in the interface language.
    static String countryName(String code)
    {
        // code must be + followed by digits, as countryCode returns it; "+7" gives the region for
        // code 7, named in the language of Settings.language.
        String region = PhoneNumberUtil.getInstance().getRegionCodeForCountryCode(Integer.parseInt(code.substring(1)));

        return new Locale("", region).getDisplayCountry(new Locale(Settings.language));
    }
}
