package com.mivino.applibrary.base;

import android.support.v7.app.AppCompatActivity;

/**
 * Root of the app's activities; the type parameter names the concrete activity class.
 */
public abstract class ApiActivity<SelfReferal extends ApiActivity<SelfReferal>> extends AppCompatActivity {
}
