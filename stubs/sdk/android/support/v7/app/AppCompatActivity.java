/*
 * Stand-in for appcompat-v7's android.support.v7.app.AppCompatActivity. The real AAR needs its
 * compiled resources and a Theme.AppCompat, which this build does not have. The app uses only the
 * members it inherits from FragmentActivity, so this is a plain FragmentActivity.
 */
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;

/**
 * An activity with the support library's fragment and permission-result support.
 */
public class AppCompatActivity extends FragmentActivity {
}
