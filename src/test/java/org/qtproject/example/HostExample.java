// Plays the Qt C++ side: starts QtActivity and calls the Java classes as JNI does.
package org.qtproject.example;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.qtproject.qt5.android.bindings.QtActivity;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HostExample {
    @Test
    public void run() throws Exception {
        // setup() takes the activity through create, start and resume, so it can hand out system
        // services like a running app.
        QtActivity activity = Robolectric.buildActivity(QtActivity.class).setup().get();
        BluetoothManager manager = (BluetoothManager) activity.getSystemService(Context.BLUETOOTH_SERVICE);
        // A connected GATT device is registered first, so status finds a device to examine.
        shadowOf(manager).addDevice(BluetoothProfile.GATT, BluetoothProfile.STATE_CONNECTED,
                manager.getAdapter().getRemoteDevice("00:04:CA:12:34:56"));
        MyActivity my = new MyActivity();
        System.out.println(my.test());
        System.out.println(my.connect(activity));
        // This works only because connect ran first; on a fresh MyActivity, disconnect throws
        // NullPointerException.
        System.out.println(my.disconnect(activity));
        System.out.println(my.status(activity));
        // Reflection with setAccessible reaches fromNumber whatever its access. The method is
        // static, so invoke takes null as target, and 10 should print "10".
        Method fromNumber = Class.forName("org.qtproject.qt5.TestClass").getDeclaredMethod("fromNumber", int.class);
        fromNumber.setAccessible(true);
        System.out.println(fromNumber.invoke(null, 10));
    }
}
