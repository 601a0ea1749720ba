package app.ui;

import cancellable.AppContext;

import g0.f_2;

import java.text.DateFormat;
import java.util.Locale;

import q5.a_2;

import r5.k_2;

public final class DateInstanceFactory extends k_2 implements a_2 {
    public static final DateInstanceFactory INSTANCE = new DateInstanceFactory();

    @Override
    public final Object c() {
        Locale locale = f_2.a(AppContext.getApp().getResources().getConfiguration()).a.get();
        // Style 1 is DateFormat.LONG. If the configuration yields no locale, Locale.CHINA is used
        // instead.
        return DateFormat.getDateInstance(1, locale == null ? Locale.CHINA : locale);
    }

    public DateInstanceFactory() {
        super(0);
    }
}
