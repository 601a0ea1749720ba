package app.ui;

import cancellable.AppContext;

import g0.f_2;

import java.text.DateFormat;
import java.util.Locale;

import q5.a_2;

import r5.k_2;

public final class DateTimeInstanceFactory extends k_2 implements a_2 {
    public static final DateTimeInstanceFactory INSTANCE = new DateTimeInstanceFactory();

    @Override
    public final Object c() {
        Locale locale = f_2.a(AppContext.getApp().getResources().getConfiguration()).a.get();
        // Uses a long date style (1) with a medium time style (2). If the configuration yields no
        // locale, Locale.CHINA is used instead.
        return DateFormat.getDateTimeInstance(1, 2, locale == null ? Locale.CHINA : locale);
    }

    public DateTimeInstanceFactory() {
        super(0);
    }
}
