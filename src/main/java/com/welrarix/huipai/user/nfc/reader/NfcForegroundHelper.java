/*
 * Hooks an activity into Android NFC foreground dispatch so that tags offering IsoDep or NfcF are
 * delivered to that activity while it is in front. The constructor takes the default adapter and a
 * pending intent that relaunches the same activity class as single-top, so tag intents reach the
 * running instance. The platform expects enableForeground from onResume and disableForeground from
 * onPause. Incoming intents go through processTagIntent, which hands any tag to NfcTagReader.
 */
package com.welrarix.huipai.user.nfc.reader;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.nfc.tech.NfcF;

import com.welrarix.huipai.user.nfc.card.CardReadCallback;
import com.welrarix.huipai.user.nfc.card.NfcTagReader;

public final class NfcForegroundHelper {

    private final Activity activity;
    private NfcAdapter nfcAdapter;
    private PendingIntent pendingIntent;
    private static String[][] techLists;
    /**
     * Built once in the static block and shared by every helper instance.
     */
    private static IntentFilter[] intentFilters;

    public NfcForegroundHelper(Activity activity) {
        this.activity = activity;
        // Null when the device has no NFC hardware; every method below checks for that.
        nfcAdapter = NfcAdapter.getDefaultAdapter(activity);
        pendingIntent = PendingIntent.getActivity(activity, 0,
                new Intent(activity, activity.getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);
    }

    /**
     * Returns false when the intent carries no tag, so a caller can tell NFC intents from other
     * launches; the callback is passed on unchanged.
     */
    public static boolean processTagIntent(Intent intent, CardReadCallback callback) {
        Tag tagFromIntent = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        if (tagFromIntent != null) {
            NfcTagReader.readTag(tagFromIntent, callback);
            return true;
        }
        return false;
    }

    public final void disableForeground() {
        if (nfcAdapter != null) {
            nfcAdapter.disableForegroundDispatch(activity);
        }
    }

    public final void enableForeground() {
        if (nfcAdapter != null) {
            nfcAdapter.enableForegroundDispatch(activity, pendingIntent, intentFilters, techLists);
        }
    }

    // -1: no NFC hardware, 0: NFC disabled, 1: NFC enabled
    public final int getNfcStatus() {
        if (nfcAdapter == null) {
            return -1;
        }
        if (nfcAdapter.isEnabled()) {
            return 1;
        }
        return 0;
    }

    static {
        try {
            // Each inner array lists technologies that must all be present, and the outer array
            // matches if any inner one does, so a tag with either IsoDep or NfcF qualifies.
            techLists = new String[][]{new String[]{IsoDep.class.getName()}, new String[]{NfcF.class.getName()}};
            // Matches ACTION_TECH_DISCOVERED for any MIME type.
            intentFilters = new IntentFilter[]{new IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED, "*/*")};
        } catch (Exception ex) {
        }
    }
}
