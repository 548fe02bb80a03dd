package com.welrarix.huipai.user.nfc;

/**
 * Declares no members, and being final it cannot be extended.
 */
public final class NfcConstants {
}
