/*
 * Runs MyActivity under Robolectric against a real QtActivity, checking both the strings it
 * returns and the GATT handle it keeps in mBluetoothGatt. The tests pin down call order: connect
 * opens a GATT to ADDRESS without any registered device, disconnect needs that handle, and status
 * with nothing connected leaves the handle null. With devices present, status picks the first one
 * added and closes its GATT.
 */
package org.qtproject.example;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.qtproject.qt5.android.bindings.QtActivity;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyActivityTest {
    static final String ADDRESS = "00:04:CA:12:34:56";
    /**
     * JUnit builds a new instance for each test method, so each test gets a fresh activity,
     * manager and MyActivity with no leftover devices.
     */
    final QtActivity activity = Robolectric.buildActivity(QtActivity.class).setup().get();
    final BluetoothManager manager = (BluetoothManager) activity.getSystemService(Context.BLUETOOTH_SERVICE);
    final MyActivity my = new MyActivity();

    @Test
    public void testAnswers() {
        assertEquals("TEST!", my.test());
    }

    @Test
    public void connectThenDisconnect() {
        assertEquals("connect", my.connect(activity));
        assertEquals(ADDRESS, my.mBluetoothGatt.getDevice().getAddress());
        // Simulates the remote device accepting, so isConnected is true before disconnect is shown
        // to turn it false.
        shadowOf(my.mBluetoothGatt).notifyConnection(ADDRESS);
        assertTrue(shadowOf(my.mBluetoothGatt).isConnected());
        assertEquals("DISCONNECT CALLED FROM CPP", my.disconnect(activity));
        assertFalse(shadowOf(my.mBluetoothGatt).isConnected());
        assertTrue(shadowOf(my.mBluetoothGatt).isClosed());
    }

    @Test
    public void statusExaminesFirstConnectedDevice() {
        assertEquals("status", my.status(activity));
        assertNull(my.mBluetoothGatt);
        // The devices are added in this order, and status is expected to choose ADDRESS, the first
        // one.
        for (String address : new String[] {ADDRESS, "00:04:CA:65:43:21"}) {
            shadowOf(manager).addDevice(BluetoothProfile.GATT, BluetoothProfile.STATE_CONNECTED, manager.getAdapter().getRemoteDevice(address));
        }
        assertEquals("status", my.status(activity));
        assertEquals(ADDRESS, my.mBluetoothGatt.getDevice().getAddress());
        assertTrue(shadowOf(my.mBluetoothGatt).isClosed());
    }

    @Test
    public void errorPaths() {
        // connect and status accept any object and cast it, so a String or a plain Object throws
        // ClassCastException.
        assertThrows(ClassCastException.class, () -> my.connect("not an activity"));
        assertThrows(ClassCastException.class, () -> my.status(new Object()));
        // No connect came first on this MyActivity, so mBluetoothGatt is still null when
        // disconnect uses it.
        assertThrows(NullPointerException.class, () -> my.disconnect(activity));
    }
}
