/*
 * Returns LanguageCodeResolver's code for the LocaleHolder locale, except that any Portuguese
 * locale gives "pt_br".
 */
package app.permission;

import android.text.TextUtils;

import app.parser.LanguageCodeResolver;
import locale.LocaleHolder;

import java.util.Locale;

public final class LocaleUtils {
   public static String getLocaleKey() {
      Locale locale = LocaleHolder.getLocale();
      String language = locale.getLanguage();
      String code = LanguageCodeResolver.languageCode(locale);
      return TextUtils.equals("pt", language) ? "pt_br" : code;
   }
}
