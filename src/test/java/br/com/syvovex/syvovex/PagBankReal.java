/*
 * Lets the app build its PagBank provider in tests; the context is ignored, and the activity
 * supplier is kept but never invoked here.
 */
package br.com.syvovex.syvovex;

import android.content.Context;

import app.payment.PaymentProvider;

import kotlin.jvm.functions.Function0;

/**
 * Test double for the PagBank bridge that this build leaves out. It answers as provider 0, like
 * the fallback, so the other tests keep their texts.
 */
public class PagBankReal extends PaymentProvider {
    public final Function0 activity;

    public PagBankReal(final Context context, final Function0 activity) {
        super(0);
        this.activity = activity;
    }
}
