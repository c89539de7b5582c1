/*
 * Host hooks BluetoothController calls to show messages, text and exit hints, and to start
 * activities.
 */
package com.braterel.iwo;

import android.content.Intent;

public interface ActivityCallbacks {
    void showMessage(int messageId);

    void showText(String text);

    void showExitHint(int messageId);

    void startActivityForResult(Intent intent, int requestCode);
}
