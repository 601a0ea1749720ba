/*
 * Builds a formatter with a long date and a medium time for the first locale of the app's current
 * configuration, falling back to Locale.CHINA when that lookup gives null. DateUtils wraps it in a
 * lazy value, so it is built on first use.
 */
package app.ui;

import cancellable.AppContext;

import androidx.core.os.ConfigurationCompat;

import java.text.DateFormat;
import java.util.Locale;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DateTimeInstanceFactory extends Lambda implements Function0 {
    public static final DateTimeInstanceFactory INSTANCE = new DateTimeInstanceFactory();

    @Override
    public final Object invoke() {
        Locale locale = ConfigurationCompat.getLocales(AppContext.getApp().getResources().getConfiguration()).get(0);
        return DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.MEDIUM, locale == null ? Locale.CHINA : locale);
    }

    public DateTimeInstanceFactory() {
        super(0);
    }
}
